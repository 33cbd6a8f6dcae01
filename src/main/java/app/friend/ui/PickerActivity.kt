/*
 * Base activity that sets up the picker from the shared FriendDataSource state before showing the
 * first fragment. On creation it applies the requested theme (popup or full variant) and
 * orientation, and computes the picker's pixel size into ScreenMetrics. Only on a fresh start does
 * it add a fragment, chosen by which parameter set is present. A back press with an empty back
 * stack reports cancellation to the result receiver and tears down the picker manager before
 * finishing.
 */
package app.friend.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.partner.friend.model.PickerOrientation
import com.kakao.sdk.partner.friend.model.ViewAppearance
import com.kakao.sdk.v2.partner.friend.R
import app.friend.picker.FriendPickerManager
import app.friend.picker.data.FriendDataSource
import app.friend.picker.util.ScreenMetrics

abstract class PickerActivity : AppCompatActivity() {
    val pickerState = FriendDataSource.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isPopupMode: Boolean = pickerState.isPopup

        // A missing or other appearance keeps the activity's current theme.
        when (pickerState.preparedParams?.appearance) {
            ViewAppearance.LIGHT -> setTheme(if (isPopupMode) R.style.DayOnlyPopup else R.style.DayOnlyFull)
            ViewAppearance.DARK -> setTheme(if (isPopupMode) R.style.NightOnlyPopup else R.style.NightOnlyFull)
            else -> { }
        }

        // Without an orientation parameter the requested orientation is left unchanged.
        when (pickerState.preparedParams?.orientation) {
            PickerOrientation.PORTRAIT -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            PickerOrientation.LANDSCAPE -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> { }
        }

        applicationContext.let {
            ScreenMetrics.orientation = it.resources.configuration.orientation

            var statusBarHeight = 0
            // The status bar height is looked up by its platform resource name; if no resource is
            // found (id 0), the height stays 0 and the full display height is used.
            val resourceId: Int = it.resources.getIdentifier("status_bar_height", "dimen", "android")

            if (resourceId > 0) {
                statusBarHeight = it.resources.getDimensionPixelSize(resourceId)
            }

            val screenWidth = it.resources.displayMetrics.widthPixels
            val screenHeight = it.resources.displayMetrics.heightPixels - statusBarHeight
            // The same margin is applied to both the width and the height of the popup
            val margin = if (ScreenMetrics.orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.resources.getDimensionPixelSize(R.dimen.popup_min_margin) * 2
            } else {
                it.resources.getDimensionPixelSize(R.dimen.popup_min_margin_landscape) * 2
            }
            // Example: a 1080 px wide screen with a 24 px minimum margin gives margin 48 and
            // maxWidth 1032.
            val maxWidth = screenWidth - margin
            val maxHeight = screenHeight - margin
            var width = it.resources.getDimensionPixelSize(R.dimen.popup_max_width)
            var height = it.resources.getDimensionPixelSize(R.dimen.popup_max_height)

            // Full-screen mode takes the whole width; popup mode keeps popup_max_width unless that
            // width plus the margin overflows the screen, e.g. 1100 + 48 > 1080 shrinks it to
            // 1032.
            width = if (!isPopupMode) {
                screenWidth
            } else {
                if (width + margin > screenWidth) maxWidth else width
            }

            ScreenMetrics.width = width

            // Height follows the same rule, measured against the display height minus the status
            // bar.
            height = if (!isPopupMode) {
                screenHeight
            } else {
                if (height + margin > screenHeight) maxHeight else height
            }

            ScreenMetrics.height = height
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            // Parameter sets are checked in the order tab, friend, chat; tab parameters and the
            // case with no parameters both lead to FriendFragment.
            val mode = when {
                pickerState.tabParams != null -> "tab"
                pickerState.friendParams != null -> "friend"
                pickerState.chatParams != null -> "chat"
                else -> ""
            }
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container, when (mode) {
                        "friend" -> PickerFragment()
                        "chat" -> ChatPickerFragment()
                        else -> FriendFragment()
                    }
                )
                .commit()
        }
    }

    override fun onBackPressed() {
        // Only when no fragment is stacked does back cancel the whole picker; otherwise super pops
        // the back stack.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val error = ClientError(ClientErrorCause.Cancelled, "cancelled.")
            val options = FriendDataSource.getInstance()
            // The cancellation goes out as a ClientError under key.exception with RESULT_CANCELED;
            // with no receiver nothing is reported.
            options.resultReceiver?.let { receiver ->
                receiver.send(Activity.RESULT_CANCELED, Bundle().apply {
                    putSerializable("key.exception", error)
                })
            }

            FriendPickerManager.getInstance().destroy()
            finish()

            FriendPickerManager.getInstance().destroy()
        }
        super.onBackPressed()
    }
}
