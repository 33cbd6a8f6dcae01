package app.friend.ui

import app.friend.picker.data.PickerItemHolder
import app.viewmodel.picker.PickerViewModel

class CheckedChatAdder(private val viewModel: PickerViewModel) : (PickerItemHolder.ChatItem) -> Unit {

    override fun invoke(chat: PickerItemHolder.ChatItem) {
        // Publishing the selected chat before checking it in the list.
        viewModel.selectedChatLiveData.value = chat

        // The chat must be among the displayed items; a missing one fails the cast
        (viewModel.displaying.find {
            it == chat
        } as PickerItemHolder.ChatItem).isChecked = true
    }

}
