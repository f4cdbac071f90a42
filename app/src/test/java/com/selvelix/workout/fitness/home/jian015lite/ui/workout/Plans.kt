/*
 * Builds training data and a running TrainingActivity for the workout tests. configs fills VApp's
 * training config map, and day and plan build the plan model. setUpTraining prepares Robolectric,
 * and startTraining launches the screen with a day. Callers run setUpTraining before
 * startTraining, so the configs are present and animations advance frame by frame. They then move
 * time forward with idleFor.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingItemConfig
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainningAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.WarmAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.training.TrainingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * Test data standing for the hidden plan and item-config assets, handed over where VApp would put them:
 * action 1 timed 5 s warm-up, 2 counted 10 x 2 s with 5 s rest, 3 timed 30 s, 4 stretching 15 s.
 */
object Plans {
    fun configs() {
        // putAll adds to the shared map without clearing it, so calling this in every test only
        // rewrites the same four entries.
        VApp.getTrainingConfigMap().putAll(mapOf(
            "1" to TrainingItemConfig(1.0, 1000, false, "1", 0),
            "2" to TrainingItemConfig(0.5, 2000, true, "2", 5000),
            "3" to TrainingItemConfig(1.0, 1000, false, "3", 0),
            "4" to TrainingItemConfig(0.2, 1000, false, "4", 0)))
    }

    fun day() = Action().apply {
        warmActions = arrayListOf(WarmAction("1", 5))
        trainningActions = arrayListOf(TrainningAction("2", 10), TrainningAction("3", 30))
        relaxActions = arrayListOf(BasicAction("4", 15))
    }

    /**
     * Every day is an identical copy of day(), and days sets how many. For example, plan(7, "Abs",
     * 3) has three days and is titled Beginner 7.
     */
    fun plan(id: Int, category: String, days: Int) =
        TrainingPlanModel(id, List(days) { day() }, category, TrainingPlanModel.LEVEL_CODE_EASY, "Beginner $id", 0.0)

    /** The configs, overlays allowed, and one animation frame a step, so that animations take their time (Robolectric otherwise runs them through). */
    fun setUpTraining() {
        configs()
        ShadowChoreographer.setPaused(true)
        ShadowSettings.setCanDrawOverlays(true)
    }

    fun idleFor(ms: Long) {
        // Advances time in 50 ms steps and drops any remainder below 50 ms, so timer and animation
        // callbacks run step by step rather than in one jump. For example, 21000 ms is 420 steps.
        for (i in 0 until ms / 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Started as ActionListActivity starts it: the day under the hidden key, the day's actions in a Bundle. */
    fun startTraining(day: Action = day()): TrainingActivity {
        val intent = Intent().putExtra("", 2).putExtra("Bundle", Bundle().apply { putParcelable("Action", day) })
        return Robolectric.buildActivity(TrainingActivity::class.java, intent).setup().get()
    }
}
