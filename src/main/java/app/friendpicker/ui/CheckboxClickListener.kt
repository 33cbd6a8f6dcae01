/*
 * Reports a click on a friend row to the list listeners: a checked box sends the item to
 * onUnselect and an unchecked one to onSelect.
 */
package app.friendpicker.ui

import android.view.View
import app.friend.databinding.KakaoSdkItemFriendBinding
import app.friend.picker.data.user.UserFriendItem

internal class CheckboxClickListener(private val binding: KakaoSdkItemFriendBinding, private val listeners: FriendListAdapter.Listeners, private val item: UserFriendItem, allowCheckMultiple: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        (if (binding.checkBox.isChecked) listeners.onUnselect else listeners.onSelect)(item)
    }
}
