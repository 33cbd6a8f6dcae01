/*
 * Produces closed outline paths for the shape codes 1 to 4, falling back to a square for any other
 * code, and fits them to a view. buildShape turns a point table into cubic Bezier segments in that
 * table's own units. scalePath then maps the path onto the view. Callers need both steps, because
 * the tables use different spans (32, 384 or 540 units).
 */
package app.friend.ui

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray
import kotlin.math.min

object ShapePaths {
    private val pathCache = SparseArray<Path>()

    // Scales the path to the smaller of width and height, then offsets it by padding.
    @JvmStatic
    fun scalePath(
        path: Path,
        width: Float,
        height: Float,
        padding: Float
    ): Path {
        val bounds = RectF()
        val matrix = Matrix()
        // The target size is the shorter side, so a 100 by 80 box gives 80 for both axes.
        val minSize = min(width, height)
        val scalePercent = 100f

        path.computeBounds(bounds, true)
        // Each axis gets its own factor, so non-square bounds are stretched to a square. A
        // 540-unit square in that 80 box scales by 80/540, about 0.148, and a scalePercent of 100
        // leaves this unchanged.
        val xScale = minSize / bounds.width() * scalePercent / 100.0f
        val yScale = minSize / bounds.height() * scalePercent / 100.0f
        matrix.setScale(xScale, yScale)
        // Translating after scaling means padding is in output pixels, not path units. Any offset
        // of the bounds from the origin is scaled, not removed.
        matrix.postTranslate(padding, padding)

        // The input path is changed in place, and the same object is returned.
        path.transform(matrix)
        return path
    }

    /**
     * Outline for shape 4 in a 32-unit space: one start point, then six cubic segments of three
     * points each.
     */
    private val bubblePoints = arrayOf(
        PointF(5.0295334f, 29.660559f),
        PointF(7.855174f, 27.023523f),
        PointF(9.0f, 22.659832f),
        PointF(9.0f, 16.0f),
        PointF(9.0f, 9.340168f),
        PointF(7.855174f, 4.9764776f),
        PointF(5.0295334f, 2.3394415f),
        PointF(7.543037f, 0.6952579f),
        PointF(11.115303f, 0.0f),
        PointF(16.0f, 0.0f),
        PointF(27.884445f, 0.0f),
        PointF(32.0f, 4.115556f),
        PointF(32.0f, 16.0f),
        PointF(32.0f, 27.884445f),
        PointF(27.884445f, 32.0f),
        PointF(16.0f, 32.0f),
        PointF(11.115303f, 32.0f),
        PointF(7.543037f, 31.304743f),
        PointF(5.0295334f, 29.660559f)
    )

    /**
     * Outline for shape 1 in a 384-unit space, with six cubic segments after the start point.
     */
    private val cornerPoints = arrayOf(
        PointF(383.816f, 206.345f),
        PointF(270.335f, 215.99f),
        PointF(215.891f, 271.217f),
        PointF(206.341f, 383.816f),
        PointF(201.668f, 383.939f),
        PointF(196.888f, 383.999f),
        PointF(192.0f, 383.999f),
        PointF(50.667f, 383.999f),
        PointF(0.0f, 333.332f),
        PointF(0.0f, 191.999f),
        PointF(0.0f, 55.999f),
        PointF(50.6667f, -0.001f),
        PointF(192.0f, -0.001f),
        PointF(333.333f, -0.001f),
        PointF(384.0f, 50.6657f),
        PointF(384.0f, 191.999f),
        PointF(384.0f, 196.889f),
        PointF(383.939f, 201.67f),
        PointF(383.816f, 206.344f)
    )

    private val dotPoints = arrayOf(PointF(384.0f, 191.997f))

    /**
     * Outline for shape 3 in a 384-unit space, with five cubic segments.
     */
    private val flowerPoints = arrayOf(
        PointF(194.686f, 0.0f),
        PointF(333.976f, 0.642036f),
        PointF(384.0f, 51.5603f),
        PointF(384.0f, 191.997f),
        PointF(384.0f, 333.333f),
        PointF(333.333f, 384.0f),
        PointF(192.0f, 384.0f),
        PointF(50.667f, 384.0f),
        PointF(0.0f, 333.333f),
        PointF(0.0f, 191.997f),
        PointF(0.0f, 134.912f),
        PointF(8.92644f, 91.921f),
        PointF(29.7373f, 61.25f),
        PointF(107.69f, 59.2053f),
        PointF(161.362f, 40.0991f),
        PointF(194.686f, -0.0002f)
    )

    /**
     * Outline for shape 2 in a 384-unit space, with six cubic segments.
     */
    private val shieldPoints = arrayOf(
        PointF(189.123f, 0.0f),
        PointF(221.469f, 38.9616f),
        PointF(273.006f, 58.1043f),
        PointF(347.337f, 61.0344f),
        PointF(330.268f, 94.6682f),
        PointF(322.234f, 138.05f),
        PointF(322.234f, 191.997f),
        PointF(322.234f, 250.41f),
        PointF(330.997f, 296.041f),
        PointF(350.0f, 330.369f),
        PointF(320.604f, 368.401f),
        PointF(270.148f, 384.001f),
        PointF(191.806f, 384.001f),
        PointF(50.616f, 384.001f),
        PointF(0.0f, 333.333f),
        PointF(0.0f, 191.998f),
        PointF(0.0f, 56.86f),
        PointF(49.9738f, 0.71f),
        PointF(189.123f, 0.001f)
    )

    /**
     * Outline for any code other than 1 to 4, in a 540-unit space, with four cubic segments.
     */
    private val squarePoints = arrayOf(
        PointF(270.0f, 540.0f),
        PointF(71.251f, 540.0f),
        PointF(0.0f, 468.754f),
        PointF(0.0f, 270.0f),
        PointF(0.0f, 71.2511f),
        PointF(71.2511f, 0.0f),
        PointF(270.0f, 0.0f),
        PointF(468.754f, 0.0f),
        PointF(540.0f, 71.2511f),
        PointF(540.0f, 270.0f),
        PointF(540.0f, 468.754f),
        PointF(468.754f, 540.0f),
        PointF(270.0f, 540.0f)
    )

    // Builds the outline for the given shape type from cubic Bezier control points.
    fun buildShape(shape: Int): Path {
        val points = when (shape) {
            1 -> cornerPoints
            2 -> shieldPoints
            3 -> flowerPoints
            4 -> bubblePoints
            else -> squarePoints
        }
        val path = Path().apply {
            moveTo(points[0].x, points[0].y)
            // Each step uses two control points and an end point, so every table must hold 1 + 3n
            // points; any other size would index past the end.
            for (i in 1..points.lastIndex step 3) {
                cubicTo(
                    points[i].x, points[i].y,
                    points[i + 1].x, points[i + 1].y,
                    points[i + 2].x, points[i + 2].y
                )
            }
            // Shape 2 gets a separate zero-length subpath at the point (384, 191.997).
            if (shape == 2) {
                moveTo(dotPoints[0].x, dotPoints[0].y)
                lineTo(dotPoints[0].x, dotPoints[0].y)
            }
            // Shape 4 likewise gets a zero-length subpath at (0, 16), on the left edge of its
            // 32-unit space.
            if (shape == 4) {
                moveTo(0.0f, 16.0f)
                lineTo(0.0f, 16.0f)
            }
            close()
        }
        return path
    }
}
