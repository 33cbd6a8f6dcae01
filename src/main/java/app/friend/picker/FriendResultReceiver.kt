package app.friend.picker

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.kakao.sdk.common.util.SdkLog
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.partner.friend.model.SelectedUsers

/**
 * Turns the friend picker's result into the callback: an error under "key.exception", else the
 * picked users.
 */
class FriendResultReceiver(private val tag: String, private val callback: (SelectedUsers?, Throwable?) -> Unit, handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val error = resultData?.getSerializable("key.exception") as Throwable?
        if (error != null) {
            SdkLog.e("$tag $error")
            callback(null, error)
        } else {
            callback(selectedUsers(resultData), null)
        }
    }

    companion object {
        internal fun selectedUsers(resultData: Bundle?) = SelectedUsers(
            resultData?.getInt("key.selected.totalcount") ?: 0,
            resultData?.getParcelableArrayList<SelectedUser>("key.selected.friends")
        )
    }
}
