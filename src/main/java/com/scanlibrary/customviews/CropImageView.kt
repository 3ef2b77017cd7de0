/*
 * Lets the user adjust a four-sided crop outline over an image. onDraw maps the stored corners
 * through imageMatrix into view coordinates. onTouchEvent maps touches back through the inverted
 * matrix, so edits stay in bitmap pixels whatever the scaling.
 */
package com.scanlibrary.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot

/**
 * Shows a bitmap with the four crop corners over it. Corners are kept in bitmap pixels in the
 * order top-left, top-right, bottom-right, bottom-left; a touch drags the nearest one.
 */
class CropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Read by the scan screens after dragging. Indexes 2i and 2i+1 hold corner i; for example, 4
     * and 5 hold bottom-right.
     */
    var points = FloatArray(8)
        private set
    private var dragged = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.CYAN
        strokeWidth = 6f
        style = Paint.Style.STROKE
    }

    fun setImage(bitmap: Bitmap, corners: FloatArray) {
        setImageBitmap(bitmap)
        points = corners
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = FloatArray(8)
        imageMatrix.mapPoints(p, points)
        for (i in 0 until 4) {
            // Wraps around to close the outline: for i equal to 3, j is 0, which joins bottom-left
            // back to top-left.
            val j = (i + 1) % 4
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], paint)
            canvas.drawCircle(p[2 * i], p[2 * i + 1], 24f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val touch = floatArrayOf(event.x, event.y)
        inverse.mapPoints(touch)
        when (event.action) {
            // Always picks the nearest corner, however far away. The range is never empty, so the
            // non-null assertion holds.
            MotionEvent.ACTION_DOWN -> dragged = (0 until 4).minByOrNull {
                hypot(points[2 * it] - touch[0], points[2 * it + 1] - touch[1])
            }!!
            MotionEvent.ACTION_MOVE -> if (dragged >= 0) {
                // Clamps to the image bounds; for example, a touch mapped to x of minus 10 stores
                // 0.
                points[2 * dragged] = touch[0].coerceIn(0f, drawable.intrinsicWidth.toFloat())
                points[2 * dragged + 1] = touch[1].coerceIn(0f, drawable.intrinsicHeight.toFloat())
                invalidate()
            }
            else -> dragged = -1
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true
    }
}
