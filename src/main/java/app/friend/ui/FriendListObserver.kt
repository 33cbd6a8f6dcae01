/*
 * Keeps the owning PickerFragment's picked-friends adapter in step with each emitted friend list,
 * clearing it on an empty list and appending to it otherwise.
 */
package app.friend.ui

import androidx.lifecycle.Observer
import app.friend.picker.data.user.UserFriendItem

internal class FriendListObserver(
    private val owner: PickerFragment
) : Observer<List<UserFriendItem>> {
    override fun onChanged(friendList: List<UserFriendItem>) {
        when {
            friendList.isEmpty() -> {
                // The adapter must already exist, because !! throws otherwise.
                PickerFragment.getPickedAdapter(owner)!!.pickedFriends.clear()
                PickerFragment.getPickedAdapter(owner)!!.notifyDataSetChanged()
            }
            else -> {
                PickerFragment.getPickedAdapter(owner)!!.addFriends(friendList)
                owner.layout?.recyclerView?.scrollToPosition(0)
            }
        }
    }
}
