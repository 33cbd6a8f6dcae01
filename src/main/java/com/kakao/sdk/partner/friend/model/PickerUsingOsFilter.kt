package com.kakao.sdk.partner.friend.model

/** A name other than ALL is matched lower-case against the friend's OS. */
enum class PickerUsingOsFilter { ALL, ANDROID, IOS }
