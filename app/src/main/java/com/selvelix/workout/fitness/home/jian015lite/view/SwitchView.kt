/*
 * Draws a rounded switch whose background colour and round knob follow a progress value from 0 to
 * 100, and moves a separate hand view along with the knob. startAnim drives that value with a
 * ValueAnimator, and each new value triggers a redraw, where onDraw paints the background and then
 * the knob. When a run ends, progress returns to 0 and a new run starts, and the activity is
 * finished after the third run. The hand view and activity are only set once startAnim is called.
 */
package com.selvelix.workout.fitness.home.jian015lite.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import overlay.StringDecoder
import app.util.DensityUtils

@Keep
class SwitchView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val START_COLOR = StringDecoder.decode("")
    private val END_COLOR = StringDecoder.decode("")
    /**
     * Lets the update listener skip animator frames that repeat the same integer, avoiding
     * needless redraws.
     */
    private var mLastProgress: Int = 0
    private var mProgress: Int = 0

    private var mBgPaint: Paint? = null
    private var mProgressPaint: Paint? = null
    private var mValueAnim: ValueAnimator? = null
    private var mHandView: View? = null

    /**
     * Counts finished runs across restarts and is never reset, so the third finished run ends the
     * activity.
     */
    private var mCount = 0
    private var mActivity: Activity? = null

    init {
        initVariable()
    }

    private fun calculateColor(ratio: Float): Int {
        return Color.parseColor(calculateColor(START_COLOR, END_COLOR, ratio))
    }

    private fun drawBg(canvas: Canvas) {
        val bgRadius = DensityUtils.dpToPx(10F)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Progress 50 gives ratio 0.5, halfway between the two colours.
        mBgPaint?.color = calculateColor(mProgress / 100F)
        canvas.drawRoundRect(rectF, bgRadius.toFloat(), bgRadius.toFloat(), mBgPaint!!)
    }

    private fun drawSwitch(canvas: Canvas) {
        val padding = DensityUtils.dpToPx(2F)
        val radius = DensityUtils.dpToPx(8F)

        // Track left for the knob after both paddings and its diameter: if dpToPx gave 2 and 8 on
        // a 100 px wide view, maxOffset is 80 and progress 50 puts the knob's left edge at 2 + 40
        // = 42.
        val maxOffset = (width - padding - radius * 2 - padding)
        val startLeft = padding + (mProgress * (maxOffset) / 100F)
        // The hand view shifts by the knob's travel, 40 in that example, so it follows the knob.
        relayoutHandView(startLeft - padding)
        val rectF = RectF(startLeft, padding.toFloat(), startLeft + radius * 2, height - padding.toFloat())
        canvas.drawOval(rectF, mProgressPaint!!)
    }

    /**
     * 计算从起始颜色到结束颜色的转变
     *
     * @param fraction 转变的比例，即百分比
     * @return 转变后的颜色
     */
    private fun calculateColor(startColor: String, endColor: String, fraction: Float): String {
        // Each channel is two hex digits after the first character, and alpha takes everything
        // from index 7 on.
        val startR = Integer.parseInt(startColor.substring(1, 3), 16)
        val startG = Integer.parseInt(startColor.substring(3, 5), 16)
        val startB = Integer.parseInt(startColor.substring(5, 7), 16)
        val startA = Integer.parseInt(startColor.substring(7), 16)
        val endR = Integer.parseInt(endColor.substring(1, 3), 16)
        val endG = Integer.parseInt(endColor.substring(3, 5), 16)
        val endB = Integer.parseInt(endColor.substring(5, 7), 16)
        val endA = Integer.parseInt(endColor.substring(7), 16)
        // Channels are interpolated linearly and truncated: from 0x20 to 0xA0 at fraction 0.5
        // gives 32 + 64 = 96, written "60".
        val startRStr = getHexString(((endR - startR) * fraction + startR).toInt())
        val startGStr = getHexString(((endG - startG) * fraction + startG).toInt())
        val startBStr = getHexString(((endB - startB) * fraction + startB).toInt())
        val startAStr = getHexString(((endA - startA) * fraction + startA).toInt())
        return StringDecoder.decode("") + startRStr + startGStr + startBStr + startAStr
    }

    private fun getHexString(value: Int): String {
        var s = Integer.toHexString(value)
        // Pads to two digits so every channel keeps its width, so 5 becomes "05".
        if (s.length == 1) {
            s = "0$s"
        }
        return s
    }

    private fun initVariable() {
        mBgPaint = Paint()
        mBgPaint?.isAntiAlias = true
        mBgPaint?.style = Paint.Style.FILL
        mBgPaint?.color = Color.parseColor(START_COLOR)

        mProgressPaint = Paint()
        mProgressPaint?.isAntiAlias = true
        mProgressPaint?.style = Paint.Style.FILL
        mProgressPaint?.color = Color.parseColor(StringDecoder.decode(""))
    }

    private fun relayoutHandView(offsetX: Float) {
        mHandView?.translationX = offsetX
    }

    override fun onDraw(canvas: Canvas) {
        drawBg(canvas)
        drawSwitch(canvas)
    }

    /**
     * 开启动画
     */
    fun startAnim(activity: Activity, view: View) {
        mActivity = activity
        mHandView = view
        // Each call builds a new animator that runs from 0 to 100 over 1000 ms, linearly, after a
        // 1000 ms delay.
        mValueAnim = ValueAnimator.ofInt(0, 100)
        mValueAnim?.duration = 1000
        mValueAnim?.startDelay = 1000
        mValueAnim?.interpolator = LinearInterpolator()
        mValueAnim?.addUpdateListener {
            val value = it.animatedValue.toString().toInt()
            if (value == mLastProgress) return@addUpdateListener

            mProgress = value
            mLastProgress = mProgress

            postInvalidate()
        }
        mValueAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Progress is reset before the next run so the switch is redrawn at its start
                // position.
                mProgress = 0
                postInvalidate()
                stopAnim()

                mCount++
                if (mCount >= 3) {
                    mActivity?.finish()
                } else {
                    startAnim(mActivity!!, mHandView!!)
                }
            }
        })
        mValueAnim?.start()

    }

    /**
     * 暂停动画，并且清除所有的更新监听
     */
    fun stopAnim() {
        // Only update listeners are removed, so progress writes stop while the end listener stays
        // attached.
        mValueAnim?.removeAllUpdateListeners()
        mValueAnim?.pause()
    }
}
