package app.friend.picker.util

import app.friend.picker.data.user.UserFriendItem
import java.text.Collator

/**
 * Orders friends by nickname in the collation of the default locale.
 */
class FriendComparator : Comparator<UserFriendItem> {
    private val collator = Collator.getInstance()

    override fun compare(a: UserFriendItem, b: UserFriendItem) = collator.compare(a.nickname ?: "", b.nickname ?: "")
}
