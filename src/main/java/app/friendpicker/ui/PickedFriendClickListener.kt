package app.friendpicker.ui

import android.view.View
import app.friend.picker.data.user.UserFriendItem

/**
 * A tap on a picked friend in the strip removes it.
 */
class PickedFriendClickListener(private val holder: PickedFriendsAdapter.PickedFriendViewHolder, private val item: UserFriendItem) : View.OnClickListener {
    /**
     * The item is fixed when the listener is built, so the callback gets the friend bound at that
     * time.
     */
    override fun onClick(v: View) = holder.removeFriendCallback(item)
}
