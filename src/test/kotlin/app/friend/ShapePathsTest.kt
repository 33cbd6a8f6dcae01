/*
 * Checks ShapePaths: each listed shape's raw outline runs from 0 to its paired size on both axes,
 * and scalePath fits shape 0 into a 200 by 100 box with padding 10.
 */
package app.friend

import android.graphics.RectF
import app.friend.ui.ShapePaths
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShapePathsTest {
    /** Each outline spans its point data, and scalePath fits it to the smaller side plus padding. */
    @Test
    fun outlinesSpanTheirPointsAndScaleToTheSmallerSide() {
        for ((shape, size) in listOf(1 to 384f, 2 to 384f, 3 to 384f, 4 to 32f, 7 to 540f)) {
            assertBounds(ShapePaths.buildShape(shape).bounds(), 0f, size)
        }
        // The smaller side is 100, so the outline spans 100 and, shifted by the padding, runs from
        // 10 to 110 on both axes.
        assertBounds(ShapePaths.scalePath(ShapePaths.buildShape(0), 200f, 100f, 10f).bounds(), 10f, 110f)
    }

    private fun android.graphics.Path.bounds() = RectF().also { computeBounds(it, true) }

    private fun assertBounds(b: RectF, from: Float, to: Float) =
        listOf(b.left, b.top, b.right, b.bottom).zip(listOf(from, from, to, to)).forEach { (a, e) -> assertEquals(b.toString(), e, a, 0.01f) }
}
