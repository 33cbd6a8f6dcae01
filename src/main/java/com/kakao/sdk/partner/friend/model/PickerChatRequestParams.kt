package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The counts and disable options apply to the member picker of [PickerChatSelectionType.CHAT_MEMBER]. */
@Parcelize
data class PickerChatRequestParams(
    val selectionType: PickerChatSelectionType? = null,
    val chatFilters: List<PickerChatFilter>? = null,
    val displayAllProfile: Boolean? = null,
    val disableSelectOptions: List<DisableSelectOption>? = null,
    val minPickableCount: Int? = null,
    val maxPickableCount: Int? = null
) : Parcelable
