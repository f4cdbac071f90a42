/*
 * A circular progress bar that turns its remaining progress into whole seconds and tells one
 * registered listener each time that number changes.
 */
package com.selvelix.workout.fitness.home.jian015lite.view

import android.content.Context
import android.util.AttributeSet
import com.dinuscxj.progressbar.CircleProgressBar

class RestView(context: Context, attrs: AttributeSet) : CircleProgressBar(context, attrs) {
    interface ProgressValueListener {
        fun onProgressValueChange(value: String)
    }

    private var callBack: ProgressValueListener? = null
    fun setCallBack(callBack: ProgressValueListener) {
        this.callBack = callBack
    }

    private var lastText = ""
    fun updateRemainingSeconds() {
        // Integer division truncates: max 30000 and progress 12500 leave 17500, reported as "17";
        // repeated frames with the same text are not reported.
        val newText = ((max - progress) / 1000).toString()
        if (lastText != newText) {
            lastText = newText
            callBack?.onProgressValueChange(lastText)
        }
    }

    /**
     * Both redraw entry points refresh the count first, so any redraw request keeps the listener
     * current.
     */
    override fun invalidate() {
        updateRemainingSeconds()
        super.invalidate()
    }

    override fun postInvalidate() {
        updateRemainingSeconds()
        super.postInvalidate()
    }
}
