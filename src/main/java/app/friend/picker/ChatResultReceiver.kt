package app.friend.picker

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.kakao.sdk.common.util.SdkLog
import com.kakao.sdk.partner.friend.model.SelectedChat
import com.kakao.sdk.partner.friend.model.SelectedUsers

/**
 * Turns the result of the chat and tab pickers into the callback: an error, the chosen chat under
 * "key.selected.chat", or the picked users.
 */
class ChatResultReceiver(private val tag: String, private val callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit, handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val error = resultData?.getSerializable("key.exception") as Throwable?
        val chat = resultData?.getParcelable<SelectedChat>("key.selected.chat")
        when {
            error != null -> {
                SdkLog.e("$tag $error")
                callback(null, null, error)
            }
            chat != null -> callback(null, chat, null)
            else -> callback(FriendResultReceiver.selectedUsers(resultData), null, null)
        }
    }
}
