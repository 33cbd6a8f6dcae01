/*
 * Robolectric tests of the friend picker opened by FriendPicker.launchFriendPicker, against the
 * API started in setUp. The callback stores the picked users in [users] and the failure in
 * [error]. Extension helpers find the list, the count text and the search field of the opened
 * activity, tap rows by text, and confirm by waiting for users. The cases cover sections, search,
 * the pick limit, disabled friends, select all, the OS filter under a Turkish locale, a failed
 * fetch and invalid params.
 */
package app.friend

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.friend.picker.FriendPicker
import com.google.android.material.textfield.TextInputLayout
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.network.ApiFactory
import com.kakao.sdk.partner.friend.model.DisableSelectOption
import com.kakao.sdk.partner.friend.model.DisableSelectReason.*
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerUsingOsFilter
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.partner.friend.model.SelectedUsers
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FriendPickerTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Friend names in the order the Friends section lists them.
     */
    private val names = listOf("Alice", "Bob", "Carol", "Dave", "Erin", "Frank", "Grace", "Heidi", "Ivy")
    private var users: SelectedUsers? = null
    private var error: Throwable? = null

    @Before
    fun setUp() = startApi()

    /**
     * Every callback overwrites both users and error.
     */
    private fun launch(params: PickerFriendRequestParams) = FriendPicker.launchFriendPicker(context = app, param = params) { u, e -> users = u; error = e }
    private fun open(params: PickerFriendRequestParams): Activity = launch(params).let { openedPicker() }
    private val Activity.list get() = findViewById<RecyclerView>(R.id.friend_list)!!
    private fun Activity.count() = findViewById<TextView>(R.id.count_text)!!.text.toString()
    private fun Activity.search(q: String) = findViewById<TextInputLayout>(R.id.search_layout)!!.editText!!.setText(q)
    /**
     * Clicks confirm, then blocks until the callback has delivered users.
     */
    private fun Activity.confirm() = findViewById<View>(R.id.confirm_button)!!.performClick().also { waitFor { users != null } }
    /**
     * Each name is looked up afresh after rows(this), since an earlier tap may change the rows.
     * last picks the later of two matching rows, such as a favourite listed again under Friends.
     */
    private fun RecyclerView.tap(vararg names: String) = names.forEach { n -> rows(this); (0 until childCount).map(::getChildAt).last { rowText(it) == n }.performClick() }
    /**
     * Opens the picker, reads its rows, backs out and waits for the cancel error.
     */
    private fun rowsOf(params: PickerFriendRequestParams) = open(params).let { p -> rows(p.list).also { (p as AppCompatActivity).onBackPressed(); waitFor { error != null } } }

    /** Lists, searches, picks up to the limit, unpicks from the strip and confirms masked users with ids only where scoped. */
    @Test
    fun pickSearchAndConfirm() {
        val p = open(PickerFriendRequestParams(maxPickableCount = 2))
        val strip = p.findViewById<RecyclerView>(R.id.picked_list)!!
        // Sections are my profile, favourites, then every friend, so Alice and Heidi appear twice.
        assertEquals(listOf("My profile", "Me", "Favorites", "Alice", "Heidi", "Friends") + names, rows(p.list))
        // "e" matches names containing e in any case; the result has its own header and lists
        // Alice only once.
        p.search("e")
        assertEquals(listOf("Search results", "Alice", "Dave", "Erin", "Grace", "Heidi"), rows(p.list))
        p.search("zz")
        assertEquals(listOf("No results"), rows(p.list))
        p.search("")
        // The third tap goes past the limit of 2: a toast shows the max message, and Alice stays
        // unpicked.
        p.list.tap("Bob", "Ivy", "Alice")
        assertEquals(p.getString(R.string.max_pickable_count_message, 2), ShadowToast.getTextOfLatestToast())
        // The strip lists the latest pick first (Ivy, then Bob), and the count reads 2.
        assertEquals(listOf("Ivy", "Bob", "2"), rows(strip) + p.count())
        // Tapping Ivy in the strip unpicks her, leaving Bob and a count of 1.
        strip.getChildAt(0).performClick()
        assertEquals(listOf("Bob", "1"), rows(strip) + p.count())
        p.list.tap("Dave")
        p.confirm()
        // Dave comes back masked with a null id, Bob with his id, and totalCount 2 matches the
        // list.
        assertEquals(SelectedUsers(2, listOf(SelectedUser(null, "u4", "Da**", null, null), SelectedUser(2, "u2", "B*b", null, false))), users)
        assertTrue(p.isFinishing)
    }

    /** Blocked, unregistered and custom-disabled friends can't be picked; displayAllProfile reports names whole. */
    @Test
    fun disabledFriendsAndWholeNames() {
        // The custom option disables u7, which the select-all test shows is Grace.
        val p = open(PickerFriendRequestParams(displayAllProfile = true, disableSelectOptions = listOf(DisableSelectOption(MSG_BLOCKED), DisableSelectOption(UNREGISTERED), DisableSelectOption(CUSTOM, "busy", listOf("u7")))))
        // Of four taps only Bob is picked: Erin, Dave and Grace are disabled by these options.
        p.list.tap("Erin", "Dave", "Grace", "Bob")
        p.confirm()
        assertEquals(SelectedUsers(1, listOf(SelectedUser(2, "u2", "Bob", null, false))), users)
    }

    /** Select all checks every selectable row, picks each friend once (a favourite listed twice too) and confirm reports them. */
    @Test
    fun selectAll() {
        val p = open(PickerFriendRequestParams(displayAllProfile = true, disableSelectOptions = listOf(DisableSelectOption(CUSTOM, "busy", listOf("u7")))))
        // Select all picks Me, each favourite once, and every other friend except the disabled
        // Grace: 1 + 2 + 6 = 9.
        p.findViewById<View>(R.id.select_all_button)!!.performClick()
        val picked = listOf("Me", "Alice", "Heidi") + (names - listOf("Alice", "Heidi", "Grace"))
        assertEquals(picked + "9", rows(p.findViewById(R.id.picked_list)!!) + p.count())
        // Only Grace's checkbox stays unchecked. Header rows have no check_box, so the null-safe
        // call gives null there and they are skipped.
        assertEquals(listOf("Grace"), rows(p.list).indices.map(p.list::getChildAt).filter { it.findViewById<CheckBox>(R.id.check_box)?.isChecked == false }.map(::rowText))
        p.confirm()
        // totalCount and the reported nicknames both match the nine picks, in the same order.
        assertEquals(9 to picked, users!!.totalCount to users!!.users!!.map { it.nickname })
    }

    /** The iOS filter keeps iOS and story-only friends, in a Turkish locale too. */
    @Test
    fun osFilter() {
        // Saved so that finally restores the default locale for other tests.
        val locale = Locale.getDefault()
        try {
            // Turkish is included because lower-casing "IOS" there gives a dotless i, which would
            // not match "ios".
            for (l in listOf(locale, Locale("tr"))) {
                Locale.setDefault(l)
                // The iOS filter keeps Carol and Frank, with my profile still shown.
                assertEquals(listOf("My profile", "Me", "Friends", "Carol", "Frank"), rowsOf(PickerFriendRequestParams(usingOsFilter = PickerUsingOsFilter.IOS)))
            }
        } finally {
            Locale.setDefault(locale)
        }
    }

    /** My profile and favourites can be left out. */
    @Test
    fun hiddenSections() = assertEquals(listOf("Friends") + names, rowsOf(PickerFriendRequestParams(showMyProfile = false, showFavorite = false)))

    /** A failed friends fetch reaches the callback and opens no picker. */
    @Test
    fun failedFetch() {
        val url = System.getProperty(ApiFactory.BASE_URL)
        // Appending "missing/" to the base URL makes the friends request fail with an HTTP error.
        System.setProperty(ApiFactory.BASE_URL, url + "missing/")
        try {
            launch(PickerFriendRequestParams())
            waitFor { error != null }
            assertTrue(error is HttpException)
            // A null nextStartedActivity shows that no picker activity was started.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            System.setProperty(ApiFactory.BASE_URL, url)
        }
    }

    /** Invalid params reach the callback as BadParameter, and no picker opens. */
    @Test
    fun invalidParams() {
        // A maxPickableCount of 101 is rejected before any activity starts.
        launch(PickerFriendRequestParams(maxPickableCount = 101))
        waitFor { error != null }
        assertEquals(ClientErrorCause.BadParameter, (error as ClientError).reason)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
