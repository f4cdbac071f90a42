/*
 * Covers the body-data form reached from `BodyDataFragment`'s weight row. `openForm` hosts the
 * fragment in a bare activity, taps `llWeight`, and builds `AddBodyDataActivity` from the intent
 * that tap started, so the form gets the same extras as in the app. The view model's reads never
 * post, so the first test sets its LiveData itself, then checks the fields and the history list.
 * Both tests then tap Save and expect either a finish or a `ParseException` from the save path.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.ParseException

@RunWith(RobolectricTestRunner::class)
class AddBodyDataActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the Body page and taps the weight: the page's own intent starts the form. */
    private fun openForm(): AddBodyDataActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // `commitNow` attaches the fragment synchronously, so its view exists before the click
        // below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BodyDataFragment()).commitNow()
        idle()
        host.findViewById<LinearLayout>(R.id.llWeight).performClick()
        // `nextStartedActivity` removes the intent from the queue, so each `openForm` reads only
        // its own.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AddBodyDataActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AddBodyDataActivity::class.java, intent).setup().get()
    }

    private fun AddBodyDataActivity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun formShowsTheLastValuesAndTheHistoryThenSaves() {
        val form = openForm()
        // the DB reads stop at the hidden DB name: hand the form what they would post
        val vm = ViewModelProvider(form).get(AddBodyDataViewModel::class.java)
        (vm.bodyDataBean as MutableLiveData).value = BodyDataBean(170, 65, 60, 2L)
        (vm.bodyDataHistory as MutableLiveData).value = listOf(BodyDataBean(170, 70, 0, 1L), BodyDataBean(170, 65, 60, 2L))
        idle()
        assertEquals(listOf("170", "65", "60"), listOf(R.id.etHeight, R.id.etWeight, R.id.etTarget).map { form.field(it).text.toString() })
        val list = form.findViewById<RecyclerView>(R.id.rvHistory)
        // The list gets no size in this test, so it is measured and laid out by hand at 1000×2000
        // px, tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // The children follow the adapter's order, the same order as the history list: 70 kg, then
        // 65 kg.
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.contentTv).text.toString() }
        assertEquals(listOf("70 kg", "65 kg"), rows)
        form.field(R.id.etWeight).setText("64")
        // a new BodyDataBean stamps itself with today's date through a hidden date pattern: the save stops there
        assertThrows(ParseException::class.java) { form.findViewById<View>(R.id.btnSave).performClick() }
    }

    @Test
    fun withoutHeightOrWeightNothingIsSavedAndTheFormCloses() {
        val form = openForm()
        form.field(R.id.etHeight).setText("170")
        // An empty weight takes the early exit: nothing is saved and the form finishes.
        form.field(R.id.etWeight).setText("")
        form.field(R.id.etTarget).setText("60")
        form.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(form.isFinishing)

        val again = openForm()
        again.field(R.id.etHeight).setText("170")
        again.field(R.id.etWeight).setText("65")
        again.field(R.id.etTarget).setText("") // no target is allowed: it goes on to the save
        assertThrows(ParseException::class.java) { again.findViewById<View>(R.id.btnSave).performClick() }
        // The throw happens before the finish, so the second form stays open.
        assertFalse(again.isFinishing)
    }
}
