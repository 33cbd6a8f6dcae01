package app.friend.picker.util

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

/**
 * Shows the placeholder, then the image at the url once it is downloaded, unless the view was
 * given another url meanwhile.
 */
class DefaultImageLoader private constructor() {
    private var url: String? = null
    private var placeholder = 0

    fun load(url: String?) = apply { this.url = url }

    fun placeholder(resId: Int) = apply { placeholder = resId }

    fun into(view: ImageView) {
        view.setImageResource(placeholder)
        val url = url
        view.tag = url
        if (url == null) return
        thread(isDaemon = true) {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }

    companion object {
        /** The view to load into brings its own context, so [context] is not kept. */
        fun with(@Suppress("UNUSED_PARAMETER") context: Context) = DefaultImageLoader()
    }
}
