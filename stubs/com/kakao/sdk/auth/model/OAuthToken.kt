// Stand-in for the SDK's access token model.
package com.kakao.sdk.auth.model

/** The token returned by a sign-in. */
data class OAuthToken(val accessToken: String)
