/*
 * Shows a confirm/cancel dialog about turning on notifications: convertView routes both buttons to
 * onClick, confirm reports btnConfirm to the listener and then closes, and cancel just closes.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.view.View

import app.viewholder.ViewHolder2

import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment

class ReminderPermissionFragment : BaseDialogFragment(), View.OnClickListener {
    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog) {
        holder?.setClickListener(R.id.btnConfirm,this)
        holder?.setClickListener(R.id.btnCancel,this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                onDialogActionListener?.onAction(v.id,null)
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }

            R.id.btnCancel -> {
                dismissAllowingStateLoss()
            }

            else -> {}
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.reminder_permission_layout
    }

}
