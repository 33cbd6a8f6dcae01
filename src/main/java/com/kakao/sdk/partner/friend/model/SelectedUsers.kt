package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** [totalCount] counts every picked user, [users] only those that may be reported. */
@Parcelize
data class SelectedUsers(val totalCount: Int, val users: List<SelectedUser>?) : Parcelable
