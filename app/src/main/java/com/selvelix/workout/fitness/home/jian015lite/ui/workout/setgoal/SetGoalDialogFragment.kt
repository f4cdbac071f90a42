/*
 * Dialog for picking a goal from seven radio buttons, which it keeps exclusive by its own click
 * handling. convertView binds the buttons, preselects one from the counter in PreferenceStore and
 * updates goalNum on each tap. onClick passes goalNum to the listener on OK or reports a cancel,
 * and dismisses the dialog in both cases.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.setgoal

import android.view.View
import android.widget.RadioButton

import app.util.AdLoader2
import app.util.PreferenceStore
import app.viewholder.ViewHolder2

import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment

class SetGoalDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private var goalNum = 3
    private val btnArray = arrayOfNulls<RadioButton>(7)
    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        btnArray[0] = holder?.findView<RadioButton>(R.id.selector_goal_5)
        btnArray[1] = holder?.findView<RadioButton>(R.id.selector_goal_10)
        btnArray[2] = holder?.findView<RadioButton>(R.id.selector_goal_15)
        btnArray[3] = holder?.findView<RadioButton>(R.id.selector_goal_20)
        btnArray[4] = holder?.findView<RadioButton>(R.id.selector_goal_25)
        btnArray[5] = holder?.findView<RadioButton>(R.id.selector_goal_30)
        btnArray[6] = holder?.findView<RadioButton>(R.id.selector_goal_35)

        for (i in btnArray.indices)
            btnArray[i]?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Unchecks every button first so only the tapped one stays checked.
                    for (j in btnArray.indices)
                        btnArray[j]?.isChecked = false
                    (v as RadioButton).isChecked = true
                    // Reads the goal from the button's label, so a label of 15 sets goalNum to 15;
                    // a label that is not a number would throw.
                    goalNum = v.text.toString().toInt()
                }
            })

        holder?.setClickListener(R.id.btnCancel, this)
        holder?.setClickListener(R.id.btnOk, this)

        val manager = PreferenceStore.instance
        // A stored counter of 0 counts as unset and defaults to 3.
        goalNum = if (manager.counter == 0) 3 else manager.counter
        // A value from 1 to 7 checks the button at that position, and any other value leaves every
        // button unchecked.
        when(goalNum){
            1->holder?.findView<RadioButton>(R.id.selector_goal_5)?.isChecked=true
            2->holder?.findView<RadioButton>(R.id.selector_goal_10)?.isChecked=true
            3->holder?.findView<RadioButton>(R.id.selector_goal_15)?.isChecked=true
            4->holder?.findView<RadioButton>(R.id.selector_goal_20)?.isChecked=true
            5->holder?.findView<RadioButton>(R.id.selector_goal_25)?.isChecked=true
            6->holder?.findView<RadioButton>(R.id.selector_goal_30)?.isChecked=true
            7->holder?.findView<RadioButton>(R.id.selector_goal_35)?.isChecked=true
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnOk->{
                val onDialogActionListener = onDialogActionListener
                // OK is reported under the btnSave id with goalNum as the payload, while cancel
                // sends its own id and null, so the listener tells them apart by id.
                onDialogActionListener?.onAction(R.id.btnSave, goalNum)
                dismissAllowingStateLoss()
                AdLoader2.instance.refresh()
            }
            R.id.btnCancel->{
                val onDialogActionListener = onDialogActionListener
                onDialogActionListener?.onAction(v.id,null)
                dismissAllowingStateLoss()
            }
        }

    }


    override fun intLayoutId() = R.layout.dialog_setgoal
}
