/*
 * Shows a delete confirmation dialog with a start button and a cancel button. Start reports its id
 * to onDialogActionListener with no data, and both buttons close the dialog with
 * dismissAllowingStateLoss.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.view.View
import app.viewholder.ViewHolder2
import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment

class DeleteReminderFragment : BaseDialogFragment(), View.OnClickListener {

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        holder?.setClickListener(R.id.btn_start, this)
        holder?.setClickListener(R.id.btn_cancel, this)
        setMargin(40)
    }

    override fun intLayoutId(): Int {
        return R.layout.fragment_reminder_delete
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_start -> run{
                // The listener is told before the dialog closes; when no listener is set, the ?.
                // call skips it and the dialog only closes.
                onDialogActionListener?.onAction(v?.id!!, null)
                dismissAllowingStateLoss()
            }
            R.id.btn_cancel -> run{
                dismissAllowingStateLoss()
            }
        }
    }
}
