/*
 * Orientation the picker requests; tests map LANDSCAPE and PORTRAIT to sensor orientations.
 */
package com.kakao.sdk.partner.friend.model

enum class PickerOrientation { AUTO, PORTRAIT, LANDSCAPE }
