/*
 * Why a friend cannot be picked, as named by a DisableSelectOption.
 */
package com.kakao.sdk.partner.friend.model

enum class DisableSelectReason { MSG_BLOCKED, REGISTERED, UNREGISTERED, NOT_FRIEND, CUSTOM }
