/*
 * Drives the friend picker fragment from FriendPickerState events: READY refreshes the friends,
 * SEARCHING opens search, and DONE hides the keyboard and wipes every selection in both adapters
 * and the view model.
 */
package app.friend.ui

import androidx.lifecycle.Observer
import app.friend.picker.util.KeyboardUtil
import app.viewmodel.picker.FriendPickerState

class PickerStateObserver(private val fragment: PickerFragment) : Observer<FriendPickerState> {

    override fun onChanged(event: FriendPickerState?) {
        // Null events are ignored.
        event ?: return

        when (event) {
            FriendPickerState.READY -> fragment.refreshFriends()
            FriendPickerState.SEARCHING -> fragment.openSearch()
            FriendPickerState.DONE -> {
                fragment.searchLayout?.let {
                    KeyboardUtil.hideKeyboard(fragment.requireContext(), it.editText)
                }

                // Drop every selection made so far
                val selection = PickerFragment.getFriendAdapter(fragment)!!
                for (item in selection.items) {
                    selection.reset(item)
                }

                val pickedAdapter = PickerFragment.getPickedAdapter(fragment)!!
                pickedAdapter.pickedFriends.clear()
                pickedAdapter.notifyDataSetChanged()

                fragment.viewModel.run {
                    // Each displayed user is unchecked before the list is cleared, then the
                    // emptied list is republished so observers see no selection.
                    for (user in displayedUsers) {
                        setUserChecked(user = user, checked = false)
                    }
                    displayedUsers.clear()
                    displayListLive.value = displayedUsers
                }
            }
        }
    }

}
