package com.kakao.sdk.partner.friend.network.model

/** Whether a user agreed to share the nickname and the profile image with the app. */
data class PickerUserScope(val id: Long, val profileNickname: Boolean?, val profileImage: Boolean?)
