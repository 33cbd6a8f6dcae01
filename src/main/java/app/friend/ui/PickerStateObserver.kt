package app.friend.ui

import androidx.lifecycle.Observer
import app.friend.picker.util.KeyboardUtil
import app.viewmodel.picker.PickerUiEvent

class PickerStateObserver(private val fragment: PickerFragment) : Observer<PickerUiEvent> {

    override fun onChanged(event: PickerUiEvent?) {
        // LiveData can deliver null; it is ignored.
        event ?: return

        when (event) {
            PickerUiEvent.ON_LOAD_FRIENDS -> fragment.refreshFriends()
            PickerUiEvent.ON_OPEN_SEARCH -> fragment.openSearch()
            // Ending search hides the keyboard and clears every selection: the selection set, the
            // picked-items strip and each displayed user's checked flag.
            PickerUiEvent.ON_FINISH_SEARCH -> {
                fragment.searchLayout?.let {
                    KeyboardUtil.hideKeyboard(fragment.requireContext(), it.editText)
                }

                // Drop every selection made so far
                val selection = fragment.selectionOf()
                for (item in selection.items) {
                    selection.reset(item)
                }

                val pickedAdapter = fragment.pickedAdapterOf()
                pickedAdapter.pickedItems.clear()
                pickedAdapter.notifyDataSetChanged()

                fragment.viewModel.run {
                    for (user in displayedUsers) {
                        setUserChecked(user = user, isChecked = false)
                    }
                    // Users are unchecked before the list is cleared; clearing first would leave
                    // them marked checked.
                    displayedUsers.clear()
                    // Posting the same, now empty, list notifies observers of the change.
                    displayListLive.value = displayedUsers
                }
            }
            else -> { }
        }
    }

}
