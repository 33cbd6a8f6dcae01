/*
 * Options for the tab picker, whose friend and chat pages take [friendsParams] and [chatParams].
 */
package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * These count limits and disable options sit beside those in each page's params.
 */
@Parcelize
data class PickerTabRequestParams(
    val friendsParams: PickerFriendRequestParams = PickerFriendRequestParams(),
    val chatParams: PickerChatRequestParams? = null,
    val disableSelectOptions: List<DisableSelectOption>? = null,
    val minPickableCount: Int? = null,
    val maxPickableCount: Int? = null
) : Parcelable
