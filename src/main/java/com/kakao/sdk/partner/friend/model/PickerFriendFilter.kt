package com.kakao.sdk.partner.friend.model

/** REGISTERED keeps friends who use the app, INVITABLE those who don't, NONE keeps all. */
enum class PickerFriendFilter { NONE, REGISTERED, INVITABLE }
