/*
 * Removes a picked friend from the adapter's list and view, then always calls
 * removeFriendCallback, even when the item was not found.
 */
package app.friendpicker.ui

import app.friend.picker.data.user.UserFriendItem

internal class RemoveFriendHandler(private val adapter: PickedFriendsAdapter) : (UserFriendItem) -> Unit {
    override fun invoke(item: UserFriendItem) {
        val i = adapter.pickedFriends.indexOf(item)

        if (i > -1) {
            adapter.pickedFriends.removeAt(i)
            adapter.notifyItemRemoved(i)
        }
        adapter.removeFriendCallback(item)
    }
}
