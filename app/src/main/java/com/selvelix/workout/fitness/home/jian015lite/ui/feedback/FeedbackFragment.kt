/*
 * Dialog with a text field and send and close buttons. On send it asks RatingManager whether the
 * address from R.string.email can be opened with the note; it opens it if so and shows a toast if
 * not. Every click ends in dismissal, and onDismiss passes that on to the listener given to
 * show().
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.feedback

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.rating.RatingManager
import app.viewholder.ViewHolder2
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.shehuan.nicedialog.BaseNiceDialog

/** Drawer entry "Feedback": the user writes a note and mails it to the app's feedback address, as the rating page mails. */
class FeedbackFragment : BaseDialogFragment() {
    private var input: EditText? = null

    override fun intLayoutId(): Int = R.layout.fragment_feedback

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        // Kept for onClick; it stays null if the holder is null, and the note then reads as empty.
        input = holder?.findView(R.id.etFeedback)
        holder?.setClickListener(R.id.btnSend, this)
        holder?.setClickListener(R.id.iv_close, this)
        // This is called during onCreateView, so the margin is in place when onStart sizes the
        // window.
        setMargin(40)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btnSend) {
            val mail = getString(R.string.email)
            val note = input?.text?.toString().orEmpty()
            if (RatingManager.instance.canOpenWithTarget(mail, note)) {
                RatingManager.instance.openWithTarget(mail, note)
            } else {
                Toast.makeText(requireContext(), R.string.no_mail_app, Toast.LENGTH_SHORT).show()
            }
        }
        // Any other click, such as the close icon, only dismisses; the state-loss variant avoids
        // an exception when the state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismiss()
    }
}
