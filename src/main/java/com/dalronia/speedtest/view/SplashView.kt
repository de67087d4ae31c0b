/*
 * Draws a horizontal progress bar: a faint, full-width rounded track with an opaque rounded fill
 * on top whose width follows progressValue. Setting progressValue works out the fill width from
 * the current view width and asks for a redraw, while onDraw only reads the stored width.
 */
package com.dalronia.speedtest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dalronia.speedtest.R
import util.dp

class SplashView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private var progressWidth: Float = 0f
    var progressValue: Float = 0f
        set(value) {
            field = value
            // Maps a 0–100 value onto the width less 5dp. For example, 50 on a 205dp-wide view
            // gives 100dp. Before layout the width is 0, so the result is negative and the clamp
            // below raises it to 10dp.
            this.progressWidth = ((width.toFloat() - 5f.dp) / 100) * value
            // Keeps the fill at least 10dp wide, matching the 10dp corner radius, so zero progress
            // still draws a small rounded cap.
            if (progressWidth < 10f.dp) {
                progressWidth = 10f.dp
            }
            this.invalidate()
        }

    private val backgroundPaintLazy by lazy {
        Paint().apply {
            this.color = ResourcesCompat.getColor(
                resources, R.color.main_start_color, null
            )
            this.style = Paint.Style.FILL
            // An alpha of 20 out of 255 makes the track a faint tint of the same colour as the
            // fill.
            this.alpha = 20
            this.isAntiAlias = true
            this.strokeCap = Paint.Cap.ROUND
        }
    }
    private val progressPaintLazy by lazy {
        Paint().apply {
            this.color = ResourcesCompat.getColor(
                resources, R.color.main_start_color, null
            )
            this.style = Paint.Style.FILL
            this.isAntiAlias = true
            this.strokeCap = Paint.Cap.ROUND
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            10f.dp,
            10f.dp,
            backgroundPaintLazy
        )

        canvas.drawRoundRect(
            0f,
            0f,
            progressWidth,
            height.toFloat(),
            10f.dp,
            10f.dp,
            progressPaintLazy
        )
    }
}
