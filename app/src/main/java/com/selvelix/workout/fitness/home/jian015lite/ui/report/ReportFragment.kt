/*
 * Hosts a two-page ViewPager, with StatisticsFragment first and CalendarFragment second. setData
 * builds the pages from new fragment instances and a new FmPagerAdapter on childFragmentManager.
 * onViewCreated builds them once, and onResume rebuilds them only on later resumes. refreshHome
 * passes the request on to the host activity.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import kotlinx.android.synthetic.main.fragment_report.*

/**
 * 日程界面
 */
class ReportFragment : Fragment() {

    // True until the first onResume, so the build already done in onViewCreated is not repeated
    // straight away.
    private var isFirst: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report, container, false)
    }

    fun refreshHome() {
        (activity as MainActivity).refreshHome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onViewCreated directly and is skipped. Every later resume, such
        // as a return from another screen, builds the pages again.
        if (isFirst) {
            isFirst = false
            return
        }
        isFirst = false
        setData()
    }

    private fun setData() {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(StatisticsFragment.create(this))
        fragments.add(CalendarFragment.newInstance(this))
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.setupWithViewPager(
            viewPager, false)
        val adapter = FmPagerAdapter(
            childFragmentManager,
            fragments
        )
        viewPager.adapter = adapter
    }
}
