// Stand-in for the SDK's client error causes.
package com.kakao.sdk.common.model

/** Why a [ClientError] was raised. */
enum class ClientErrorCause { BadParameter, Cancelled, IllegalState }
