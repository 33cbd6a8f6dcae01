/*
 * Whether the user and a person are friends in one service.
 */
package com.kakao.sdk.partner.friend.network.model

enum class PickerRelation { FRIEND, NOT_FRIEND }
