/*
 * Reverses the add action. It removes the friend from the picked strip, unmarks it in the friend
 * adapter, and drops it from the view model's displayedUsers and checked state.
 */
package app.friend.ui

import app.friend.picker.data.user.UserFriendItem

class RemoveFriendAction(private val owner: PickerOwner) : (UserFriendItem) -> Unit {
    override fun invoke(friend: UserFriendItem) {
        val adapter = PickerFragment.getPickedAdapter(owner.fragment)
        if (adapter != null) {
            val index = adapter.pickedFriends.indexOf(friend)
            // A friend missing from the picked list is not an error; the adapter and view model
            // are still updated.
            if (index > -1) {
                adapter.pickedFriends.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
            PickerFragment.getFriendAdapter(owner.fragment)!!.setFriendPicked(friend, false)
            val viewModel = owner.fragment.viewModel
            // A missing view model, like a missing picked adapter below, ends in a
            // NullPointerException.
            if (viewModel == null) {
                throw NullPointerException()
            } else {
                viewModel.displayedUsers.remove(friend)
                viewModel.displayListLive.value = viewModel.displayedUsers
                viewModel.setUserChecked(friend, false)
                return
            }
        } else {
            throw NullPointerException()
        }
    }
}
