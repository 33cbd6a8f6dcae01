/*
 * Shows the friends picked so far in a RecyclerView, backed directly by the mutable pickedFriends
 * list. addFriends puts new picks at the front. Each view holder gets a RemoveFriendHandler bound
 * to this adapter, which edits the same list and then calls removeFriendCallback.
 */
package app.friendpicker.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.friend.picker.data.user.UserFriendItem
import app.friend.picker.util.autoDrawable
import com.bumptech.glide.Glide
import com.kakao.sdk.v2.partner.friend.R
import app.friend.databinding.KakaoSdkItemPickedFriendBinding

class PickedFriendsAdapter(val pickedFriends: MutableList<UserFriendItem>, val removeFriendCallback: ((UserFriendItem) -> Unit)) : RecyclerView.Adapter<PickedFriendsAdapter.PickedFriendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickedFriendViewHolder {
        val binding = KakaoSdkItemPickedFriendBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.kakao_sdk_item_picked_friend, parent, false))
        return PickedFriendViewHolder(binding, RemoveFriendHandler(this))
    }

    override fun onBindViewHolder(holder: PickedFriendViewHolder, position: Int) {
        val item = pickedFriends[position]
        with(holder.binding) {
            // The placeholder comes from the id's hash, so a given friend gets the same
            // placeholder each time it is bound.
            val autoDrawable = item.id.hashCode().autoDrawable(root.context)
            Glide.with(holder.itemView.context).load(item.thumbnail).placeholder(autoDrawable.resourceId).into(profileIv)
            pickedNicknameTv.text = item.nickname
            root.setOnClickListener(PickedFriendClickListener(holder, item))
        }
    }

    override fun getItemCount(): Int = pickedFriends.size

    class PickedFriendViewHolder(val binding: KakaoSdkItemPickedFriendBinding, val removeFriendCallback: (UserFriendItem) -> Unit) : RecyclerView.ViewHolder(binding.root)

    fun addFriends(friends: List<UserFriendItem>) {
        val newItems = mutableListOf<UserFriendItem>()
        friends.forEach { friend ->
            if (pickedFriends.contains(friend).not()) {
                newItems.add(friend)
            }
        }
        /**
         * New picks go first: with 2 already picked and 3 new, the new ones take 0..2 and the old
         * ones shift to 3..4.
         */
        pickedFriends.addAll(0, newItems)
        notifyItemRangeInserted(0, newItems.size)
    }
}
