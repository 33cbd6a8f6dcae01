/*
 * Applies the observed chat selection to the chat picker. It checks the new chat, or unchecks the
 * previous one on null, and enables the done button only while a chat is selected. When pickerType
 * is 1 it mirrors that state to the picker counter.
 */
package app.friend.ui

import androidx.lifecycle.Observer
import app.friend.picker.data.PickerItemHolder.ChatItem

class ChatObserver(private val host: ChatPickerFragment) : Observer<ChatItem?> {
    override fun onChanged(chat: ChatItem?) {
        if (chat == null) {
            val adapter = ChatPickerFragment.getChatAdapter(host)!!
            adapter.selectedChat?.let { adapter.setChatSelected(it, false) }
            host.titleBinding?.doneBtn?.isEnabled = false
        } else {
            ChatPickerFragment.getChatAdapter(host)!!.setChatSelected(chat, true)
            host.titleBinding?.doneBtn?.isEnabled = true
        }
        // Stored only after the branches above, so that on null the previous selectedChat was
        // still there to be unchecked.
        ChatPickerFragment.getChatAdapter(host)!!.selectedChat = chat
        host.pickerCounter?.let {
            if (it.pickerType == 1) {
                it.isDoneEnabled.value = chat != null
            }
        }
    }
}
