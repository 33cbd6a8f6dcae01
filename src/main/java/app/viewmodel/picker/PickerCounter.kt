package app.viewmodel.picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the tab picker and its pages: the current page ([pickerType] 0 friends, 1 chats), the
 * picked count and the states that the tab picker's title and empty view show.
 */
class PickerCounter : ViewModel() {
    /**
     * 0 for the friends page, 1 for chats. It decides whether updateSelection drives the done
     * button.
     */
    var pickerType = 0
    val isDoneEnabled = MutableLiveData<Boolean>()
    val isChatEmpty = MutableLiveData<Boolean>()
    val isFriendEmpty = MutableLiveData<Boolean>()
    val pickedCount = MutableLiveData<Int>()

    fun updateSelection(size: Int) {
        pickedCount.value = size
        // Only the friends page enables done from the count. On chats, isDoneEnabled keeps its
        // last value.
        if (pickerType == 0) isDoneEnabled.value = size > 0
    }
}
