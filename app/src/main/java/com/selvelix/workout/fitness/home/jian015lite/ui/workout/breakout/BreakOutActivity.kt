/*
 * Rest screen between two actions. It reads the current index, a warm-up flag and the day's Action
 * from the intent, works out the next index and the rest length, and drives a RestView with a
 * linear ValueAnimator. The animator's end, the Skip button and Back all go through done(), which
 * returns the next index and finishes. The isFinishing check lets only the first of these take
 * effect, and it also turns the extra onAnimationEnd fired by cancelling the animator into a
 * no-op.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.breakout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.view.RestView
import crypt.ObfuscatedStringForCrypt

/**
 * The rest between two actions, on a RestView: it fills over the rest time (15 s after the last warm-up action, as
 * TrainingActivity rules, else the rest of the action just done) while the seconds left count down and the next
 * action is shown; at the end, on "Skip" or Back it returns RESULT_OK with the next action's index.
 * Extra keys: the hidden ones TrainingActivity uses.
 */
class BreakOutActivity : BaseActivity() {
    private var anim: ValueAnimator? = null
    /**
     * Index into getAllActions of the action that follows the rest; done() returns it.
     */
    private var next = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_break_out)
        val index = intent.getIntExtra(ObfuscatedStringForCrypt.valueOf(""), 0)
        val lastWarmUp = intent.getBooleanExtra(ObfuscatedStringForCrypt.valueOf(""), false)
        val action: Action? = intent.getBundleExtra(Bundle::class.java.simpleName)?.getParcelable(Action::class.java.simpleName)
        val all = action?.allActions ?: emptyList()
        // Clamped to the last index: with 5 actions, index 2 gives 3 and index 4 stays 4. An empty
        // list gives 0, and getOrNull then yields null.
        next = (index + 1).coerceAtMost((all.size - 1).coerceAtLeast(0))
        findViewById<TextView>(R.id.tv_name).text = TrainingResources.helper.getActionTitleOrEmpty(all.getOrNull(next))
        // The value is used as milliseconds, since it serves as both the animator's range and its
        // duration.
        val rest = if (lastWarmUp) 15000 else TrainingResources.helper.getRest(all.getOrNull(index))
        val countDown = findViewById<TextView>(R.id.tvCountDown)
        val restView = findViewById<RestView>(R.id.restView)
        restView.setCallBack(object : RestView.ProgressValueListener {
            override fun onProgressValueChange(value: String) {
                countDown.text = value
            }
        })
        restView.max = rest
        // Runs from 0 to rest over rest ms linearly, so progress equals the elapsed milliseconds:
        // with rest 30000, the view is half full after 15 s.
        anim = ValueAnimator.ofInt(0, rest).apply {
            duration = rest.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { restView.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = done()
            })
            start()
        }
        findViewById<TextView>(R.id.btnSkip).setOnClickListener { done() }
    }

    /**
     * Back does not just close the screen; like Skip, it reports the next index.
     */
    override fun onBackPressed() = done()

    private fun done() {
        // Guards against repeated calls, since cancel() below fires onAnimationEnd, which calls
        // done() again.
        if (isFinishing) return
        setResult(Activity.RESULT_OK, Intent().putExtra(ObfuscatedStringForCrypt.valueOf(""), next))
        finish()
        // Cancelled after finish(), so the re-entrant call from onAnimationEnd sees isFinishing
        // and returns.
        anim?.cancel()
    }

    override fun onDestroy() {
        // Stops the animator so its update listener no longer drives the RestView once the
        // activity is destroyed.
        anim?.cancel()
        super.onDestroy()
    }
}
