/*
 * Shows a five-star rating dialog. convertView gathers the five star views and a close view and
 * routes their clicks to onClick, which maps each id to a star count. select highlights the stars
 * up to that count, then delayJump waits 500 ms on the main thread. A count of 5 calls
 * RatingManager.rateApp; any other count opens a target with the app's email string if
 * RatingManager allows it, and otherwise shows a toast. Every dismissal then reports through
 * notifyDismiss.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.rating

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import app.rating.RatingManager
import app.util.MainThreadRunner
import app.viewholder.ViewHolder2
import decode.DecodeU
import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment

class RatingFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Filled by convertView in star order; select uses each view's list index as its rank.
     */
    private var mStars = ArrayList<View>()

    private fun delayJump(c: Int) {
        // The delay keeps the highlighted stars visible briefly before the dialog is dismissed.
        MainThreadRunner.instance.runOnMainThreadDelayed(Runnable {
            if (c == 5) {
                RatingManager.instance.rateApp(VApp.instance)
                dismiss()
            } else {
                var mail = VApp.instance.getString(R.string.email)
                var subject = ""
                // Both outcomes of this check end in dismiss below, so a lower rating always
                // closes the dialog.
                if (RatingManager.instance.canOpenWithTarget(mail, subject)) {
                    RatingManager.instance.openWithTarget(mail, subject)
                } else {
                    Toast.makeText(
                        VApp.instance,
                        DecodeU.decode(""),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dismiss()
            }
        }, 500)
    }

    private fun select(star: Int) {
        for (v in mStars) {
            // Example: select(3) selects indices 0, 1 and 2 and clears 3 and 4.
            v.setSelected(mStars.indexOf(v) < star)
        }
        delayJump(star)
    }

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        mStars = arrayListOf(
            holder!!.findView(R.id.star_1),
            holder!!.findView(R.id.star_2),
            holder!!.findView(R.id.star_3),
            holder!!.findView(R.id.star_4),
            holder!!.findView(R.id.star_5)
        )

        for (v in mStars) {
            v.setOnClickListener(this)
        }
        holder!!.findView<View>(R.id.iv_close).setOnClickListener(this)
        setMargin(40)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.star_1 -> select(1)
            R.id.star_2 -> select(2)
            R.id.star_3 -> select(3)
            R.id.star_4 -> select(4)
            R.id.star_5 -> select(5)

            R.id.iv_close -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every path that closes the dialog, including the close icon and each star pick.
        notifyDismiss()
    }

    override fun intLayoutId(): Int {
        return R.layout.fragment_rating
    }
}
