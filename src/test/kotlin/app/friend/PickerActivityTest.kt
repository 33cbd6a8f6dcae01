/*
 * Robolectric tests of how FriendPicker.launchFriendPicker sets up the picker activity. They check
 * the theme chosen from appearance and popup mode, the requested orientation and the popup
 * window's background. They also check the popup size held in ScreenMetrics on small and large
 * screens. The private launch helper opens a picker, runs a check on it, asserts that a popup's
 * window layout equals the ScreenMetrics size, and closes the picker with back even when a check
 * fails.
 */
package app.friend

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import app.friend.picker.FriendPicker
import app.friend.picker.util.ScreenMetrics
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerOrientation
import com.kakao.sdk.partner.friend.model.ViewAppearance
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickerActivityTest {
    /**
     * Read on each use, so it sees the configuration set by setQualifiers.
     */
    private val res get() = RuntimeEnvironment.getApplication().resources

    @Before
    fun setUp() = startApi()

    /** Appearance picks the day or night theme of the full or popup picker, whose window takes that theme's background; orientation is requested. */
    @Test
    fun appearanceAndOrientationFollowParams() {
        // Each case pairs popup mode and appearance with the expected theme: LIGHT gives a DayOnly
        // style and DARK a NightOnly one, with Full or Popup chosen by mode.
        for ((popup, look, theme) in listOf(Triple(false, ViewAppearance.LIGHT, R.style.DayOnlyFull), Triple(true, ViewAppearance.LIGHT, R.style.DayOnlyPopup),
                Triple(false, ViewAppearance.DARK, R.style.NightOnlyFull), Triple(true, ViewAppearance.DARK, R.style.NightOnlyPopup))) {
            // Popups ask for landscape and full pickers for portrait, so both values are covered.
            val orientation = if (popup) PickerOrientation.LANDSCAPE else PickerOrientation.PORTRAIT
            launch(popup, PickerFriendRequestParams(appearance = look, orientation = orientation)) {
                assertEquals(theme, shadowOf(it).callGetThemeResId())
                assertEquals(if (popup) SCREEN_ORIENTATION_SENSOR_LANDSCAPE else SCREEN_ORIENTATION_SENSOR_PORTRAIT, it.requestedOrientation)
                // Resolves colorBackground from the expected theme, defaulting to 0, to compare
                // with the popup window's background colour.
                val background = res.newTheme().apply { applyStyle(theme, true) }.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground)).getColor(0, 0)
                // Only a popup is checked; a background that is not a ColorDrawable yields null
                // and fails the assertion.
                if (popup) assertEquals(background, (it.window.decorView.background as? ColorDrawable)?.color)
            }
        }
    }

    /** The popup shrinks to the screen minus margins on a small screen, keeps its maximum on a large one; full fills the width. */
    @Test
    fun popupStaysInsideTheScreen() {
        // The margin on both sides together: twice popup_min_margin.
        val margin = 2 * res.getDimensionPixelSize(R.dimen.popup_min_margin)
        // 320x480 dp is small enough for the popup to shrink below its maximum size.
        RuntimeEnvironment.setQualifiers("w320dp-h480dp")
        launch(true) {
            // The width is the screen width minus both margins; the height only has to leave room
            // for them.
            assertEquals(res.displayMetrics.widthPixels - margin, ScreenMetrics.width)
            assertTrue(ScreenMetrics.height + margin <= res.displayMetrics.heightPixels)
        }
        // In full mode the width equals the whole screen width.
        launch(false) { assertEquals(res.displayMetrics.widthPixels, ScreenMetrics.width) }
        // On 800x1280 dp the popup keeps popup_max_width and popup_max_height.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp")
        launch(true) {
            assertEquals(res.getDimensionPixelSize(R.dimen.popup_max_width), ScreenMetrics.width)
            assertEquals(res.getDimensionPixelSize(R.dimen.popup_max_height), ScreenMetrics.height)
        }
    }

    private fun launch(popup: Boolean, params: PickerFriendRequestParams = PickerFriendRequestParams(), check: (Activity) -> Unit) {
        FriendPicker.launchFriendPicker(isPopup = popup, context = RuntimeEnvironment.getApplication(), param = params) { _, _ -> }
        val picker = openedPicker()
        try {
            check(picker)
            // PopupPickerActivity sets its window to the ScreenMetrics size; this checks that the
            // window layout took that size.
            if (popup) picker.window.attributes.let { assertEquals(ScreenMetrics.width to ScreenMetrics.height, it.width to it.height) }
        } finally {
            (picker as AppCompatActivity).onBackPressed()
        }
    }
}
