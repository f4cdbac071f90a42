/*
 * Formats the circular progress label as a countdown. It treats progress as milliseconds and
 * subtracts whole elapsed seconds from the current action's repeat value, which is 0 when no
 * action is loaded.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import app.util.AudioLogger

import com.dinuscxj.progressbar.CircleProgressBar

import overlay.StringDecoder

class CounterLabelFormatter(val activity: TrainingActivity) : CircleProgressBar.ProgressFormatter {
    override fun format(progress: Int, max: Int): CharSequence {
        AudioLogger.debug(StringDecoder.decode("") + progress + StringDecoder.decode("") + max)
        // Example: repeat 30 and progress 12500 give 30 - 12 = "18".
        return (((activity.trainingViewModel?.currentAction?.value?.repeat) ?: 0) - progress / 1000).toString()
    }
}
