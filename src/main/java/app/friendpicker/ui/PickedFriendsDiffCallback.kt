/*
 * Compares two picker item lists for DiffUtil. Both oldList and newList must be assigned before a
 * diff runs, or the lateinit access throws.
 */
package app.friendpicker.ui

import androidx.recyclerview.widget.DiffUtil
import app.friend.picker.data.PickerItemHolder
import app.friend.picker.data.PickerItemHolder.FriendItemEmpty
import app.friend.picker.data.PickerItemHolder.FriendItemHeader
import app.friend.picker.data.PickerItemHolder.FriendItemLoading
import app.friend.picker.data.user.UserFriendItem

internal class PickedFriendsDiffCallback : DiffUtil.Callback() {

    lateinit var oldList: List<PickerItemHolder>

    lateinit var newList: List<PickerItemHolder>

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows count as the same item when their hashCode values are equal, with no other check.
        return oldList[oldItemPosition].hashCode() == newList[newItemPosition].hashCode()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        // Contents match only within one subtype: headers by title, friends and chats by id, and
        // loading and empty markers always. Any other type never matches.
        return when (old) {
            is FriendItemHeader -> new is FriendItemHeader && old.title == new.title
            is FriendItemLoading -> new is FriendItemLoading
            is FriendItemEmpty -> new is FriendItemEmpty
            is UserFriendItem -> new is UserFriendItem && old.id == new.id
            is PickerItemHolder.ChatItem -> new is PickerItemHolder.ChatItem && old.id == new.id
            else -> false
        }
    }
}
