/*
 * Shows the picked count in the friend fragment's title, but only when the counter's pickerType is
 * 0. The label is hidden while the count is zero or below; other picker types leave the title
 * untouched.
 */
package app.friend.ui

import android.view.View
import androidx.lifecycle.Observer
import app.viewmodel.picker.PickerCounter

class PickedCountObserver(
    private val counter: PickerCounter,
    private val owner: FriendFragment
) : Observer<Int?> {
    override fun onChanged(pickedCount: Int?) {
        val titleLayout = owner.binding!!.titleLayout
        if (counter.pickerType == 0) {
            titleLayout.pickedCountTv.text = pickedCount!!.toString()
            titleLayout.pickedCountTv.visibility =
                if (pickedCount > 0) View.VISIBLE else View.GONE
        }
    }
}
