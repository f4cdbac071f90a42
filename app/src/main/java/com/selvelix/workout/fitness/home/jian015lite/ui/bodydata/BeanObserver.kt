/*
 * Reacts to each new body-data record by filling the height, weight and target fields of the
 * fragment's view and revealing the BMI block. It hands the record to BmiPostRunnable, posted on
 * the first BMI segment view, so that marker placement runs in a later UI-thread message. It then
 * asks the fragment's view model for the full history that feeds the chart. A null record is
 * ignored.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.util.AudioLogger
import com.github.mikephil.charting.components.LimitLine
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView

class BeanObserver(val fragment: BodyDataFragment) : Observer<BodyDataBean> {
    override fun onChanged(it: BodyDataBean?) {
        AudioLogger.trace()
        it?.run {
            AudioLogger.trace()
            fragment.requireView().findViewById<LinearLayout>(R.id.llBMI).visibility = View.VISIBLE
            fragment.requireView().findViewById<FontTextView>(R.id.tvHeight).text = height.toString()
            fragment.requireView().findViewById<FontTextView>(R.id.tvWeight).text = weight.toString()
            // tvTarget is looked up with a safe call, so a layout without that view is skipped
            // here, unlike the three lookups above it.
            fragment.requireView().findViewById<FontTextView>(R.id.tvTarget) ?.text = targetWeight.toString()

            // A target of 0 is treated as unset, so the target label is repositioned only for a
            // non-zero value.
            if (targetWeight != 0)
            {
                fragment.setTarget(targetWeight)

                // built here but not attached to any chart
                val ll = LimitLine(targetWeight.toFloat(), "$targetWeight")
                ll.u(1f)
                ll.t(fragment.resources.getColor(R.color.bmi_normal))
                ll.setLabelPosition( LimitLine.LimitLabelPosition.RIGHT_TOP)
                ll.i(9f)
                ll.setTextColor( fragment.resources.getColor(R.color.bmi_normal))

            }

            fragment.requireView().findViewById<View>(R.id.vBMI_0).post(BmiPostRunnable(it, this@BeanObserver))

            fragment.bodyDataViewModel?.getAllData()
        }
    }
}
