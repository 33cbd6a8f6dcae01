/*
 * Binds friend rows and text rows (section header, no-result, loading) for the friend list, and
 * tracks which friends are picked. [items] starts as the single loading row, and every assignment
 * redraws the whole list. setFriendPicked sets the friend's checked flag, updates [pickedItems]
 * and redraws each row holding that friend. A tap on an enabled friend row goes to
 * CheckboxClickListener with [listeners].
 */
package app.friendpicker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.friend.databinding.KakaoSdkItemFriendBinding
import app.friend.picker.data.PickerItemHolder
import app.friend.picker.data.PickerItemHolder.FriendItemEmpty
import app.friend.picker.data.PickerItemHolder.FriendItemHeader
import app.friend.picker.data.PickerItemHolder.FriendItemLoading
import app.friend.picker.data.user.UserFriendItem
import app.friend.picker.util.autoDrawable
import com.bumptech.glide.Glide
import com.kakao.sdk.v2.partner.friend.R

/**
 * The friend list: friend rows, which a tap picks or unpicks unless a disable reason applies, and
 * header, empty and loading rows.
 */
class FriendListAdapter(private val listeners: Listeners) : RecyclerView.Adapter<FriendListAdapter.ViewHolder>() {

    class Listeners(val onSelect: (UserFriendItem) -> Unit, val onUnselect: (UserFriendItem) -> Unit)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts with only the loading row, so isLoading stays true until the first real list is
     * assigned.
     */
    var items: List<PickerItemHolder> = listOf(FriendItemLoading)
        set(value) {
            field = value
            /**
             * Every assignment rebinds all rows, whatever changed.
             */
            notifyDataSetChanged()
        }

    /**
     * Kept in the order friends were picked; remove drops the first equal entry.
     */
    val pickedItems = mutableListOf<UserFriendItem>()

    var isSearching = false

    /**
     * True while the FriendItemLoading object is among the items, found by equality.
     */
    val isLoading get() = items.contains(FriendItemLoading)

    val isPickedSectionEnabled = true

    /** Rebinds every row, once the first friend is picked. */
    fun refreshPickedSection() = notifyDataSetChanged()

    /**
     * Example: a favourite is also listed under Friends, so both of its rows equal the friend;
     * both are notified and both checkboxes update.
     */
    fun setFriendPicked(friend: UserFriendItem, picked: Boolean) {
        friend.checked = picked
        if (picked) pickedItems.add(friend) else pickedItems.remove(friend)
        items.forEachIndexed { index, item -> if (item == friend) notifyItemChanged(index) }
    }

    /**
     * Replaces the picked list wholesale but leaves each friend's checked flag alone, and rows are
     * drawn from those flags.
     */
    fun updateSelection(picked: List<UserFriendItem>) {
        pickedItems.clear()
        pickedItems.addAll(picked)
        notifyDataSetChanged()
    }

    /**
     * Unpicks only friend rows; header, empty and loading rows are ignored.
     */
    fun reset(item: PickerItemHolder) {
        if (item is UserFriendItem) setFriendPicked(item, false)
    }

    override fun getItemCount() = items.size

    /**
     * Must agree with onCreateViewHolder: 1 inflates the friend layout, and 0 inflates the text
     * layout used by every other row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is UserFriendItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == 1) R.layout.kakao_sdk_item_friend else R.layout.picker_item_text
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = items[position]) {
            is UserFriendItem -> with(KakaoSdkItemFriendBinding.bind(holder.itemView)) {
                nicknameTv.text = item.nickname
                Glide.with(root.context).load(item.thumbnail).placeholder(item.id.hashCode().autoDrawable(root.context).resourceId).into(profileIv)
                checkBox.isChecked = item.checked
                // A null or empty list of disable reasons means pickable. Otherwise the row and
                // checkbox are disabled, the row is drawn at 40% opacity and its click listener is
                // removed, so a tap does nothing.
                val pickable = item.disableReasons.isNullOrEmpty()
                root.isEnabled = pickable
                checkBox.isEnabled = pickable
                root.alpha = if (pickable) 1f else 0.4f
                root.setOnClickListener(if (pickable) CheckboxClickListener(this, listeners, item, true) else null)
            }
            is FriendItemHeader -> (holder.itemView as TextView).text = item.title
            // FriendItemEmpty is matched as an object by equality; the else branch covers the
            // loading row and any other holder.
            FriendItemEmpty -> (holder.itemView as TextView).setText(R.string.no_search_result)
            else -> (holder.itemView as TextView).setText(R.string.loading)
        }
    }
}
