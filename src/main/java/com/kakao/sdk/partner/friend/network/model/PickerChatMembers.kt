package com.kakao.sdk.partner.friend.network.model

/** The members of one chat, as friend entries so that the friend picker can list them. */
data class PickerChatMembers(val elements: List<PickerFriend>?)
