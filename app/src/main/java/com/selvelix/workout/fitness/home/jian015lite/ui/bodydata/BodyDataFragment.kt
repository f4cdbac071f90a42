/*
 * Shows the user's latest body measurements, a BMI marker, a target-weight label and a
 * weight-history line chart. The view model is created in onCreateView, observers are registered
 * in onViewCreated against the view lifecycle, and onStart asks for the latest record.
 * BeanObserver handles that record and then asks for the full history, which the chart observer
 * here turns into one point per record, with the record's index as x. The height, weight and
 * target rows each open AddBodyDataActivity. setTarget and every requireView lookup need the
 * fragment's view to exist.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.AudioLogger
import app.util.DateUtils2
import app.util.DensityUtils
import app.util.DisplayUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView
import com.selvelix.workout.fitness.home.jian015lite.view.MyLineChart
import overlay.StringDecoder

class BodyDataFragment : Fragment() {

    var bodyDataViewModel: BodyDataViewModel? = null

    /**
     * Places the target label vertically on a scale of 28 dp per 25 units, counting down from 100.
     * With 3 px per dp, bmiScale is 84 / 25 = 3.36, and a target of 70 gives 3.36 * 30 + 24 =
     * 124.8, truncated to a top margin of 124 px. A target above 100 gives a margin smaller than
     * the 8 dp base.
     */
    fun setTarget(target : Int) {
        requireView().findViewById<FontTextView>(R.id.targetTv).text = "$target"
        val bmiRun = 28f
        val bmiScale  = DisplayUtils.dpToPx(bmiRun) / 25f
        val untilBmi = 100
        val targetMargin = (bmiScale*(untilBmi-target) + DisplayUtils.dpToPx(8f))
        val layoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = targetMargin.toInt()
        // Horizontally the label is pinned 66 dp in from the screen's right edge, whatever the
        // width of its parent.
        layoutParams.leftMargin = DensityUtils.getScreenWidth() - DisplayUtils.dpToPx(66f)

        requireView().findViewById<TextView>(R.id.targetTv).layoutParams = layoutParams
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so it survives configuration changes but is
        // not shared with the activity.
        bodyDataViewModel = ViewModelProviders.of(this).get(BodyDataViewModel::class.java)

        return inflater.inflate(R.layout.fragment_body_data, container, false)

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, including on return from AddBodyDataActivity, so the
        // latest record is requested again after any edit made there.
        bodyDataViewModel?.getLastData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.llHeight).setOnClickListener {
            val intent = Intent(StringDecoder.decode(""))
            intent.setClass(VApp.getAppContext(), AddBodyDataActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.llWeight).setOnClickListener {
            val intent = Intent(StringDecoder.decode(""))
            intent.setClass(VApp.getAppContext(), AddBodyDataActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.llTarget).setOnClickListener {
            val intent = Intent(StringDecoder.decode(""))
            intent.setClass(VApp.getAppContext(), AddBodyDataActivity::class.java)
            startActivity(intent)
        }
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not duplicated when the view is recreated.
        bodyDataViewModel?.bodyDataBean?.observe(viewLifecycleOwner, BeanObserver(this))

        bodyDataViewModel?.bodyDataHistory?.observe(viewLifecycleOwner, Observer {
            var targetWeight = 0
            // An empty history leaves the chart container's visibility as the layout or an earlier
            // update set it.
            if (it.isEmpty()) {
                return@Observer
            }
            AudioLogger.trace()
            requireView().findViewById<LinearLayout>(R.id.llChart).visibility = View.VISIBLE
            requireView().findViewById<MyLineChart>(R.id.chartView).setDrawBorders(false)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.O(false)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.p0(false)

            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.textColor = resources.getColor(R.color.chart_axis_text)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.q0(0f)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.r0(25f)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.N(0f)
            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.M(60f)
            val entities = ArrayList<Entry>()
            // Each record becomes a point whose x is its list index. targetWeight ends as the last
            // non-zero target in list order, so targets of 0, 60, 0 and 65 give 65.
            it.forEachIndexed { index, bodyDataBean ->
                AudioLogger.log(StringDecoder.decode("") + index)
                entities.add(Entry(index.toFloat(), bodyDataBean.weight.toFloat()))
                if (bodyDataBean.targetWeight != 0)
                    targetWeight = bodyDataBean.targetWeight
            }
            AudioLogger.log(StringDecoder.decode("") + entities.size)
            val notAdjustDataSet = LineDataSet(entities, "")
            notAdjustDataSet.V0(resources.getColor(R.color.chart_weight_line))
            notAdjustDataSet.e1(1.6f)
            notAdjustDataSet.setMode(LineDataSet.Mode.LINEAR)
            notAdjustDataSet.h1(4f)
            notAdjustDataSet.g1(resources.getColor(R.color.chart_weight_line))
            notAdjustDataSet.i1(false)
            notAdjustDataSet.j1(true)
            notAdjustDataSet.d1(false)
            val lineDataSetWrapper = LineData(notAdjustDataSet)


            requireView().findViewById<MyLineChart>(R.id.chartView).setNoDataText(StringDecoder.decode("") )

            lineDataSetWrapper.t(false)
            val xAxis = requireView().findViewById<MyLineChart>(R.id.chartView).getXAxis()

            requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.H()

            // A limit line is built only for a non-zero target.
            if (targetWeight != 0) {
                val ll = LimitLine(targetWeight.toFloat(), "$targetWeight")
                ll.u(0.5f)
                ll.t(resources.getColor(R.color.bmi_normal))
                ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM)
                ll.k(-5f)
                ll.j(10000f)
                ll.i(10f)
                ll.setTextColor( resources.getColor(R.color.bmi_normal))
                requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.R(true)

                xAxis.R(true)

                requireView().findViewById<MyLineChart>(R.id.chartView).axisLeft.l(ll)

            }

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.S(1f)
            xAxis.N(0f)
            xAxis.setLabelCount(6, false)
            xAxis.P(false)
            // Maps an x value back to a record by truncating it to an index into the view model's
            // current history, so 2.7 shows the timestamp of the record at index 2. An index
            // outside the list produces an empty label through the catch.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {

                    return try {
                        AudioLogger.logValue(value)
                        DateUtils2.helper.formatTimestamp(bodyDataViewModel?.bodyDataHistory?.value?.get(value.toInt())?.genTimestamp)
                } catch (e : IndexOutOfBoundsException) {
                        ""
                }
            }
         }
            xAxis.textColor = resources.getColor(R.color.chart_axis_text)
            xAxis.K(resources.getColor(R.color.chart_grid))
            xAxis.T(resources.getColor(R.color.chart_grid))
            xAxis.k(12f)
            xAxis.L(1f)
            xAxis.U(1f)


            requireView().findViewById<MyLineChart>(R.id.chartView).setExtraBottomOffset(DensityUtils.dpToPxFloat(0.8f))
            val axisLeft = requireView().findViewById<MyLineChart>(R.id.chartView).getAxisLeft()
            val axisRight = requireView().findViewById<MyLineChart>(R.id.chartView).getAxisRight()
            axisRight.setEnabled(false)
            axisLeft.P(true)
            axisLeft.S(25f)
            axisLeft.setLabelCount(5, true)
            axisLeft.N(0f)
            axisLeft.M(100f)
            // Left-axis labels are truncated to whole numbers, so 62.9 shows as 62.
            axisLeft.valueFormatter = WholeNumberFormatter()


            axisLeft.textColor = resources.getColor(R.color.chart_axis_text)


            // 获取 LineChart 图例
            val legend = requireView().findViewById<MyLineChart>(R.id.chartView).getLegend()
            // 是否绘制图例
            legend.setEnabled(false)
            val description: Description = Description()
            description.setEnabled(false)
            requireView().findViewById<MyLineChart>(R.id.chartView).setDescription(description)
            // With more than six points, the viewport is zoomed 1.5 times along x, left unscaled
            // along y, and the chart is invalidated.
            if (entities.size > 6) {

                val matrix = Matrix()
                matrix.postScale(1.5f, 1.0f) //两个参数分别是x,y轴的缩放比例
                // 重置图表的缩放和视图的位置
                requireView().findViewById<MyLineChart>(R.id.chartView).viewPortHandler.refresh(matrix, requireView().findViewById<MyLineChart>(R.id.chartView), true)

            }
            // A lone point at x = 0 takes a separate branch from a series with more than one
            // point.
            if (entities.size == 1) {
                requireView().findViewById<MyLineChart>(R.id.chartView).getXAxis().N(0f)
                requireView().findViewById<MyLineChart>(R.id.chartView).getXAxis().M(100f)
            } else {

                requireView().findViewById<MyLineChart>(R.id.chartView).getXAxis().J()
                requireView().findViewById<MyLineChart>(R.id.chartView).getXAxis().I()

            }
            requireView().findViewById<MyLineChart>(R.id.chartView).setData(lineDataSetWrapper)

        })

    }
}
