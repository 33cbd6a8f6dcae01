/*
 * Wraps a plain function as the ApiCallback for a chats request, passing the result and error
 * through unchanged.
 */
package app.friend.picker

import com.kakao.sdk.network.ApiCallback
import com.kakao.sdk.partner.friend.network.model.PickerChats

internal class PickerChatsCallback(val callback: (PickerChats?, Throwable?) -> Unit) : ApiCallback<PickerChats>() {
        override fun onComplete(result: PickerChats?, error: Throwable?) {
            callback(result, error)
        }
    }
