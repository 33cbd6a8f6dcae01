package com.kakao.sdk.partner.friend.network.model

/** How the user and a friend are related in each service. */
data class PickerFriendRelation(val talk: PickerRelation?, val story: PickerRelation?)
