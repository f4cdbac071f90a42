/*
 * Decides what follows when an action's animation ends: rest, the next action, or the end of the
 * workout. Rest length comes from the helper, except after the last warm-up action, which gets
 * 15000. Finishing increments the launch count and opens FinishTrainActivity with request code 3.
 * It also records the completed training, whose callback increments a count keyed by an intent
 * extra and stops the training timer. The other callbacks only log.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.animation.Animator
import android.content.Intent

import app.util.AudioLogger
import app.util.PreferenceStore
import app.util.TrainingResources

import com.selvelix.workout.fitness.home.jian015lite.ui.workout.finish.FinishTrainActivity

import overlay.StringDecoder

class TrainingAnimatorListener(val activity: TrainingActivity, val countable: Boolean) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        AudioLogger.debug(StringDecoder.decode(""))
    }

    override fun onAnimationEnd(animation: Animator) {
        AudioLogger.debug(StringDecoder.decode(""))
        val duration = TrainingResources.helper.getRest(activity.trainingViewModel?.currentAction?.value)

        // the last warm-up action is always followed by a fixed rest
        val finalDuration =
                if (activity.trainingViewModel?.currentActionIndex?.value != activity.trainingViewModel?.dayAction?.value?.warmActions!!.size - 1) {
                    duration
                } else {
                    15000
                }
        // A rest of zero or less skips status 4 and moves straight on.
        if (finalDuration > 0) {
            // switch to the rest state
            activity.trainingViewModel?.trainStatus?.value = 4
        } else {
            // Example: with 12 actions, index 10 advances to 11, and index 11 finishes. A missing
            // list counts as size 1, so index 0 is taken as last.
            if (activity.trainingViewModel?.currentActionIndex?.value != (activity.trainingViewModel?.dayAction?.value?.allActions?.size ?: 1) - 1) {
                activity.trainingViewModel?.currentActionIndex?.value = activity.trainingViewModel?.currentActionIndex?.value?.plus(1)
                AudioLogger.error(StringDecoder.decode(""))
            } else {
                PreferenceStore.instance.incrementLaunchCount()
                val intent = Intent(activity.applicationContext, FinishTrainActivity::class.java)
                activity.startActivityForResult(intent, 3)
                activity.trainingViewModel?.addCompleteTraining {
                    // The extra defaults to -1 when the launching intent lacks it.
                    TrainingResources.helper.incrementCount(activity.intent.getIntExtra(StringDecoder.decode(""), -1))
                    activity.trainingViewModel?.mTrainingTimer?.stop()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        AudioLogger.debug(StringDecoder.decode(""))

    }

    override fun onAnimationStart(animation: Animator) {
        AudioLogger.debug(StringDecoder.decode(""))
    }
}
