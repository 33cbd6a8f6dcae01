package app.friend.ui

import androidx.lifecycle.Observer
import app.friend.picker.item.FriendItemHolder.FriendItem

internal class FriendListObserver(
    private val owner: PickerFragment
) : Observer<List<FriendItem>> {
    override fun onChanged(friendList: List<FriendItem>) {
        when {
            // An empty list clears the picked items instead of passing through addFriends.
            friendList.isEmpty() -> {
                owner.pickedAdapter().pickedFriends.clear()
                owner.pickedAdapter().notifyDataSetChanged()
            }
            else -> {
                owner.pickedAdapter().addFriends(friendList)
                // After new items arrive the list jumps back to the first row.
                owner.layout?.recyclerView?.scrollToPosition(0)
            }
        }
    }
}
