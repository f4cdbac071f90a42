/*
 * Pager adapter that serves a given list of fragments and takes their titles by position from a
 * fixed two-entry array. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is
 * resumed.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp

/** The report's two pages (statistics, calendar, in the order ReportFragment adds them) and their tab titles. */
class FmPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Position 0 is statistics and position 1 is calendar, so the fragment list must follow this
     * order; no title exists past position 1.
     */
    private val titles = intArrayOf(R.string.report_statistics, R.string.report_calendar)

    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
    override fun getPageTitle(position: Int): CharSequence = VApp.instance.getString(titles[position])
}
