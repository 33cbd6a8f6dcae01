/*
 * Handles a chats response by passing any error to the callback, or by appending the returned chat
 * elements to the manager's list.
 */
package app.friend.picker

import com.kakao.sdk.partner.friend.network.model.PickerChats

internal class ChatsHandler(private val friendPickerManager: FriendPickerManager, val callback: (Throwable?) -> Unit) : (PickerChats?, Throwable?) -> Unit {
        override fun invoke(chats: PickerChats?, e: Throwable?) {
            if (e != null) {
                callback(e)
            } else {
                chats?.elements?.also {
                    // Appends rather than replaces, so chats pile up across calls until the
                    // manager's reset clears them.
                    this.friendPickerManager.chats.addAll(it)
                    callback(null)
                }
            }
        }

    }
