/*
 * Runs on each frame of the activity's value animator and drives the live display of one action.
 * The animated value goes to the circular bar and the linear bar copies it, which is why this must
 * run before the reads below. When the helper's threshold check first passes for the linear bar's
 * progress and max, the action is flagged complete and counted once. Each frame also refreshes the
 * index label. The shared progressIndex rises with a tick sound, and audio stops once the count
 * reaches the action's repeat value. The countable flag chooses the unit: the helper's
 * per-repetition cost or 1000 progress units.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.widget.ProgressBar
import android.widget.TextView

import app.util.AudioLogger
import app.util.TrainingResources

import com.dinuscxj.progressbar.CircleProgressBar
import com.selvelix.workout.fitness.home.jian015lite.R

import overlay.StringDecoder

class ProgressUpdateListener(val activity: TrainingActivity, val countable: Boolean) : AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        // The linear bar has no value of its own; it always mirrors the circular one, so both bars
        // need the same max for the threshold check to mean the same thing.
        activity.findViewById<CircleProgressBar>(R.id.progress_circular).progress = activity.mValueAnim?.animatedValue as Int
        activity.findViewById<ProgressBar>(R.id.progressBar).progress = activity.findViewById<CircleProgressBar>(R.id.progress_circular).progress
        // The mCurrentActionCompleted flag makes addActionCount run at most once per action, until
        // other code clears the flag.
        if (activity.trainingViewModel?.mCurrentActionCompleted == false && TrainingResources.helper.isScoreAboveThreshold(activity.findViewById<ProgressBar>(R.id.progressBar).progress, activity.findViewById<ProgressBar>(R.id.progressBar).max)) {
            activity.trainingViewModel?.mCurrentActionCompleted = true
            activity.trainingViewModel?.completedTraining?.value?.addActionCount()

            activity.trainingViewModel?.currentAction
        }
        if (countable) {
            // count repetitions: each repetition takes getCost() of the progress range
            val progress =
                    activity.findViewById<CircleProgressBar>(R.id.progress_circular).progress / TrainingResources.helper.getCost(activity.trainingViewModel?.currentAction?.value)
            // currentActionIndex must already hold a value, or the !! throws here; the label shows
            // that index as 1-based.
            activity.findViewById<TextView>(R.id.tvIndex).text = activity.getString(R.string.index, activity.trainingViewModel?.currentActionIndex?.value!! + 1, activity.trainingViewModel?.getAllSize(),
                    TrainingResources.helper.getActionTitleOrEmpty(activity.trainingViewModel?.currentAction?.value)
            )
            // Elvis binds tighter than ==, so with no action loaded the count is compared with -1
            // and never matches.
            if (progress == activity.trainingViewModel?.currentAction?.value?.repeat ?: -1) {
                activity.trainingViewModel?.progressIndex?.value = progress
                activity.stopAudio()
            } else if ((activity.trainingViewModel?.progressIndex?.value ?: 0) < progress) {
                if (animation.isRunning) {
                    AudioLogger.debug(StringDecoder.decode(""))
                    activity.tickAudio()
                    activity.trainingViewModel?.progressIndex?.value = progress
                }
            }
        } else {
            // Example: progress 7300 gives 7 elapsed seconds.
            val progress = activity.findViewById<CircleProgressBar>(R.id.progress_circular).progress / 1000
            activity.findViewById<TextView>(R.id.tvIndex).text = activity.getString(R.string.index, activity.trainingViewModel?.currentActionIndex?.value!! + 1, activity.trainingViewModel?.getAllSize(),
                    TrainingResources.helper.getActionTitleOrEmpty(activity.trainingViewModel?.currentAction?.value)
            )
            // Example: with repeat 20, progress 20000 ends the count at 20 and stops the audio
            // instead of ticking.
            if (progress == activity.trainingViewModel?.currentAction?.value?.repeat ?: -1) {
                activity.trainingViewModel?.progressIndex?.value = progress
                activity.stopAudio()
            } else if ((activity.trainingViewModel?.progressIndex?.value ?: 0) < progress) {
                if (animation.isRunning) {
                    activity.tickAudio()
                    activity.trainingViewModel?.progressIndex?.value = progress
                }
            }
        }
    }
}
