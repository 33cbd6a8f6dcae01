/*
 * Finishes friend selection once a scope request completes. On error it shows a long toast, but
 * only if the fragment still has a context. Otherwise it converts the view model's displayedUsers
 * to SelectedUser values, sends them to the result receiver with RESULT_OK and ends picking.
 */
package app.friend.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.v2.partner.friend.R
import app.friend.picker.FriendPickerManager

class SelectionResultSender(private val fragment: PickerFragment) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        if (error != null) {
            fragment.context?.let {
                Toast.makeText(
                    it,
                    fragment.getString(R.string.user_scope_error_message),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            val selectedFriends = ArrayList<SelectedUser>()

            fragment.viewModel.displayedUsers.forEach {
                // Profiles are forced visible only when both the manager and the view model allow
                // displaying all profiles.
                val user = if (FriendPickerManager.getInstance().displayAllProfile && fragment.viewModel.displayAllProfile) {
                    fragment.viewModel.toSelectedUser(user = it, forceShow = true)
                } else {
                    fragment.viewModel.toSelectedUser(user = it, forceShow = false)
                }

                // With the REGISTERED filter, users whose converted id is null are left out of the
                // result.
                if (fragment.viewModel.friendFilter == PickerFriendFilter.REGISTERED && user.id == null) {
                    return@forEach
                }

                selectedFriends.add(user)
            }

            fragment.viewModel.resultReceiver?.let {
                // The total count is read from displayListLive rather than from selectedFriends,
                // and is 0 when that live data has no value.
                val totalSelected = fragment.viewModel.displayListLive.value?.size ?: 0

                it.send(Activity.RESULT_OK, Bundle().apply {
                    putInt("key.selected.totalcount", totalSelected)
                    putParcelableArrayList("key.selected.friends", selectedFriends)
                })
            }

            // Picking finishes whether or not a receiver was present.
            fragment.finishPicking()
        }
    }

}
