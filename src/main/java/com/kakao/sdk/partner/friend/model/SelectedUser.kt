/*
 * One picked user; tests show a null id, or a masked nickname, unless scoped or displayAllProfile.
 */
package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedUser(val id: Long?, val uuid: String, val nickname: String?, val image: String?, val isFavorite: Boolean?) : Parcelable
