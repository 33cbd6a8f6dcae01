// Stand-in for the SDK's authorized Retrofit factory extension.
package com.kakao.sdk.auth.network

import com.kakao.sdk.network.ApiFactory
import retrofit2.Retrofit

/** The sign-in stand-in issues no real token, so the authorized Retrofit is the plain [ApiFactory.kapi]. */
val ApiFactory.kapiWithOAuth: Retrofit
    get() = ApiFactory.kapi
