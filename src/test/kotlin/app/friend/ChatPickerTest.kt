/*
 * Robolectric tests of the chat picker opened by FriendPicker.launchChatPicker, with setUp calling
 * startApi before each test. Each launch stores the callback's three arguments (users, chat,
 * error) in [result]. The tests then drive the opened activity: they find its views, type into the
 * search bar, tap rows, and wait for the callback before asserting. emptyLists points the API base
 * URL at a server that serves an empty JSON object, and restores the URL afterwards.
 */
package app.friend

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apiserver.FriendApiServer
import app.friend.picker.FriendPicker
import app.friend.ui.EmptyView
import com.google.android.material.textfield.TextInputLayout
import com.kakao.sdk.common.model.*
import com.kakao.sdk.network.ApiFactory
import com.kakao.sdk.partner.friend.model.*
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatPickerTest {
    /**
     * Reset to null at each launch, so waitFor can tell when the callback has fired.
     */
    private var result: List<Any?>? = null
    /**
     * Rows the chat list shows with no search, compared against rows(list).
     */
    private val regular = listOf("Family 3", "Alice 1", "Team 3")

    @Before
    fun setUp() = startApi()

    /**
     * Clears the last result, launches the chat picker with params, and returns the activity it
     * opened.
     */
    private fun launch(params: PickerChatRequestParams = PickerChatRequestParams()): AppCompatActivity {
        result = null
        FriendPicker.launchChatPicker(false, params, RuntimeEnvironment.getApplication()) { u, c, e -> result = listOf(u, c, e) }
        return openedPicker() as AppCompatActivity
    }

    /** Lists and searches the regular chats, checks and unchecks one, and returns the chosen chat. */
    @Test
    fun chooseChat() {
        val picker = launch()
        val list = picker.findViewById<RecyclerView>(R.id.chat_list)!!
        val done = picker.findViewById<View>(R.id.done_btn)!!
        assertEquals(regular, rows(list))
        val search = picker.findViewById<TextInputLayout>(R.id.search_bar)!!.editText!!
        // The search ignores case: "fam" keeps only "Family 3".
        search.setText("fam")
        assertEquals(listOf("Family 3"), rows(list))
        // A search with no match shows the single no-result row.
        search.setText("zz")
        assertEquals(listOf("No results"), rows(list))
        // Clearing the search brings back the full list.
        search.setText("")
        assertEquals(regular, rows(list))
        // Tapping the same chat twice unchecks it, and done is enabled only while a chat is
        // checked.
        tap(list, "Team 3")
        assertTrue(done.isEnabled)
        tap(list, "Team 3")
        assertFalse(done.isEnabled)
        // Alice is left chosen, so the callback gets only the chat, with users and error null.
        tap(list, "Alice 1")
        done.performClick()
        waitFor { result != null }
        assertEquals(listOf(null, SelectedChat(101, "Alice"), null), result)
        assertTrue(picker.isFinishing)
    }

    /** Picks members of the chosen chat after one back to the chats; back on the chat list cancels. */
    @Test
    fun pickChatMembers() {
        // With CHAT_MEMBER, done on the chat list opens the member list of the chosen chat instead
        // of ending.
        var picker = launch(PickerChatRequestParams(PickerChatSelectionType.CHAT_MEMBER))
        // The second round checks that a chat can be chosen again after going back.
        repeat(2) {
            tap(picker.findViewById(R.id.chat_list)!!, "Team 3")
            picker.findViewById<View>(R.id.done_btn)!!.performClick()
            waitFor { picker.findViewById<View>(R.id.friend_list) != null }
            assertEquals(listOf("Friends", "Alice", "Bob", "Judy"), rows(picker.findViewById(R.id.friend_list)!!))
            if (it == 0) {
                // Back on the member list returns to the chat list rather than cancelling.
                picker.onBackPressed()
                // Runs the queued main-thread work, so the page change has happened before the
                // rows are read.
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(regular, rows(picker.findViewById(R.id.chat_list)!!))
            }
        }
        val members = picker.findViewById<RecyclerView>(R.id.friend_list)!!
        // Bob is tapped before Judy, yet the expected users list Judy first, with a null id and a
        // masked name.
        tap(members, "Bob"); tap(members, "Judy")
        picker.findViewById<View>(R.id.confirm_button)!!.performClick()
        waitFor { result != null }
        val users = listOf(SelectedUser(null, "u20", "Ju**", null, null), SelectedUser(2, "u2", "B*b", null, false))
        assertEquals(listOf(SelectedUsers(2, users), null, null), result)
        assertTrue(picker.isFinishing)
        // A fresh chat picker closed by back reports a ClientError whose reason is Cancelled.
        picker = launch()
        picker.onBackPressed()
        waitFor { result != null }
        assertEquals(ClientErrorCause.Cancelled, (result!![2] as ClientError).reason)
        assertTrue(picker.isFinishing)
    }

    /** With no chats or friends the pickers show their empty messages; the chat picker hides search and done. */
    @Test
    fun emptyLists() {
        // Saved so that finally can restore the base URL for later tests.
        val url = System.getProperty(ApiFactory.BASE_URL)
        // Serves "{}" from a temporary file, so the pickers find no chats or friends.
        val server = FriendApiServer(File.createTempFile("empty", ".json").apply { writeText("{}") }).start()
        System.setProperty(ApiFactory.BASE_URL, server.url)
        try {
            val picker = launch()
            val empty = picker.findViewById<EmptyView>(R.id.empty_chat_view)!!
            assertEquals(View.VISIBLE, empty.visibility)
            assertEquals(picker.getString(R.string.empty_chat_message), empty.text.toString())
            // With no chats, both done and the search bar are hidden.
            assertEquals(View.GONE, picker.findViewById<View>(R.id.done_btn)!!.visibility)
            assertEquals(View.GONE, picker.findViewById<View>(R.id.search_bar)!!.visibility)
            picker.onBackPressed()
            waitFor { result != null }
            // Cleared so the next wait is for the tab picker's own callback.
            result = null
            FriendPicker.launchTabPicker(false, false, RuntimeEnvironment.getApplication(), PickerTabRequestParams()) { u, c, e -> result = listOf(u, c, e) }
            val tabs = openedPicker() as AppCompatActivity
            val tabEmpty = tabs.findViewById<EmptyView>(R.id.empty_view)!!
            assertEquals(tabs.getString(R.string.empty_friend_message), tabEmpty.text.toString())
            // Page 1 is the chat page; the same empty view switches its message.
            tabs.findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(1, false)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tabs.getString(R.string.empty_chat_message), tabEmpty.text.toString())
            assertEquals(View.VISIBLE, tabEmpty.visibility)
            tabs.onBackPressed()
            waitFor { result != null }
        } finally {
            // Restored even when an assertion fails, and the server is stopped.
            System.setProperty(ApiFactory.BASE_URL, url)
            server.stop()
        }
    }
}

/**
 * Calls rows(list) first, then clicks the last visible child whose text matches; last throws
 * NoSuchElementException if none does.
 */
private fun tap(list: RecyclerView, text: String) {
    rows(list)
    (0 until list.childCount).map { list.getChildAt(it) }.last { rowText(it) == text }.performClick()
}
