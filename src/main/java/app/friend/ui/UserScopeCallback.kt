/*
 * Handles the result of a user scope request from the chat picker. An error shows a long toast,
 * while success clears the chat selection and replaces the chat picker with PickerFragment on the
 * back stack, so back returns to the chat list.
 */
package app.friend.ui

import android.widget.Toast
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.util.SdkLog
import com.kakao.sdk.v2.partner.friend.R

class UserScopeCallback(private val fragment: ChatPickerFragment) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        if (error != null) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.user_scope_error_message),
                Toast.LENGTH_LONG
            ).show()
        } else {
            try {
                ChatPickerFragment.clearChatSelection(fragment)

                // requireActivity throws IllegalStateException when the fragment is detached; that
                // case is logged and reported through onError as an IllegalState ClientError.
                with(fragment.requireActivity()) {
                    this.supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, PickerFragment())
                        .addToBackStack(null)
                        .commit()
                }
            } catch (e: IllegalStateException) {
                SdkLog.e("ChatPickerFragment not attached to an activity.")
                fragment.onError(error = ClientError(ClientErrorCause.IllegalState, msg = e.message.orEmpty()))
            }
        }
    }

}
