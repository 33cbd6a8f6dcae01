/*
 * Clears the fragment's current chat selection by finding the view model's selected chat among the
 * displayed items, unchecking it and setting the selected chat to null.
 */
package app.friend.ui

import app.friend.picker.data.PickerItemHolder

class ChatUncheckAction(private val owner: ChatPickerFragment) : (PickerItemHolder.ChatItem) -> Unit {

    override fun invoke(it: PickerItemHolder.ChatItem) {
        owner.viewModel.run {
            val chat = selectedChatLiveData.value!!

            (displaying.find {
                it == chat
            } as PickerItemHolder.ChatItem).isChecked = false

            selectedChatLiveData.value = null
        }
    }

}
