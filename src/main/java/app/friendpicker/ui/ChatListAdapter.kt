/*
 * Shows chats and a no-result text row in a RecyclerView, and keeps the checked flag of chat items
 * in step with taps. [items] is assigned from outside. View type 1 binds a chat row through
 * KakaoSdkItemChatBinding, and type 0 is a plain TextView. A tap on a chat row goes through
 * CheckedClickListener with [listeners]. setChatSelected flips isChecked on the chat items and
 * redraws only their rows, first unchecking [selectedChat] when a different chat is chosen.
 */
package app.friendpicker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.friend.databinding.KakaoSdkItemChatBinding
import app.friend.picker.data.PickerItemHolder
import app.friend.picker.data.PickerItemHolder.ChatItem
import app.friend.picker.util.autoDrawable
import com.bumptech.glide.Glide
import com.kakao.sdk.v2.partner.friend.R

/**
 * The chat list, of which one chat is chosen at a time; a search without match shows an empty row.
 * ListDiffObserver dispatches the changes of [items] through [diffCallback].
 */
class ChatListAdapter(private val listeners: ChatItemListeners) : RecyclerView.Adapter<ChatListAdapter.ViewHolder>() {

    class ChatItemListeners(val onSelect: (ChatItem) -> Unit, val onUnselect: (ChatItem) -> Unit)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Has no setter, so assigning a new list does not notify the adapter by itself.
     */
    var items: List<PickerItemHolder> = emptyList()

    /**
     * setChatSelected reads this to find the chat to uncheck, but this class never assigns it.
     */
    var selectedChat: ChatItem? = null

    internal val diffCallback: PickedFriendsDiffCallback? = PickedFriendsDiffCallback()

    /**
     * Sets the chat's flag and redraws its row; with selected = false only that chat changes.
     * Example: with Alice as selectedChat, setChatSelected(Team, true) unchecks Alice, checks Team
     * and refreshes both rows.
     */
    fun setChatSelected(chat: ChatItem, selected: Boolean) {
        // Choosing a chat unchecks the one chosen before.
        selectedChat?.takeIf { selected && it != chat }?.let {
            it.isChecked = false
            refresh(it)
        }
        chat.isChecked = selected
        refresh(chat)
    }

    private fun refresh(chat: ChatItem) {
        // indexOf matches by equals. A chat that is not in [items], for example one filtered out
        // by a search, gets no notify, though its flag still changed.
        val index = items.indexOf(chat)
        if (index > -1) notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    /**
     * Must agree with onCreateViewHolder: 1 for a chat, and 0 for any other holder, which is shown
     * as the no-result text.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ChatItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == 1) R.layout.kakao_sdk_item_chat else R.layout.picker_item_text
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Any non-chat row is treated as the empty-search row and was inflated from
        // picker_item_text, a TextView.
        if (item !is ChatItem) {
            (holder.itemView as TextView).setText(R.string.no_search_result)
            return
        }
        with(KakaoSdkItemChatBinding.bind(holder.itemView)) {
            titleTv.text = item.title
            memberCountTv.text = item.memberCount?.toString()
            // The placeholder comes from the hash of the chat id and shows while Glide loads
            // imageUrl.
            Glide.with(root.context).load(item.imageUrl).placeholder(item.id.hashCode().autoDrawable(root.context).resourceId).into(profileIv)
            checkBox.isChecked = item.isChecked
            // A new listener is set on every bind, so a recycled row acts on the item now bound to
            // it.
            root.setOnClickListener(CheckedClickListener(this, listeners, item))
        }
    }
}
