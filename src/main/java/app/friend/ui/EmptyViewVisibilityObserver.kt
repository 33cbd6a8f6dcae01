/*
 * Switches the chat picker between its empty and non-empty layouts. Being empty hides the done
 * button and search bar and sets the empty-chat message; being non-empty shows them again.
 */
package app.friend.ui

import android.view.View
import androidx.lifecycle.Observer
import com.kakao.sdk.v2.partner.friend.R

class EmptyViewVisibilityObserver(private val host: ChatPickerFragment) : Observer<Boolean?> {
    override fun onChanged(isEmpty: Boolean?) {
        if (isEmpty!!) {
            host.titleBinding?.doneBtn?.visibility = View.GONE
            host.searchBar?.visibility = View.GONE
            host.binding!!.emptyChatView.setErrorMessage(host.getString(R.string.empty_chat_message))
            // A standalone picker toggles its own empty view and stops. An embedded picker leaves
            // that view alone and reports the state to pickerCounter, or stops if there is no
            // counter.
            if (!host.isEmbedded) {
                host.binding!!.emptyChatView.visibility = View.VISIBLE
                return
            } else if (host.pickerCounter == null) {
                return
            }
        } else {
            host.titleBinding?.doneBtn?.visibility = View.VISIBLE
            host.searchBar?.visibility = View.VISIBLE
            if (!host.isEmbedded) {
                host.binding!!.emptyChatView.visibility = View.GONE
                return
            } else if (host.pickerCounter == null) {
                return
            }
        }
        host.pickerCounter!!.isChatEmpty.value = isEmpty
    }
}
