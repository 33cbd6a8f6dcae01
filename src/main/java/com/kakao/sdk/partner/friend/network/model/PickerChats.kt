/*
 * Wraps the chats of one chat list response, possibly null.
 */
package com.kakao.sdk.partner.friend.network.model

data class PickerChats(val elements: List<PickerChat>?)
