/*
 * Adds a friend to the picker's selection and keeps the picked-friends strip, the friend list
 * adapter and the view model in step. A null friend only produces a toast showing the maximum
 * pickable count. Otherwise the friend is inserted at index 0 of both the picked list and the view
 * model's displayedUsers, and the strip scrolls back to the start.
 */
package app.friend.ui

import android.widget.Toast
import app.friend.picker.data.user.UserFriendItem
import com.kakao.sdk.v2.partner.friend.R

class AddFriendAction(private val owner: PickerOwner) : (UserFriendItem?) -> Unit {
    override fun invoke(friend: UserFriendItem?) {
        // A null friend is treated as the limit case, and maxPickableCount is formatted into the
        // message.
        if (friend == null) {
            val fragment = owner.fragment
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.max_pickable_count_message, fragment.maxPickableCount), Toast.LENGTH_SHORT).show()
        } else {
            val adapter = PickerFragment.getPickedAdapter(owner.fragment)
            val wasEmpty = adapter!!.pickedFriends.isEmpty()
            adapter.pickedFriends.add(0, friend)
            // Going from empty to one item triggers a full refresh. A non-empty list is only told
            // about the insert at position 0.
            if (wasEmpty) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemInserted(0)
            }
            owner.fragment.layout?.recyclerView?.scrollToPosition(0)
            val selection = PickerFragment.getFriendAdapter(owner.fragment)
            // The picked section is refreshed only when the adapter is idle (not loading or
            // searching), the section is enabled and it has no picked items yet. This check must
            // run before setFriendPicked marks this friend below.
            if (!selection!!.isLoading && !selection.isSearching && selection.isPickedSectionEnabled && selection.pickedItems.isEmpty()) {
                selection.refreshPickedSection()
            }
            selection.setFriendPicked(friend, true)
            val viewModel = owner.fragment.viewModel
            viewModel.displayedUsers.add(0, friend)
            // Reassigning the same list instance triggers observers of displayListLive.
            viewModel.displayListLive.value = viewModel.displayedUsers
            viewModel.setUserChecked(friend, true)
        }
    }
}
