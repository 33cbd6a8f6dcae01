package com.kakao.sdk.partner.friend.model

/** CHAT picks a chat, CHAT_MEMBER then picks members of the chosen chat. */
enum class PickerChatSelectionType { CHAT, CHAT_MEMBER }
