/*
 * A dialog fragment that only hands off a text share: once its view is bound, it builds an Intent
 * whose action, MIME type and extra key come from decoded strings, with a message that ends in the
 * app's package name. It then starts that intent, dismisses itself and sends Back to the host
 * activity.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.share

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import app.viewholder.ViewHolder2

import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment

import overlay.StringDecoder

class ShareFragment : BaseDialogFragment() {
    override fun intLayoutId(): Int = R.layout.fragment_share
    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        composeShare()
    }

    override fun onClick(v: View?) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // notifyDismiss comes from BaseDialogFragment and runs after the normal dismissal.
        notifyDismiss()
    }

    private fun composeShare() {
        // share your friend
        val ctx = context
        // Without a context nothing is launched and the dialog stays open.
        ctx ?: return
        val shareIntent = Intent(StringDecoder.decode(""))
        shareIntent.type = StringDecoder.decode("")
        val msg = StringDecoder.decode("") + ctx.packageName
        shareIntent.putExtra(StringDecoder.decode(""), msg)
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        VApp.getContext().startActivity(shareIntent)
        // The state-loss variant avoids an exception if the host has already saved its state.
        dismissAllowingStateLoss()
        activity?.onBackPressed()
    }
}
