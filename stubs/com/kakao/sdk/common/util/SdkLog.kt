// Stand-in for the SDK's logger.
package com.kakao.sdk.common.util

import android.util.Log

/** Writes SDK messages to the Android log. */
object SdkLog {
    private const val TAG = "SdkLog"

    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }
}
