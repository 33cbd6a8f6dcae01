// Stand-in for the SDK's consent scope model.
package com.kakao.sdk.user.model

/** One consent scope: whether the app uses it and whether the user agreed to it. */
data class Scope(val id: String, val using: Boolean, val agreed: Boolean)
