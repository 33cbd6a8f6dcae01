package app.friend.picker.data.user

import app.friend.picker.data.PickerItemHolder
import com.kakao.sdk.partner.friend.model.DisableSelectOption

/**
 * A friend row; [disableReasons] makes it unpickable, [storyOnlyFriend] marks a story-only friend.
 */
class UserFriendItem(
    val id: Long?,
    val uuid: String,
    val nickname: String?,
    val thumbnail: String?,
    val disableReasons: List<DisableSelectOption>?,
    val favorite: Boolean? = null,
    val storyOnlyFriend: Boolean = false,
    val registered: Boolean? = null
) : PickerItemHolder() {
    var checked = false
}
