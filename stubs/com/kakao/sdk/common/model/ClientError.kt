// Stand-in for the SDK's client-side error type.
package com.kakao.sdk.common.model

/** An error raised on the client, before or instead of a server call. Serializable through RuntimeException. */
class ClientError(val reason: ClientErrorCause, val msg: String) : RuntimeException(msg)
