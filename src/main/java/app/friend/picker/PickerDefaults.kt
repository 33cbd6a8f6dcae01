package app.friend.picker

import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.partner.friend.model.PickerUsingOsFilter

/**
 * The filters used where the params leave them unset.
 */
object PickerDefaults {
    val serviceTypeFilter = PickerServiceTypeFilter.ALL

    val friendFilter = PickerFriendFilter.NONE

    fun defaultUsingOsFilter() = PickerUsingOsFilter.ALL
}
