/*
 * Hosts `BodyDataFragment` in a bare activity and pushes beans into its view model's LiveData,
 * then reads back the text fields, the BMI colour and marker, and the weight chart. The second
 * test uses a 100 cm height, where the BMI equals the weight in kg, so each class boundary falls
 * on a whole number.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import com.selvelix.workout.fitness.home.jian015lite.view.MyLineChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Body page (the drawer's third entry; MainActivity's first page, Workout, does not start yet). The DB name is hidden, so its reads stop in AppDatabase.getInstance:
 *  the tests hand the page what its view model's LiveData would carry. */
@RunWith(RobolectricTestRunner::class)
class BodyDataFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openBody(): BodyDataFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = BodyDataFragment()
        // `commitNow` creates the view, and with it `bodyDataViewModel`, before `show`
        // dereferences it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        return page
    }

    private fun BodyDataFragment.show(bean: BodyDataBean) {
        (bodyDataViewModel!!.bodyDataBean as MutableLiveData).value = bean
        idle()
    }

    private fun BodyDataFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun BodyDataFragment.bmiColor() = requireView().findViewById<TextView>(R.id.tvBMI).currentTextColor

    @Test
    fun lastValuesBmiAndWeightChartWithTheTargetLine() {
        val page = openBody()
        page.show(BodyDataBean(170, 65, 60, 2L))
        // The target is shown in two places, `tvTarget` and `targetTv`, and both must show 60.
        assertEquals(listOf("170", "65", "60", "60"), listOf(R.id.tvHeight, R.id.tvWeight, R.id.tvTarget, R.id.targetTv).map { page.text(it) })
        // 65 / 1.7² = 22.49, which falls in the normal class.
        assertEquals(page.resources.getColor(R.color.bmi_normal), page.bmiColor())
        // the marker sits 22.49/25 of the way along the "normal" bar
        val bar = page.requireView().findViewById<View>(R.id.vBMI_1)
        val tip = page.requireView().findViewById<LinearLayout>(R.id.llBMITip).layoutParams as LinearLayout.LayoutParams
        // The marker sits at the bar's x plus BMI / 25 of its width, truncated to an integer. For
        // a bar at 0 that is 500 px wide: 22.49 / 25 × 500 = 449.8, so 449.
        assertEquals((bar.x + 65 / (1.7f * 1.7f) / 25f * bar.width).toInt(), tip.marginStart)

        (page.bodyDataViewModel!!.bodyDataHistory as MutableLiveData).value =
            listOf(BodyDataBean(170, 70, 0, 1L), BodyDataBean(170, 65, 60, 2L))
        idle()
        val chart = page.requireView().findViewById<MyLineChart>(R.id.chartView)
        // X is the entry's index in the history, and Y is its weight.
        assertEquals(listOf(0f to 70f, 1f to 65f), chart.data.getDataSetByIndex(0).values.map { it.x to it.y })
        // One limit line is drawn, at the target of the bean set through `show` (60).
        assertEquals(listOf(60f), chart.axisLeft.limitLines.map { it.limit })
    }

    @Test
    fun bmiClassesAndTheirBounds() {
        val page = openBody()
        // At 200 cm, 75 kg gives 18.75, still underweight. At 100 cm, 25, 30 and 40 each stay in
        // the lower class, so every upper bound is inclusive.
        val classes = mapOf(
            BodyDataBean(200, 75, 0, 1L) to R.color.bmi_underweight, // 18.75: still under
            BodyDataBean(100, 19, 0, 1L) to R.color.bmi_normal,
            BodyDataBean(100, 25, 0, 1L) to R.color.bmi_normal,
            BodyDataBean(100, 26, 0, 1L) to R.color.bmi_overweight,
            BodyDataBean(100, 30, 0, 1L) to R.color.bmi_overweight,
            BodyDataBean(100, 40, 0, 1L) to R.color.bmi_obese_2,
            BodyDataBean(100, 41, 0, 1L) to R.color.bmi_obese_3
        )
        for ((bean, color) in classes) {
            page.show(bean)
            // The message names the failing height and weight.
            assertEquals("${bean.height} cm, ${bean.weight} kg", page.resources.getColor(color), page.bmiColor())
        }
        page.show(BodyDataBean(0, 60, 0, 1L)) // no height: no BMI
        // Without a height no class applies, and the colour read back is 0.
        assertEquals(0, page.bmiColor())
    }
}
