/*
 * Reacts to each change in the picked list by pushing the selection into the friend adapter, then
 * showing or hiding the picked container, count text, confirm button and counter based on the
 * list's size.
 */
package app.friend.ui

import android.view.View
import androidx.lifecycle.Observer
import app.friend.picker.data.user.UserFriendItem

internal class PickedFriendsObserver(
    private val owner: PickerFragment
) : Observer<List<UserFriendItem>> {
    override fun onChanged(pickedList: List<UserFriendItem>) {
        val adapter = PickerFragment.getFriendAdapter(owner)
        adapter?.updateSelection(pickedList) ?: throw NullPointerException()
        val num = pickedList.size
        owner.layout?.pickedContainer?.visibility = when {
            num > 0 -> View.VISIBLE
            else -> View.GONE
        }

        owner.header?.countText?.let{
            it.text = num.toString()


            // The count uses INVISIBLE rather than GONE, so the header keeps the text's space.
            it.visibility = when {!owner.countHidden && num > 0 -> View.VISIBLE else -> View.INVISIBLE }
        }

        owner.header?.confirmButton?.isEnabled = num > 0
        owner.counter?.updateSelection(
            size = num
        )
    }
}
