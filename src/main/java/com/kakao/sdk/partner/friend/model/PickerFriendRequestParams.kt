/*
 * Options for launching the friend picker: how friends are ordered and filtered, which sections
 * show, which friends are disabled, the pick count limits, and the look and orientation of the
 * screen.
 */
package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import app.friend.picker.PickerDefaults
import kotlinx.parcelize.Parcelize

/**
 * Null leaves an option unset; friendOrder and friendFilter have fixed defaults, the latter taken
 * from PickerDefaults.
 */
@Parcelize
data class PickerFriendRequestParams(
    val friendOrder: PickerFriendOrder = PickerFriendOrder.NICKNAME,
    val friendFilter: PickerFriendFilter = PickerDefaults.friendFilter,
    val serviceTypeFilter: PickerServiceTypeFilter? = null,
    val countryCodeFilters: List<String>? = null,
    val usingOsFilter: PickerUsingOsFilter? = null,
    val showMyProfile: Boolean? = null,
    val showFavorite: Boolean? = null,
    val disableSelectOptions: List<DisableSelectOption>? = null,
    val displayAllProfile: Boolean? = null,
    val minPickableCount: Int? = null,
    val maxPickableCount: Int? = null,
    val appearance: ViewAppearance? = null,
    val orientation: PickerOrientation? = null
) : Parcelable
