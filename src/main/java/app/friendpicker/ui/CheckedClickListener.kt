/*
 * Reports a click on a chat row to the chat list listeners: a checked box sends the chat item to
 * onUnselect and an unchecked one to onSelect.
 */
package app.friendpicker.ui

import android.view.View
import app.friend.databinding.KakaoSdkItemChatBinding
import app.friend.picker.data.PickerItemHolder

internal class CheckedClickListener(private val binding: KakaoSdkItemChatBinding, private val listeners: ChatListAdapter.ChatItemListeners, private val item: PickerItemHolder.ChatItem) : View.OnClickListener {
    override fun onClick(v: View) {
        (if (binding.checkBox.isChecked) listeners.onUnselect else listeners.onSelect)(item)
    }
}
