package app.friend.ui

import app.friend.picker.item.FriendItem

class RemoveFriendAction(private val owner: PickerOwner) : (FriendItem) -> Unit {
    override fun invoke(friend: FriendItem) {
        val adapter = PickerFragment.getPickedAdapter(owner.fragment)
        if (adapter != null) {
            val index = adapter.items!!.indexOf(friend)
            // A friend missing from the picked list is not removed there, but is still unpicked
            // and removed from the view model.
            if (index > -1) {
                adapter.items!!.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
            PickerFragment.getFriendAdapter(owner.fragment)!!.unpickFriend(friend)
            val viewModel = owner.fragment.viewModel
            if (viewModel == null) {
                throw NullPointerException()
            } else {
                viewModel.pickedFriendList.remove(friend)
                viewModel.pickedFriends.value = viewModel.pickedFriendList
                viewModel.updatePicked(friend, false)
                return
            }
        } else {
            // A missing picked adapter is treated as a fatal state.
            throw NullPointerException()
        }
    }
}
