/*
 * Friend list response: own profile, friend elements and the whole-profile flag.
 */
package com.kakao.sdk.partner.friend.network.model

data class PickerUsers<T>(val displayAllProfile: Boolean, val me: Me?, val friends: Elements<T>) {
    data class Elements<T>(val elements: List<T>?)
}
