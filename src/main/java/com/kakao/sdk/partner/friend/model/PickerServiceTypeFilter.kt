package com.kakao.sdk.partner.friend.model

/** Which relation makes a friend: TALK, STORY, or ALL for either. */
enum class PickerServiceTypeFilter { ALL, TALK, STORY }
