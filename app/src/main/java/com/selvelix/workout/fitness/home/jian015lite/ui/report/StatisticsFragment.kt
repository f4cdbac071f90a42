/*
 * Shows weekly workout statistics: totals, a bar chart of calories or minutes per day, and a row
 * of goal-day markers. setData reads stored counters, creates the StatisticsViewModel and
 * registers observers that redraw views whenever chartData, reportDate, isCalChart or weeklyDate
 * change. setHistory then styles the chart and wires the unit toggle and week arrows, which only
 * change view-model state and let the observers repaint. Both run from onActivityCreated, after
 * onCreateView has inflated the layout, so requireView is valid and viewModel exists before any
 * click handler reads it.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.util.AudioLogger
import app.util.DensityUtils
import app.util.PreferenceStore

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.FragmentSupport
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView

class StatisticsFragment(root: ReportFragment? = null) : FragmentSupport() {
    /**
     * Resolves the parent fragment on each access and casts it; this throws unless the fragment is
     * hosted inside a ReportFragment.
     */
    val root get() = parentFragment as ReportFragment
    companion object {
        fun create(fragment: ReportFragment): StatisticsFragment {
            return StatisticsFragment(fragment)
        }
    }
    /**
     * Set in setData; any access before setData has run, including from the click handlers, would
     * throw.
     */
    lateinit var viewModel: StatisticsViewModel
    /**
     * Lazy so resources are read only once the fragment is attached; indexed by bar x position in
     * the axis formatter.
     */
    private val weekArray by lazy {
        resources.getStringArray(R.array.week_arr)
    }

    private fun setData() {
        val preferenceStore = PreferenceStore
        // The goal section is only made visible here, never hidden, when the stored counter is
        // nonzero.
        if (preferenceStore.counter!=0){
            requireView().findViewById<FrameLayout>(R.id.goalRoot).visibility = View.VISIBLE
        }
        val tvTotalDay=requireView().findViewById<FontTextView>(R.id.tvTotalDay)
        tvTotalDay.text="${preferenceStore.launchCount}"
        viewModel=ViewModelProviders.of(this).get(StatisticsViewModel::class.java)
        // Each inner list of chartData holds the records for one bar, in bar order; totals cover
        // every record while each bar's height depends on the selected unit.
        viewModel.chartData.observe(viewLifecycleOwner, Observer {
            var totalCal = 0f
            var totalTime = 0
            var actionCount = 0
            val barData = mutableListOf<BarEntry>()
            it.forEachIndexed { index, list ->
                var value = 0f
                list.forEach {
                    totalCal += it.cal.toFloat()
                    // Duration has its fractional part dropped before being added to the total.
                    totalTime += it.costTime.toFloat().toInt()
                    value += if (viewModel.isCalChart.value == true) {
                        it.cal.toFloat()
                    } else {
                        it.costTime.toFloat().toInt().toFloat()
                    }
                    actionCount += it.actionCount
                    // The running bar value is truncated after every record, so calories 2.6 then
                    // 3.7 give 2 then 5, not 6.
                    value = value.toInt().toFloat()
                }
                AudioLogger.log("" + value)
                // time is summed in milliseconds and charted in minutes
                barData.add(BarEntry(index.toFloat(), if (viewModel.isCalChart.value == true) value else value/60000))
            }
            requireView().findViewById<FontTextView>(R.id.tvTotalCal).text = "${totalCal.toInt()}"
            requireView().findViewById<FontTextView>(R.id.tvTotalAction).text = "${actionCount}"
            // Rounds total milliseconds to the nearest minute with a floor of one: 90000 gives 1.5
            // + 0.5 = 2, and 0 gives 1.
            val time = maxOf(1,(totalTime/60000f + 0.5f).toInt())
            requireView().findViewById<FontTextView>(R.id.tvTotalTime).text = "${time}"
            AudioLogger.logValue("", totalTime)
            AudioLogger.logValue("", time)

            // If the chart already has data passing the f() check, its first data set is refilled
            // in place; otherwise a single green data set is built and attached.
            if (requireView().findViewById<BarChart>(R.id.chartView).data != null &&
                    requireView().findViewById<BarChart>(R.id.chartView)
                            .data.f() > 0
            ) {
                val set1 = requireView().findViewById<BarChart>(R.id.chartView)
                        .data.getDataSetByIndex(0) as BarDataSet
                set1.b1(barData)
                requireView().findViewById<BarChart>(R.id.chartView)
                        .data.s()
                requireView().findViewById<BarChart>(R.id.chartView).t()
                requireView().findViewById<BarChart>(R.id.chartView).invalidate()
            } else {
                // The empty label is not shown because the legend is disabled in setHistory.
                val set1 = BarDataSet(barData, "")
                set1.W0(resources.getColor(R.color.report_green))
                set1!!.G0(false)
                val dataSets: MutableList<BarDataSet> = mutableListOf()
                dataSets!!.add(set1!!)
                val data = BarData(dataSets)
                data.v(0.5f)
                requireView().findViewById<BarChart>(R.id.chartView)
                        .data = data

                requireView().findViewById<BarChart>(R.id.chartView)
                        .setFitBars(true)
                requireView().findViewById<BarChart>(R.id.chartView)
                        .invalidate()
            }
        })
        viewModel.reportDate.observe(viewLifecycleOwner, Observer {
            // The lookup is null-checked; a null pair passes null for both date arguments.
            requireView().findViewById<FontTextView>(R.id.tvDate)?.let { tvDate ->
                tvDate.text = getString(R.string.report_date, it?.first?.dateStr, it?.second?.dateStr)
            }
        })
        // Applies one of two left-axis setting pairs, 10 and 60 in time mode or 50 and 300 in
        // calorie mode; the time pair matches the defaults set in setHistory.
        viewModel.isCalChart.observe(viewLifecycleOwner, Observer {
            if(!it){
                requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                        .r0(10f)
                requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                        .M(60f)
            }else{
                requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                        .r0(50f)
                requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                        .M(300f)
            }
            // Writing chartData back to itself makes LiveData notify its observer again, so the
            // bars and totals are recomputed in the newly selected unit.
            viewModel.chartData.value = viewModel.chartData.value
        })
        viewModel.weeklyDate.observe(viewLifecycleOwner, Observer {
            // The goal row only appears when the stored flag is set; otherwise the weekly data is
            // ignored.
            if (preferenceStore.isFlagSet()){
                requireView().findViewById<FrameLayout>(R.id.flGetGoal).visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.ibEdit).setOnClickListener(GoalEditClickListener(this))
                // Order must match day keys 1 to 7 and the indexes of weeklyDateStr, since
                // position i stands for day i + 1.
                val textviewArray = arrayOf<Int>(R.id.tvMon,R.id.tvTues,R.id.tvWed,R.id.tvThur,R.id.tvFri,R.id.tvSat,R.id.tvSun)
                // The tip shows how many days have entries against the stored counter.
                view?.findViewById<TextView>(R.id.tvTip)?.let { tvTip ->
                    tvTip.text = getString(R.string.complete_goal,it.size,preferenceStore.counter)
                }
                for (i in 0..6){
                    // A day with an entry becomes a green dot, bordered when it is
                    // viewModel.dayOfWeek, and loses its label; for example i = 0 checks key 1 and
                    // styles tvMon.
                    if (it.containsKey(i+1)){
                        view?.findViewById<TextView>(textviewArray[i])?.let { textView ->
                            textView.setBackgroundResource(if(i+1 == viewModel.dayOfWeek){
                                R.drawable.shape_point_green_with_border_daily
                            }else{
                                R.drawable.shape_point_green
                            })
                        }
                        view?.findViewById<TextView>(textviewArray[i])?.let { textView ->
                            textView.text=""
                        }
                    }else{
                        // Days without an entry show the matching string from weeklyDateStr.
                        view?.findViewById<TextView>(textviewArray[i])?.let { textView ->
                            textView.text=viewModel.weeklyDateStr[i]
                        }
                    }
                }
            }
        })
        // Loading is started only after every observer above is registered.
        viewModel.currentWeek()
        viewModel.getWeekDay()
    }

    /**
     * Configures the chart's fixed look and binds the unit toggle and week arrows; it reads
     * viewModel, so it must follow setData.
     */
    private fun setHistory(){
        AudioLogger.reset()
        requireView().findViewById<BarChart>(R.id.chartView)
                .description.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chartView)
                .axisRight.O(false)
        requireView().findViewById<BarChart>(R.id.chartView)
            .axisRight.Q(false)
        // MPAndroidChart skips value labels once more than seven entries are visible.
        requireView().findViewById<BarChart>(R.id.chartView)
            .setMaxVisibleValueCount(7)
        requireView().findViewById<BarChart>(R.id.chartView)
                .setPinchZoom(false)
        requireView().findViewById<BarChart>(R.id.chartView)
                .setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.chartView)
                .setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.chartView)
            .setTouchEnabled(false)
        requireView().findViewById<BarChart>(R.id.chartView)
            .f(1500)

        requireView().findViewById<BarChart>(R.id.chartView)
                .setDrawGridBackground(false)

        requireView().findViewById<BarChart>(R.id.chartView).legend.isEnabled = false

        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                .O(false)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                .p0(false)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
            .textColor = resources.getColor(R.color.blue_eef6ff)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                .q0(0f)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
                .r0(10f)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
            .N(0f)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
            .M(60f)
        requireView().findViewById<BarChart>(R.id.chartView).axisLeft
            .j(10f)

        requireView().findViewById<BarChart>(R.id.chartView).apply {
            xAxis.apply {
                this.position = XAxis.XAxisPosition.BOTTOM
                P(false)
                textColor = resources.getColor(R.color.blue_eef6ff)
                K(resources.getColor(R.color.blue_b2c7ff))
                xAxis.k(12f)
                T(resources.getColor(R.color.blue_b2c7ff))
                // Resolved on the chart, not the axis, through the outer apply receiver; the dp
                // value is converted to pixels.
                setExtraBottomOffset(DensityUtils.dpToPxFloat(0.8f));
                this.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Bar x positions are the chartData indexes, so x = 0f shows weekArray[0].
                        return weekArray[value.toInt()]
                    }

                }
            }
        }

        requireView().findViewById<BarChart>(R.id.chartView).axisRight
            .isEnabled = false
        // Acts only when calorie mode is on: setting isCalChart to false fires its observer, which
        // rescales the axis and replots, while this handler swaps the highlight styles and the
        // title.
        requireView().findViewById<FontTextView>(R.id.tvTime)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (viewModel.isCalChart.value == true){
                        viewModel.isCalChart.value = false
                        requireView().findViewById<FontTextView>(R.id.tvTime).setTextColor(resources.getColor(R.color.text_color))
                        requireView().findViewById<FontTextView>(R.id.tvTime).setBackgroundResource(R.drawable.shape_cune)
                        requireView().findViewById<FontTextView>(R.id.tvCal).setBackgroundResource(android.R.color.transparent)
                        requireView().findViewById<FontTextView>(R.id.tvCal).setTextColor(resources.getColor(R.color.report_green))
                        requireView().findViewById<FontTextView>(R.id.tvChartType).text = getString(R.string.report_chart_time)
                    }
                }

            })

        requireView().findViewById<FontTextView>(R.id.tvCal)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Also fires when isCalChart is still null, not only when it is false.
                    if (viewModel.isCalChart.value != true){
                        viewModel.isCalChart.value = true
                        requireView().findViewById<FontTextView>(R.id.tvTime).setBackgroundResource(android.R.color.transparent)
                        requireView().findViewById<FontTextView>(R.id.tvTime).setTextColor(resources.getColor(R.color.report_green))
                        requireView().findViewById<FontTextView>(R.id.tvCal).setBackgroundResource(R.drawable.shape_cune)
                        requireView().findViewById<FontTextView>(R.id.tvCal).setTextColor(resources.getColor(R.color.text_color))
                        requireView().findViewById<FontTextView>(R.id.tvChartType).text = getString(R.string.report_chart_cal)
                    }
                }

            })

        requireView().findViewById<ImageView>(R.id.ivStart)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Only asks the view model to move; the observers redraw when its data
                    // changes.
                    viewModel.lastWeek()
                }

            })

        requireView().findViewById<ImageView>(R.id.ivEnd)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    viewModel.nextWeek()
                }

            })

    }

    /**
     * Runs after onCreateView, so requireView returns the inflated layout here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setData()
        setHistory()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_report_statistics, container, false)
    }
}
