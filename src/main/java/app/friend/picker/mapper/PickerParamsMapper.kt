package app.friend.picker.mapper

import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerOrientation
import com.kakao.sdk.partner.friend.model.ViewAppearance

/**
 * Prepares the params that the picker screens read: unset appearance and orientation become AUTO.
 */
object PickerParamsMapper {
    fun map(params: PickerFriendRequestParams) = params.copy(
        appearance = params.appearance ?: ViewAppearance.AUTO,
        orientation = params.orientation ?: PickerOrientation.AUTO
    )
}
