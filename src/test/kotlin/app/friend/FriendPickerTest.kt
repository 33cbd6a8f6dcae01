package app.friend

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.friend.picker.FriendPicker
import com.google.android.material.textfield.TextInputLayout
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.SelectedUsers
import com.kakao.sdk.v2.partner.friend.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FriendPickerTest {
    @Before
    fun setUp() = startApi()

    @Test
    fun pickTwoFriendsAndConfirm() {
        var result: SelectedUsers? = null
        FriendPicker.launchFriendPicker(context = RuntimeEnvironment.getApplication(), param = PickerFriendRequestParams(maxPickableCount = 2)) { users, _ -> result = users }
        val picker = openedPicker()
        val list = picker.findViewById<RecyclerView>(R.id.friend_list)
        val strip = picker.findViewById<RecyclerView>(R.id.picked_list)
        println(rows(list))
        click(list, "Bob"); click(list, "Alice"); click(list, "Ivy")
        println("toast " + ShadowToast.getTextOfLatestToast())
        println("strip " + rows(strip) + " count " + picker.findViewById<TextView>(R.id.count_text).text)
        strip.getChildAt(0).performClick()
        println("strip " + rows(strip) + " count " + picker.findViewById<TextView>(R.id.count_text).text)
        click(list, "Ivy")
        picker.findViewById<TextInputLayout>(R.id.search_layout).editText!!.setText("e")
        println(rows(list))
        picker.findViewById<TextInputLayout>(R.id.search_layout).editText!!.setText("zz")
        println(rows(list))
        picker.findViewById<TextInputLayout>(R.id.search_layout).editText!!.setText("")
        println(rows(list))
        click(list, "Bob"); click(list, "Ivy")
        picker.findViewById<android.view.View>(R.id.confirm_button).performClick()
        waitFor { result != null }
        println(result)
        println(picker.isFinishing)
    }

    private fun click(list: RecyclerView, name: String) {
        rows(list)
        (0 until list.childCount).map { list.getChildAt(it) }.last { rowText(it) == name }.performClick()
    }
}
