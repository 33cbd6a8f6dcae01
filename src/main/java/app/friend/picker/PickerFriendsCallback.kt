/*
 * Wraps a plain function as the ApiCallback that the manager's fetchFriends enqueues for the
 * friends request, forwarding the result and error unchanged.
 */
package app.friend.picker

import com.kakao.sdk.network.ApiCallback
import com.kakao.sdk.partner.friend.network.model.PickerFriend
import com.kakao.sdk.partner.friend.network.model.PickerUsers

internal class PickerFriendsCallback(val callback: (PickerUsers<PickerFriend>?, Throwable?) -> Unit) : ApiCallback<PickerUsers<PickerFriend>>() {
        override fun onComplete(result: PickerUsers<PickerFriend>?, error: Throwable?) {
            callback(result, error)
        }
    }
