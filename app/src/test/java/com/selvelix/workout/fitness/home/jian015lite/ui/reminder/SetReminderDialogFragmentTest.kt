/*
 * Sets a reminder through the dialog's hour and minute wheels and weekday boxes, then checks what
 * the save button reports to its DialogActionListener: the action id and the ReminderAlarmBean
 * built from the picks. The wheels are moved by synthetic touch drags from scroll. These only work
 * once the dialog is laid out, hence the idle and the height check before the first drag.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.aigestudio.wheelpicker.WheelPicker
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetReminderDialogFragmentTest {
    /** Drags the wheel up by [items] rows. */
    private fun scroll(wheel: WheelPicker, items: Int) {
        // Takes a fifth of the wheel's height as one row. The drag goes from row 6 up to row 6 -
        // items, so items rows pass, e.g. 7 hour rows from the start gives the "07" saved below.
        val row = wheel.height / 5f
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, row * 6, 0))
        // Down and up share one down time and are 50 ms apart, so the wheel sees a short upward
        // drag of the given length.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, row * (6 - items), 0))
    }

    @Test
    fun wheelsAndWeekdaysMakeTheSavedReminder() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var action = 0
        var saved: ReminderAlarmBean? = null
        val dialog = SetReminderDialogFragment(ReminderAlarmBean(type = 0))
        dialog.setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
            override fun onAction(actionId: Int, data: Any?) {
                action = actionId
                saved = data as ReminderAlarmBean
            }
        }).show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        // A zero height would make row zero, and the drags would then move nothing.
        assertTrue(view.findViewById<WheelPicker>(R.id.wheelHour).height > 0)
        scroll(view.findViewById(R.id.wheelHour), 7)
        scroll(view.findViewById(R.id.wheelMin), 30)
        view.findViewById<CheckBox>(R.id.cbMonday).performClick()
        view.findViewById<CheckBox>(R.id.cbSunday).performClick()
        view.findViewById<android.view.View>(R.id.btnSave).performClick()

        // ReminderFragment saves on this id (its literal 2131361986)
        assertEquals(2131361986, action)
        // the time and days separators are hidden (empty): "07" + "30"; days "0" (Monday) + "6" (Sunday), less the
        // last character, which the dialog drops as the trailing separator
        assertEquals("0730", saved!!.time)
        assertEquals("0", saved!!.days)
        assertEquals(1, saved!!.type)
        assertTrue(saved!!.isOpen)
    }
}
