package com.kakao.sdk.partner.friend.model

/** REGULAR and OPEN choose the kind of chat, DIRECT and MULTI its size (one to one or a group). */
enum class PickerChatFilter { REGULAR, OPEN, DIRECT, MULTI }
