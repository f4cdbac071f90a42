/*
 * Dialog that lists two permission states, each read once when the view is built, with rows that
 * open the matching system settings page. Tapping a row starts that page and dismisses the dialog,
 * so the shown states are never refreshed while it is open; the close icon only dismisses.
 * onDismiss forwards the dismissal to the listener given to show().
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.permission

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.permission.NotiForcePermissionController
import app.permission.PermissionPrompt
import app.viewholder.ViewHolder2
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.shehuan.nicedialog.BaseNiceDialog
import prompt.PromptType

/** Drawer entry "Permission": what the reminders need (notifications, display over other apps), each with its setting. */
class PermissionFragment : BaseDialogFragment() {
    override fun intLayoutId(): Int = R.layout.fragment_permission

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        // With no holder, nothing is bound and the margin stays 0, so the dialog spans the full
        // width.
        holder ?: return
        val ctx = requireActivity()
        holder.findView<TextView>(R.id.tvNotiState).setText(
            if (NotiForcePermissionController.notificationsEnabled(ctx)) R.string.permission_on else R.string.permission_off)
        holder.findView<TextView>(R.id.tvDisplayState).setText(
            if (PermissionPrompt.isGranted(ctx, PromptType.Display)) R.string.permission_on else R.string.permission_off)
        holder.setClickListener(R.id.llNoti, this)
        holder.setClickListener(R.id.llDisplay, this)
        holder.setClickListener(R.id.iv_close, this)
        setMargin(40)
    }

    override fun onClick(v: View?) {
        val ctx = requireContext()
        when (v?.id) {
            // From API 26 the app's own notification settings page is opened, with the package
            // passed as an extra; older versions get the app details page, addressed by a package:
            // URI.
            R.id.llNoti -> startActivity(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.packageName)))
            // Opens the display-over-other-apps setting for this package.
            R.id.llDisplay -> startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.packageName)))
        }
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismiss()
    }
}
