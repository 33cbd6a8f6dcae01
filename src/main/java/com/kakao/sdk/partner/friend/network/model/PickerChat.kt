/*
 * One chat as received from the chat list API; most fields may be absent.
 */
package com.kakao.sdk.partner.friend.network.model

data class PickerChat(
    val id: Long,
    val title: String?,
    val titleSource: String?,
    val imageUrl: String?,
    val memberCount: Int?,
    val displayMemberImages: List<String>?,
    val chatType: String?
)
