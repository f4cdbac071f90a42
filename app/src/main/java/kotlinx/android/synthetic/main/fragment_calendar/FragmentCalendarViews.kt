/*
 * Fragment extension properties that look up the calendar screen's date label, calendar and record
 * list by id on each read.
 */
package kotlinx.android.synthetic.main.fragment_calendar

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.a.MaterialCalendarView

/** The views of layout fragment_calendar, as Kotlin Android Extensions offered them (the plugin no longer exists). */
val Fragment.tvCurrentDate: TextView get() = requireView().findViewById(R.id.tvCurrentDate)
/**
 * requireView throws IllegalStateException outside the fragment's view lifetime, and nothing is
 * cached between reads.
 */
val Fragment.calendarView: MaterialCalendarView get() = requireView().findViewById(R.id.calendarView)
val Fragment.trainRecordRv: RecyclerView get() = requireView().findViewById(R.id.trainRecordRv)
