/*
 * Dialog with two buttons: Set reports an action to the DialogActionListener and dismisses, while
 * Cancel only dismisses.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.finish

import android.view.View
import app.viewholder.ViewHolder2
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.shehuan.nicedialog.BaseNiceDialog

/** After a first training with no reminder set: offers one. "Set" reports btnSet. */
class ReminderAlertDialogFragment : BaseDialogFragment() {
    override fun intLayoutId(): Int = R.layout.dialog_reminder_alert

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        // No setMargin call is made, so marginDp stays 0 and the window spans the full screen
        // width.
        holder?.setClickListener(R.id.btnSet, this)
        holder?.setClickListener(R.id.btnCancel, this)
    }

    override fun onClick(v: View?) {
        // The action id is the button's view id and the data is always null; with no listener set,
        // the click just dismisses.
        if (v?.id == R.id.btnSet) onDialogActionListener?.onAction(R.id.btnSet, null)
        dismissAllowingStateLoss()
    }
}
