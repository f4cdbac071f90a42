/*
 * Formats the circular progress label as remaining repetitions: the action's repeat value minus
 * the repetitions finished, each worth the helper's cost in progress units.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import app.util.TrainingResources

import com.dinuscxj.progressbar.CircleProgressBar

class RepeatLabelFormatter(val activity: TrainingActivity) : CircleProgressBar.ProgressFormatter {
    override fun format(progress: Int, max: Int): CharSequence {
        val size = activity.trainingViewModel?.currentAction?.value?.repeat ?: 0
        // Example: repeat 12, cost 3000, progress 10000 give 12 - 3 = "9".
        return (size - (progress / TrainingResources.helper.getCost(activity.trainingViewModel?.currentAction?.value))).toString()
    }
}
