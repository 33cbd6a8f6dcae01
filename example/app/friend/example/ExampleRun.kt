package app.friend.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.friend.openedPicker
import app.friend.rowText
import app.friend.rows
import app.friend.startApi
import app.friend.waitFor
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Runs the example screen's three pickers and prints what they show and what the callbacks return. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        startApi()
        val app = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        fun tap(button: String, shows: String, list: Int, done: Int, vararg picks: String) {
            app.result.text = ""
            ArrayList<View>().also { app.window.decorView.findViewsWithText(it, button, View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
            val picker = openedPicker()
            val rv = picker.findViewById<RecyclerView>(list)
            println("$shows shows: ${rows(rv)}")
            picks.forEach { name -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { rowText(it).startsWith(name) }.performClick() }
            picker.findViewById<View>(done).performClick()
            waitFor { app.result.text.isNotEmpty() }
            println("Callback: ${app.result.text}")
        }
        tap("Friends", "Friend picker", R.id.friend_list, R.id.confirm_button, "Alice", "Bob")
        tap("Chat", "Chat picker", R.id.chat_list, R.id.done_btn, "Family")
        tap("Tab", "Tab picker (friends tab)", R.id.friend_list, R.id.done_btn, "Carol")
    }
}
