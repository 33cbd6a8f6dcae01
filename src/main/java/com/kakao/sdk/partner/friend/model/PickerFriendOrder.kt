/*
 * Sort order of the friend list, by nickname or by favourite.
 */
package com.kakao.sdk.partner.friend.model

enum class PickerFriendOrder { NICKNAME, FAVORITE }
