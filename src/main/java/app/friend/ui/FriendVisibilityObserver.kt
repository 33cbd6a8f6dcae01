/*
 * Reacts to whether the friend list is empty by hiding the header count and the search bar when it
 * is empty and showing them otherwise.
 */
package app.friend.ui

import android.view.View
import androidx.lifecycle.Observer

class FriendVisibilityObserver(private val fragment: PickerFragment) : Observer<Boolean> {

    override fun onChanged(isEmpty: Boolean) {
        val state = if (isEmpty) View.GONE else View.VISIBLE
        fragment.header?.countView?.visibility = state

        fragment.searchLayout?.let {
            it.visibility = state
        }

        // In friend mode the empty placeholder is toggled directly, and emptyBinding must be set
        // or the !! throws; in chat mode the flag goes to the counter's isFriendEmpty instead.
        if (!fragment.isChatMode) {
            fragment.emptyBinding!!.let {
                if (isEmpty) {
                    it.emptyFriendView.visibility = View.VISIBLE
                } else {
                    it.emptyFriendView.visibility = View.GONE
                }
            }
        } else {
            fragment.counter?.let {
                it.isFriendEmpty.value = isEmpty
            }
        }
    }

}
