package com.kakao.sdk.partner.friend.network.model

/** The signed-in user's own profile. */
data class Me(val id: Long?, val uuid: String, val profileNickname: String?, val profileThumbnailImage: String?)
