/*
 * Theme of the picker; LIGHT and DARK select the day or night style.
 */
package com.kakao.sdk.partner.friend.model

enum class ViewAppearance { AUTO, LIGHT, DARK }
