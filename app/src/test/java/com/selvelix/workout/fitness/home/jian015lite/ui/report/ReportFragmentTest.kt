/*
 * Checks the report page's two tabs and how far each one loads. Both the statistics tab and the
 * calendar tab end in a ParseException. stopOf and stoppedIn pin down where it was raised by
 * walking to the innermost cause and scanning its stack trace. By the time of the stop, the
 * ViewPager adapter and the TabLayout already hold both pages and their titles. The week label
 * resource is checked against the days DateUtils2 returns.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.util.DateUtils2
import com.google.android.material.tabs.TabLayout
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The Report page: its two tabs start with their titles, and each stops where it first reads a date through a hidden date pattern. */
@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Follows cause links to the last one, so an exception wrapped by the fragment manager or
     * looper is judged by the exception that started it.
     */
    private fun rootCause(e: Throwable): Throwable = e.cause?.let { rootCause(it) } ?: e

    private fun stopOf(block: () -> Unit): Throwable {
        // A block that completes normally fails the test, since the expected stop never came.
        val e = runCatching(block).exceptionOrNull() ?: throw AssertionError("no stop")
        return rootCause(e)
    }

    /**
     * Matches the end of the class name, so package-qualified and nested names like
     * DateUtils2$DateRangeHelper both match, and the method name exactly.
     */
    private fun Throwable.stoppedIn(cls: String, method: String) =
        stackTrace.any { it.className.endsWith(cls) && it.methodName == method }

    @Test
    fun statisticsTabStopsAtTheHiddenWeekDatePattern() {
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val stop = stopOf {
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, ReportFragment()).commitNow()
            idle()
        }
        assertTrue(stop.toString(), stop is ParseException)
        assertTrue(stop.stoppedIn("DateUtils2\$DateRangeHelper", "getCurrentWeekRange"))
        assertTrue(stop.stoppedIn("StatisticsViewModel", "currentWeek"))
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val pages = pager.adapter as FmPagerAdapter
        // Page 0 must be the statistics fragment and page 1 the calendar fragment, in that order.
        assertEquals(listOf(StatisticsFragment::class.java, CalendarFragment::class.java), (0..1).map { pages.getItem(it).javaClass })
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Statistics", "Calendar"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun chartLabelsNameTheDaysTheChartReads() {
        // loadChartData reads one bar a day from getWeekDates; with the hidden pattern it falls back to this week
        val days = DateUtils2.helper.getWeekDates("")
        val labels = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.week_arr)
        // Formats each returned date as a short US English weekday and requires the list to equal
        // week_arr entry for entry, in order.
        assertEquals(days.map { SimpleDateFormat("EEE", Locale.US).format(it) }, labels.toList())
    }

    @Test
    fun calendarTabStopsAtTheHiddenDayDatePattern() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val stop = stopOf {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, CalendarFragment.newInstance(ReportFragment())).commitNow()
        }
        assertTrue(stop.toString(), stop is ParseException)
        assertTrue(stop.stoppedIn("CalendarFragment", "setData"))
    }
}
