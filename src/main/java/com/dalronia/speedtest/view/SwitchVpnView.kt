/*
 * Animates a switch between Disconnect and Connect and reports the final state through a callback.
 * When disconnected, toggle() grows a fill across the width, then sweeps a knob left to right up
 * to eleven times; applyConnected then sets the connected look and the callback fires. When
 * connected, the knob sweeps right to left, the fill shrinks, and DisconnectEndListener applies
 * the disconnected look and fires the callback. Animators write only to shared fields (knobX,
 * fillWidth, showFill, showArcs, viewType), and onDraw paints from them in a fixed layer order.
 * setOnCallback must run before any chain ends.
 */
package com.dalronia.speedtest.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import util.dp
import kotlin.math.abs
import kotlin.math.cos

class SwitchVpnView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    /**
     * Starts 4dp left of the view so the knob begins off the left edge; the sweeps run between
     * -4dp and width+4dp.
     */
    private var knobX: Float = (-4f).dp
    private var fillWidth: Float = 0f
    private var viewType: ConnectionState = ConnectionState.Disconnect
    private var showFill: Boolean = false
    private var showArcs: Boolean = false
    /**
     * Written by toggle() and read by stopSwitching() to decide whether to cancel the sweep now or
     * two seconds later.
     */
    private var lastToggleTime: Long = 0

    /**
     * This is lateinit, so ending an animation chain before setOnCallback runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCallback: (state: ConnectionState) -> Unit
    /**
     * Replaced on every toggle, so cancel calls reach only the most recently created sweep
     * animator.
     */
    private var loopAnimator: ValueAnimator? = null

    private val backgroundPaintLazy by lazy {
        Paint().apply {
            this.isAntiAlias = true
            this.color = ResourcesCompat.getColor(
                resources,
                R.color.main_item_wifi_stroke,
                null
            )
        }
    }

    private val mainPaintLazy by lazy {
        Paint().apply {
            this.isAntiAlias = true
            this.color = ResourcesCompat.getColor(resources, R.color.main_start_color, null)
        }
    }

    private val mainArcPaintLazy by lazy {
        Paint().apply {
            this.isAntiAlias = true
            this.color = ResourcesCompat.getColor(resources, R.color.main_start_color, null)
            this.style = Paint.Style.STROKE
            this.strokeWidth = 1f
        }
    }

    private fun drawArcs(canvas: Canvas) {
        if (showArcs) {
            // Half-arcs 4dp wide sit at each edge: the left one spans 90° to 270° and opens
            // leftwards, and the right one spans -90° to 90° and opens rightwards.
            canvas.drawArc(0f, 6f.dp, 4f.dp, 14f.dp, 90f, 180f, false, mainArcPaintLazy)

            canvas.drawArc(width - 4f.dp, 6f.dp, width.toFloat(), 14f.dp, -90f, 180f, false, mainArcPaintLazy)
        }
    }

    private fun drawBackground(canvas: Canvas) {
        // The track is inset 6dp from the top and bottom; the connected overlay uses the same
        // bounds.
        canvas.drawRoundRect(
            0f,
            6f.dp,
            width.toFloat(),
            height - 6f.dp,
            24f,
            24f,
            backgroundPaintLazy
        )
    }

    /**
     * knobX is in pixels, so the radius is 0 at knobX 0 and reaches the full 4dp where
     * cos(knobX/30) is 0, near 47px (π/2·30).
     */
    private fun drawKnob(canvas: Canvas) {
        // The knob radius follows a cosine of its position, so it pulses while moving
        canvas.drawCircle(
            knobX,
            height.toFloat() / 2,
            (4f.dp - abs(cos(knobX.toDouble() / 30) * 4f.dp)).toFloat(),
            mainPaintLazy
        )
    }

    /**
     * The 9.5dp inset is larger than the track's 6dp, so the moving fill is a thinner bar inside
     * the track.
     */
    private fun drawProgressFill(canvas: Canvas) {
        canvas.drawRoundRect(
            0f,
            9.5f.dp,
            fillWidth,
            height - 9.5f.dp,
            24f,
            24f,
            mainPaintLazy
        )
    }

    /**
     * Drawn last, so when showFill is set this full-width bar paints over the track, fill, knob
     * and arcs wherever they overlap.
     */
    private fun drawConnectedFill(canvas: Canvas) {
        if (showFill) {
            canvas.drawRoundRect(
                0f,
                6f.dp,
                width.toFloat(),
                height - 6f.dp,
                24f,
                24f,
                mainPaintLazy
            )
        }
    }

    /**
     * fillWidth is set to a fixed 54dp rather than the view width. The full-width overlay enabled
     * here is what covers the view.
     */
    private fun applyConnected() {
        showFill = true
        showArcs = true
        fillWidth = 54f.dp
        viewType = ConnectionState.Connect
        invalidate()
    }

    private fun applyDisconnected() {
        showFill = false
        showArcs = false
        viewType = ConnectionState.Disconnect
        fillWidth = 0f
        invalidate()
    }

    /**
     * animatedValue can be cast to Float because every animator in this class is built with
     * ofFloat.
     */
    private fun updateFillWidth(animator: ValueAnimator) {
        fillWidth = animator.animatedValue as Float
        invalidate()
    }

    private fun updateKnobPosition(animator: ValueAnimator) {
        knobX = animator.animatedValue as Float
        invalidate()
    }

    /**
     * Configures and starts the loopAnimator that toggle() created; if it is null, nothing
     * happens.
     */
    private fun startLoopAnimation() {
        loopAnimator?.apply {
            this.duration = 1_000
            this.interpolator = LinearInterpolator()
            this.addUpdateListener(::updateKnobPositionLoop)
            this.repeatMode = ObjectAnimator.RESTART
            // RESTART with repeatCount 10 gives eleven one-second sweeps, about 11s in all, unless
            // the sweep is cancelled first.
            this.repeatCount = 10
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Android's onAnimationEnd also runs after cancel(), so stopSwitching ends the
                // sweep early and still completes the connect.
                override fun onAnimationEnd(animation: Animator) {
                    applyConnected()
                    onCallback.invoke(viewType)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            this.start()
        }
    }

    private fun updateKnobPositionLoop(animator: ValueAnimator) {
        knobX = animator.animatedValue as Float
        invalidate()
    }

    private fun cancelLoopAnimation() {
        loopAnimator?.cancel()
    }

    /**
     * Layer order matters: each later draw paints over the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgressFill(canvas)
        drawKnob(canvas)
        drawArcs(canvas)
        drawConnectedFill(canvas)
    }

    fun setOnCallback(onCallback: (state: ConnectionState) -> Unit) {
        this.onCallback = onCallback
    }

    fun toggle() {
        // Clears toolUsed at the start of either direction; the tool screens set it, not this
        // view.
        MyApplication.toolUsed = false
        lastToggleTime = System.currentTimeMillis()
        // Arcs show throughout either direction; only applyDisconnected hides them again.
        showArcs = true
        // Direction follows viewType, which changes only when a chain finishes or setType runs.
        if (viewType == ConnectionState.Disconnect) {
            // Created here but started only when the fill animation ends, through
            // startLoopAnimation. The width is read at toggle time.
            loopAnimator = ObjectAnimator.ofFloat((-4f).dp, width.toFloat() + 4f.dp)
            // The fill grows from 0 to the full width in 500ms before the knob sweep begins.
            val fillAnimator = ObjectAnimator.ofFloat(0f, width.toFloat())
            fillAnimator.duration = 500
            fillAnimator.interpolator = LinearInterpolator()
            fillAnimator.addUpdateListener(::updateFillWidth)
            fillAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    startLoopAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            fillAnimator.start()
        } else {
            // Hides the connected overlay at once so the sweep and the shrinking fill underneath
            // are visible.
            showFill = false
            // The reverse sweep runs right to left.
            loopAnimator = ObjectAnimator.ofFloat(width.toFloat() + 4f.dp, (-4f).dp)
            loopAnimator?.apply {
                this.duration = 1_000
                this.interpolator = LinearInterpolator()
                this.addUpdateListener(::updateKnobPosition)
                this.repeatMode = ObjectAnimator.RESTART
                this.repeatCount = 10
                this.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Runs after the eleventh sweep or after cancel(). It then shrinks the fill
                    // from full width to 0 over 500ms before the disconnected state is applied.
                    override fun onAnimationEnd(animation: Animator) {
                        val disconnectCompleteAnimator = ObjectAnimator.ofFloat(width.toFloat(), 0f)
                        disconnectCompleteAnimator.duration = 500
                        disconnectCompleteAnimator.interpolator = LinearInterpolator()
                        disconnectCompleteAnimator.addUpdateListener(FillWidthUpdateListener(this@SwitchVpnView))
                        disconnectCompleteAnimator.addListener(DisconnectEndListener(this@SwitchVpnView))
                        disconnectCompleteAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                this.start()
            }
        }
    }

    /**
     * Applies a state immediately, with no animation and no callback. Running animators are not
     * cancelled, and their end handlers can overwrite this state.
     */
    fun setType(viewType: ConnectionState) {
        this.viewType = viewType
        when (viewType) {
            ConnectionState.Connect -> applyConnected()
            ConnectionState.Disconnect -> applyDisconnected()
        }
        invalidate()
    }

    /**
     * Within 3s of the last toggle, cancelling is put off by 2s; for example, a call made 1s after
     * toggle cancels at 3s. Either way, cancelling fires onAnimationEnd, which finishes the
     * connect or disconnect chain.
     */
    fun stopSwitching() {
        if ((System.currentTimeMillis() - lastToggleTime) > 3_000) {
            loopAnimator?.cancel()
            // A knobX of 0 gives the knob a radius of 0, so it disappears.
            knobX = 0f
        } else {
            postDelayed({
                cancelLoopAnimation()
            }, 2_000)
        }
    }

    /**
     * A nested Kotlin class can write the outer view's private fillWidth through this reference.
     */
    private class FillWidthUpdateListener(private val view: SwitchVpnView) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.fillWidth = animation.animatedValue as Float
            view.invalidate()
        }
    }

    /**
     * Ends the disconnect chain: it resets to the disconnected look and reports Disconnect through
     * the view's callback.
     */
    class DisconnectEndListener(private val view: SwitchVpnView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            view.applyDisconnected()
            view.onCallback.invoke(view.viewType)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
