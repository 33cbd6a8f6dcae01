package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Makes the friends that [reason] applies to unpickable; a [DisableSelectReason.CUSTOM] option
 * names them by [uuids] and explains why with [message].
 */
@Parcelize
data class DisableSelectOption(val reason: DisableSelectReason, val message: String? = null, val uuids: List<String>? = null) : Parcelable
