/*
 * Switches the training screen to its ready layout by showing the ready panel and hiding the
 * training panel and the progress area; being a Runnable, it can be posted to run later.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.selvelix.workout.fitness.home.jian015lite.R

class ReadyStateRunnable(val activity: TrainingActivity) : Runnable {

    override fun run() {
        activity.findViewById<LinearLayout>(R.id.llReady).visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.llTrain).visibility = View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
    }

}
