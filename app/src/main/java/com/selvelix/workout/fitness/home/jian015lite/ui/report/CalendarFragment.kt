/*
 * Shows a calendar and, under it, the completed trainings for the chosen day. setData connects the
 * pieces: the ViewModel's reportData feeds the list adapter, and the date label drives the
 * requests. The label is set to today and also after each calendar selection. Its text is then
 * parsed back into a timestamp and passed to CalendarViewModel.setReportDate. setData must run
 * after the layout is inflated, because it reads the synthetic views and viewLifecycleOwner.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.a.CalendarDay
import com.selvelix.workout.fitness.home.jian015lite.a.MaterialCalendarView
import com.selvelix.workout.fitness.home.jian015lite.adapter.itemdecoration.BasicItemDecoration
import com.selvelix.workout.fitness.home.jian015lite.adapter.report.TrainRecordItemAdapter
import kotlinx.android.synthetic.main.fragment_calendar.*
import overlay.StringDecoder
import p5.o_2
import s8.f_2
import u8.b_2
import app.util.AudioLogger
import app.util.DateUtils2
import java.util.Date

class CalendarFragment(root: ReportFragment? = null) : Fragment() {

    companion object {
        fun newInstance(root: ReportFragment): CalendarFragment {
            return CalendarFragment(root)
        }
    }

    private lateinit var viewModel: CalendarViewModel
    /**
     * Created on first use, and requireContext throws if the fragment is not attached by then. It
     * starts with an empty list that the reportData observer refills.
     */
    private val trainRecordItemAdapter: TrainRecordItemAdapter by lazy {
        TrainRecordItemAdapter(
            requireContext(),
            R.layout.item_completed_training,
            ArrayList()
        )
    }

    private fun setData() {
        viewModel = ViewModelProviders.of(this).get(CalendarViewModel::class.java)
        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each emission
        // replaces the whole list rather than merging into it.
        viewModel.reportData.observe(viewLifecycleOwner, Observer { reportData ->
            trainRecordItemAdapter.datas.clear()
            trainRecordItemAdapter.datas.addAll(reportData)
            trainRecordItemAdapter.notifyDataSetChanged()
        })
        tvCurrentDate.text = DateUtils2.dateFormat.format(Date())
        // The timestamp is whatever the label text parses back to, so it keeps only the precision
        // of DateUtils2.dateFormat. A null parse result falls back to the current time.
        viewModel.setReportDate(
            (DateUtils2.dateFormat.parse(tvCurrentDate.text.toString())
                ?: Date()).time
        )
        calendarView.setSelectedDate(f_2.M())
        calendarView.setTileWidthDp(45)
        calendarView.setTileHeightDp(31)
        calendarView.setOnDateChangedListener(object : o_2 {

            override fun a(
                widget: MaterialCalendarView,
                date: CalendarDay,
                selected: Boolean
            ) {
                // A selected date is formatted into the label. A deselection puts the decoded
                // fallback text there instead, which then goes through the same parse below.
                tvCurrentDate.text = if (selected) {
                    b_2.g(StringDecoder.decode("")).a(date.j())
                } else {
                    StringDecoder.decode("")
                }
                AudioLogger.log()
                viewModel.setReportDate(
                    (DateUtils2.dateFormat.parse(tvCurrentDate.text.toString())
                        ?: Date()).time
                )
            }
        })
        trainRecordRv.layoutManager = LinearLayoutManager(context)
        trainRecordRv.addItemDecoration(BasicItemDecoration())
        trainRecordRv.isNestedScrollingEnabled = false
        trainRecordRv.adapter = trainRecordItemAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    /**
     * Runs after onCreateView, so the inflated views that setData touches already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setData()
    }
}
