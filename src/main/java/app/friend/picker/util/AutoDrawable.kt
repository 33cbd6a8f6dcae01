package app.friend.picker.util

import android.content.Context
import android.util.TypedValue
import com.kakao.sdk.v2.partner.friend.R

/**
 * One of the profile placeholders, always the same one for the same number.
 */
fun Int.autoDrawable(context: Context): TypedValue {
    val placeholders = context.resources.obtainTypedArray(R.array.profile_placeholders)
    val value = TypedValue()
    placeholders.getValue(Math.floorMod(this, placeholders.length()), value)
    placeholders.recycle()
    return value
}
