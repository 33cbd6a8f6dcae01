package app.friend.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import app.friend.picker.util.KeyboardUtil
import app.viewmodel.picker.PickerViewAction

class ActionEventObserver(private val host: ChatPickerFragment) : Observer<PickerViewAction?> {
    override fun onChanged(action: PickerViewAction?) {
        if (action != null) {
            // Dispatches on enum ordinal, so reordering PickerViewAction changes behaviour;
            // unmatched ordinals are ignored.
            when (action.ordinal) {
                0 -> return
                1 -> ChatPickerFragment.confirmSelection(host)
                2 -> {
                    // Cancellation is reported to the caller as a ClientError with cause
                    // Cancelled.
                    val clientError = ClientError(ClientErrorCause.Cancelled, "cancelled.")
                    host.onError(error = clientError)
                }
                3 -> {
                    val fragment = host as Fragment
                    if (host.searchBar != null) {
                        val context: Context = fragment.requireContext()
                        KeyboardUtil.hideKeyboard(context, host.searchBar!!.editText)
                    }
                    // Resets the action so the keyboard-hide event is not handled again on
                    // re-observation.
                    host.viewModel.viewAction.value = null
                }
            }
        }
    }
}
