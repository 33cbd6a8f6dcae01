/*
 * Handles picker view actions delivered through LiveData by acting on the host ChatPickerFragment.
 * CONFIRM confirms the selection, CANCEL reports an error, and HIDE_KEYBOARD closes the soft
 * keyboard. Null and NONE are ignored.
 */
package app.friend.ui

import androidx.lifecycle.Observer
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import app.friend.picker.util.KeyboardUtil
import app.viewmodel.picker.PickerViewAction

class ActionEventObserver(private val host: ChatPickerFragment) : Observer<PickerViewAction?> {
    override fun onChanged(action: PickerViewAction?) {
        if (action != null) {
            when (action) {
                PickerViewAction.NONE -> return
                PickerViewAction.CONFIRM -> ChatPickerFragment.confirmSelection(host)
                PickerViewAction.CANCEL -> {
                    // Cancelling goes down the same onError path as a failure, as a ClientError
                    // with the Cancelled cause.
                    val clientError = ClientError(ClientErrorCause.Cancelled, "cancelled.")
                    host.onError(error = clientError)
                }
                PickerViewAction.HIDE_KEYBOARD -> {
                    if (host.searchBar != null) {
                        KeyboardUtil.hideKeyboard(host.requireContext(), host.searchBar!!.editText)
                    }
                    // Only this branch resets the action. Setting null notifies this observer
                    // again, and the null check above skips it.
                    host.viewModel.viewAction.value = null
                }
            }
        }
    }
}
