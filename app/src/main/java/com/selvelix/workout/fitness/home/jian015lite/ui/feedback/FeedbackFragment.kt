package com.selvelix.workout.fitness.home.jian015lite.ui.feedback

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.viewholder.ViewHolder2
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.shehuan.nicedialog.BaseNiceDialog

/** Drawer entry "Feedback": the user writes a note and sends it by mail (ACTION_SENDTO) to the app's feedback address. */
class FeedbackFragment : BaseDialogFragment() {
    private var input: EditText? = null

    override fun intLayoutId(): Int = R.layout.fragment_feedback

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        input = holder?.findView(R.id.etFeedback)
        holder?.setClickListener(R.id.btnSend, this)
        holder?.setClickListener(R.id.iv_close, this)
        setMargin(40)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btnSend) {
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, input?.text?.toString().orEmpty())
            try {
                startActivity(Intent.createChooser(mail, getString(R.string.feedback_title)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.no_mail_app, Toast.LENGTH_SHORT).show()
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismiss()
    }
}
