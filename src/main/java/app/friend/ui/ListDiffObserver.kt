/*
 * Applies a new chat list to the adapter. It diffs the list against the current items using the
 * adapter's diff callback and dispatches only the changed positions; a null list throws.
 */
package app.friend.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.friend.picker.data.PickerItemHolder

class ListDiffObserver(private val host: ChatPickerFragment) : Observer<List<PickerItemHolder>?> {
    override fun onChanged(list: List<PickerItemHolder>?) {
        val adapter = ChatPickerFragment.getChatAdapter(host)!!
        val diffCallback = adapter.diffCallback!!
        diffCallback.oldList = adapter.items
        diffCallback.newList = list!!
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
        // The adapter's items are replaced last, after the callback has already captured the
        // previous list as oldList.
        adapter.items = list
    }
}
