package app.friend.picker.data

/**
 * A row of the picker's lists: a friend ([app.friend.picker.data.user.UserFriendItem]), a chat, or a
 * header, empty or loading row.
 */
abstract class PickerItemHolder {

    class FriendItemHeader(val title: String) : PickerItemHolder()

    object FriendItemEmpty : PickerItemHolder()

    object FriendItemLoading : PickerItemHolder()

    class ChatItem(
        val id: Long,
        val title: String?,
        val titleSource: String?,
        val imageUrl: String?,
        val memberCount: Int?,
        val displayMemberImages: List<String>?,
        val chatType: String?,
        var isChecked: Boolean
    ) : PickerItemHolder()
}
