/*
 * Drives the tab picker end to end against the local friends API. Each test launches it through
 * FriendPicker.launchTabPicker, opens the started activity, and taps rows and done. It then checks
 * what the callback stored in result. pickTwo is the shared start and leaves Bob and Ivy picked on
 * the friends tab. The file-level tap lays a list out before clicking the last row whose text
 * matches.
 */
package app.friend

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.friend.picker.FriendPicker
import com.kakao.sdk.common.model.*
import com.kakao.sdk.partner.friend.model.*
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabPickerTest {
    /**
     * Null until the callback runs, then its user, chat and error arguments in that order.
     */
    private var result: List<Any?>? = null

    @Before
    fun setUp() = startApi()

    private fun launch(params: PickerTabRequestParams = PickerTabRequestParams()) {
        // Cleared first so waitFor cannot see an earlier launch's answer.
        result = null
        FriendPicker.launchTabPicker(false, false, RuntimeEnvironment.getApplication(), params) { u, c, e -> result = listOf(u, c, e) }
    }

    private fun pickTwo(): Activity {
        launch()
        val picker = openedPicker()
        UserApiClient.instance.scopes(listOf("friends", "talk_chats")) { info, _ -> assertTrue(info!!.scopes!!.all { it.agreed }) }
        val friends = picker.findViewById<RecyclerView>(R.id.friend_list)!!
        assertTrue(rows(friends).containsAll(listOf("Favorites", "Heidi", "Friends", "Bob", "Dave", "Frank", "Ivy")))
        tap(friends, "Bob"); tap(friends, "Ivy")
        assertEquals("2", picker.findViewById<TextView>(R.id.picked_count_tv)!!.text.toString())
        assertTrue(picker.findViewById<View>(R.id.done_btn)!!.isEnabled)
        return picker
    }

    /** On the chats tab the count hides, done follows the chat choice and returns the chat. */
    @Test
    fun returnsChat() {
        val picker = pickTwo()
        picker.findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val chats = picker.findViewById<RecyclerView>(R.id.chat_list)!!
        val done = picker.findViewById<View>(R.id.done_btn)!!
        assertEquals(listOf("Family 3", "Alice 1", "Team 3"), rows(chats))
        assertEquals(View.GONE, picker.findViewById<View>(R.id.picked_count_tv)!!.visibility)
        // Disabled here although two friends are picked: on this tab, done depends on the chat
        // choice.
        assertFalse(done.isEnabled)
        tap(chats, "Team 3")
        assertTrue(done.isEnabled)
        done.performClick()
        waitFor { result != null }
        // Only the chat slot is filled; the friends picked on the other tab are not returned.
        assertEquals(listOf(null, SelectedChat(104, "Team"), null), result)
        assertTrue(picker.isFinishing)
    }

    /** Done on the friends tab returns the picked friends. */
    @Test
    fun returnsUsers() {
        val picker = pickTwo()
        picker.findViewById<View>(R.id.done_btn)!!.performClick()
        waitFor { result != null }
        // Ivy (id 9) comes ahead of Bob (id 2), though Bob was tapped first, and both nicknames
        // are masked.
        val users = listOf(SelectedUser(9, "u9", "I*y", null, false), SelectedUser(2, "u2", "B*b", null, false))
        assertEquals(listOf(SelectedUsers(2, users), null, null), result)
        assertTrue(picker.isFinishing)
    }

    /** Invalid counts and an open chat member picker are refused before anything opens. */
    @Test
    fun invalidParams() {
        listOf(
            PickerTabRequestParams(minPickableCount = 0),
            PickerTabRequestParams(maxPickableCount = 101),
            PickerTabRequestParams(chatParams = PickerChatRequestParams(PickerChatSelectionType.CHAT_MEMBER, listOf(PickerChatFilter.OPEN)))
        ).forEach {
            launch(it)
            waitFor { result != null }
            assertEquals(ClientErrorCause.BadParameter, (result!![2] as ClientError).reason)
            // nextStartedActivity also takes the intent off Robolectric's queue, so each case sees
            // only what its own launch started.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        }
    }
}

private fun tap(list: RecyclerView, text: String) {
    // Laying the list out first makes its rows exist as child views to search.
    rows(list)
    (0 until list.childCount).map { list.getChildAt(it) }.last { rowText(it) == text }.performClick()
}
