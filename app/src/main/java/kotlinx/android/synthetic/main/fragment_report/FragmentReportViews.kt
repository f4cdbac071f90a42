/*
 * Fragment extension properties that find the report screen's tab row and pager by id in the
 * fragment's view on each read, throwing IllegalStateException when no view exists.
 */
package kotlinx.android.synthetic.main.fragment_report

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selvelix.workout.fitness.home.jian015lite.R

/** The views of layout fragment_report, as Kotlin Android Extensions offered them (the plugin no longer exists). */
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Fragment.viewPager: ViewPager get() = requireView().findViewById(R.id.viewPager)
