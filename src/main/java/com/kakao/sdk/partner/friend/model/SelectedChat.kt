/*
 * The chosen chat, passed as the second argument of the chat picker's callback.
 */
package com.kakao.sdk.partner.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedChat(val id: Long, val title: String?) : Parcelable
