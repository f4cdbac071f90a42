/*
 * Computes BMI from a body-data record and places a marker over a five-segment BMI bar in the
 * fragment's view. The value is weight over the square of the height in metres, with height read
 * in centimetres. The bracket it falls in picks the segment view, the tip drawable and one colour
 * that is applied to the marker's rod, number and label. The marker's start margin is then set to
 * the chosen segment's x plus a fraction of its width. It runs as a posted Runnable, and it relies
 * on the segment views having been laid out when it executes.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AudioLogger
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import overlay.StringDecoder

class BmiPostRunnable(private val bean: BodyDataBean?, private val beanObserver: BeanObserver) : Runnable {

    override fun run() {

        // A null record falls back to 0 for both values, which leads to the -1 sentinel below.
        val height = bean?.height ?: 0
        val weight = bean?.weight ?: 0
        val fragment = beanObserver.fragment

        // Converts centimetres to metres: a height of 170 becomes 1.7, so a weight of 65 gives 65
        // / (1.7 * 1.7), about 22.49.
        val heightF = height / 100f
        var bmi = weight / (heightF * heightF)
        // A zero height divides to infinity or NaN, so any non-positive input is replaced by -1
        // and the no-data branch runs instead.
        if (height<=0 || weight<=0) {
            bmi = -1f
        }
        // The number is formatted with a decoded pattern before the sentinel is checked, so -1 is
        // formatted as well; the no-data branch then hides it by giving it a transparent text
        // colour.
        fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).text = String.format(StringDecoder.decode(""), bmi)
        var bmiEnd : Float
        var startMargin: Float
        var widthMargin: Int?
        var tipBackgroundRes : Int
        // In the no-data case the marker is anchored to the first segment, and the rod, number and
        // label are blanked through transparent colours and an empty label rather than through
        // visibility.
        if (bmi == -1f) {
            bmiEnd = 18.75f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_0)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_0)?.width
            tipBackgroundRes = R.drawable.bmi_tip_none
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(Color.TRANSPARENT)
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(Color.TRANSPARENT)
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(Color.TRANSPARENT)
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = ""
        } else if (bmi <= 18.75) {
            bmiEnd = 18.75f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_0)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_0)?.width
            tipBackgroundRes = R.drawable.bmi_tip_0
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(fragment.resources.getColor(R.color.bmi_underweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(fragment.resources.getColor(R.color.bmi_underweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(fragment.resources.getColor(R.color.bmi_underweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = StringDecoder.decode("")
        } else if (bmi <= 25) {
            bmiEnd = 25f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_1)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_1)?.width
            tipBackgroundRes = R.drawable.bmi_tip_1
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(fragment.resources.getColor(R.color.bmi_normal))
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(fragment.resources.getColor(R.color.bmi_normal))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(fragment.resources.getColor(R.color.bmi_normal))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = StringDecoder.decode("")
        } else if (bmi <= 30) {
            bmiEnd= 30f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_2)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_2)?.width
            tipBackgroundRes = R.drawable.bmi_tip_2
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(fragment.resources.getColor(R.color.bmi_overweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(fragment.resources.getColor(R.color.bmi_overweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(fragment.resources.getColor(R.color.bmi_overweight))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = StringDecoder.decode("")
        } else if (bmi <= 40) {
            bmiEnd = 40f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_3)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_3)?.width
            tipBackgroundRes = R.drawable.bmi_tip_3
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(fragment.resources.getColor(R.color.bmi_obese_2))
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(fragment.resources.getColor(R.color.bmi_obese_2))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(fragment.resources.getColor(R.color.bmi_obese_2))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = StringDecoder.decode("")
        } else {
            // The open-ended top bracket uses 50 as its divisor, so a BMI of 45 sits at 0.9 of the
            // last segment's width.
            bmiEnd = 50f
            startMargin = fragment.requireView().findViewById<View>(R.id.vBMI_4)?.x ?: 0f
            widthMargin = fragment.requireView().findViewById<View>(R.id.vBMI_4)?.width
            tipBackgroundRes = R.drawable.bmi_tip_4
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setBackgroundResource(tipBackgroundRes)
            fragment.requireView().findViewById<View>(R.id.tvBmiRod).setBackgroundColor(fragment.resources.getColor(R.color.bmi_obese_3))
            fragment.requireView().findViewById<TextView>(R.id.tvBmiNum).setTextColor(fragment.resources.getColor(R.color.bmi_obese_3))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).setTextColor(fragment.resources.getColor(R.color.bmi_obese_3))
            fragment.requireView().findViewById<TextView>(R.id.tvBMI).text = StringDecoder.decode("")
        }


        val bmiTipLL = fragment.requireView().findViewById<LinearLayout>(R.id.llBMITip)
        val layoutParams = bmiTipLL.layoutParams as LinearLayout.LayoutParams
        // The fraction is the BMI over the bracket's upper bound, not its offset from the lower
        // bound: 22.49 / 25 is about 0.9, which places the marker 90% of the way across the second
        // segment.
        val perParentWidth = bmi/ bmiEnd
        // Only the upper side is clamped. A BMI of 60 gives 1.2, which is clamped to 1 and puts
        // the marker at the right edge of the last segment. The -1 sentinel gives about -0.053,
        // which places the marker slightly left of the first segment's x. A missing segment width
        // counts as 0.
        val margin = (startMargin + (if (perParentWidth > 1) 1f else perParentWidth) * (widthMargin ?: 0)).toInt()
        AudioLogger.log(StringDecoder.decode("") + bmi + StringDecoder.decode("") + startMargin + StringDecoder.decode("") + widthMargin + StringDecoder.decode("") + perParentWidth + StringDecoder.decode("") + margin)
        layoutParams.marginStart = margin
        // Reassigning layoutParams is what applies the new margin, because setting them requests a
        // new layout.
        bmiTipLL.layoutParams = layoutParams


    }
}
