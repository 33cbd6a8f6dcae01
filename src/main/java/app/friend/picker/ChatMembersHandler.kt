/*
 * Handles a chat-members response by passing any error straight to the callback, or by replacing
 * the manager's stored members and then reporting success with null.
 */
package app.friend.picker

import com.kakao.sdk.partner.friend.network.model.PickerChatMembers

internal class ChatMembersHandler(private val friendPickerManager: FriendPickerManager, val callback: (Throwable?) -> Unit) : (PickerChatMembers?, Throwable?) -> Unit {
        override fun invoke(chatMembers: PickerChatMembers?, e: Throwable?) {
            if (e != null) {
                callback(e)
                return
            }
            // A null result with no error changes nothing and calls nothing.
            chatMembers?.also {
                this.friendPickerManager.chatMembers = it
                callback(null)
            }
        }
    }
