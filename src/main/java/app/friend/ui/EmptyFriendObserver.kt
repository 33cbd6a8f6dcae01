/*
 * Shows the fragment's empty view with the empty-friend message when the observed flag is true,
 * and hides it otherwise; null throws.
 */
package app.friend.ui

import android.view.View
import androidx.lifecycle.Observer
import com.kakao.sdk.v2.partner.friend.R

class EmptyFriendObserver(private val owner: FriendFragment) : Observer<Boolean?> {
    override fun onChanged(isEmpty: Boolean?) {
        if (isEmpty!!) {
            owner.showEmptyView(View.VISIBLE, owner.getString(R.string.empty_friend_message))
        } else {
            owner.showEmptyView(View.GONE)
        }
    }
}
