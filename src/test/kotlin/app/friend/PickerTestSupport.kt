package app.friend

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiserver.FriendApiServer
import com.kakao.sdk.network.ApiFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper
import java.io.File

/** Starts the friends API stand-in once for the JVM and points the API setting at it. */
fun startApi() {
    // The property check makes this run once per JVM; later calls keep the first server, and
    // ApiFactory reads the property on each access.
    if (System.getProperty(ApiFactory.BASE_URL) == null) {
        System.setProperty(ApiFactory.BASE_URL, FriendApiServer(File("stubs/apiserver/friends.json")).start().url)
    }
}

/** Runs the main looper until [done] holds, as API answers arrive on it. */
fun waitFor(done: () -> Boolean) {
    // Up to 300 rounds, each idling the looper and then waiting up to 50 ms for a new message, so
    // a wait fails after about 15 s.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        (shadowOf(Looper.getMainLooper()) as ShadowPausedLooper).poll(50)
    }
    throw AssertionError("timed out")
}

/** The picker activity that the last launch started, created and shown. */
fun openedPicker(): Activity {
    var intent: android.content.Intent? = null
    // nextStartedActivity takes the intent off the queue, so each launch is read once.
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
    // Robolectric only records startActivity, so the picker is built here from the recorded
    // intent.
    val activity = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The texts of a list's rows as shown (without animations, so that removed rows are gone). */
fun rows(list: RecyclerView): List<String> {
    list.itemAnimator = null
    // A fixed 1080 by 5000 size lets the list bind its rows without a window; rows past 5000 px
    // are not bound.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 5000)
    return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
}

/**
 * Empty TextViews are dropped, so the joined texts carry no doubled spaces.
 */
private fun texts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun rowText(view: View) = texts(view).joinToString(" ")
