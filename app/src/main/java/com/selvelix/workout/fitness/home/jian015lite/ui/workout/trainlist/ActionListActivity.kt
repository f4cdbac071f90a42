/*
 * Open activity that reads a TrainingPlanModel, picks the day to show from the plan's completion
 * count, lets showDay fill the list and starts TrainingActivity with that day's Action. showDay is
 * the hook a subclass overrides to change the list, while onCreate and startTraining stay shared.
 * The day number is kept in a field so startTraining can send it.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.workout.ActionListAdapter
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.training.TrainingActivity
import crypt.ObfuscatedStringForCrypt

/**
 * A plan's next day: its actions in groups (warm-up, training, stretching); "Start" opens the training with the
 * plan id, the day (from 1, as CompletedTraining.dayOfPlan is shown) and the day's actions. The two extra keys are
 * the hidden ones TrainingActivity reads.
 */
open class ActionListActivity : BaseActivity() {
    /**
     * Set from the intent in onCreate; it stays null when the extra is missing, and the screen
     * then finishes.
     */
    protected var plan: TrainingPlanModel? = null
    protected var day = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_list)
        plan = intent.getBundleExtra(Bundle::class.java.simpleName)
            ?.getParcelable(TrainingPlanModel::class.java.simpleName)
        // The local copy shadows the property, so the code below sees a non-null plan.
        val plan = plan ?: return finish()
        if (plan.actions.isEmpty()) return finish()
        // the next day to train: one after the days done (the card's "times" count), the last day once all are done
        val index = TrainingResources.helper.getRawCompletionCount(plan.planId).coerceIn(0, plan.actions.size - 1)
        day = index + 1
        findViewById<TextView>(R.id.tv_title).text = plan.levelName + "  " + getString(R.string.day_train_op, day)
        val list = findViewById<RecyclerView>(R.id.rvList)
        list.layoutManager = LinearLayoutManager(this)
        showDay(list, plan.actions[index])
        findViewById<TextView>(R.id.btnStart).setOnClickListener { startTraining(plan, plan.actions[index]) }
    }

    protected open fun showDay(list: RecyclerView, action: Action) {
        // group titles and types as TrainingActivity names them
        action.warmActions.forEach { it.actionTypeName = BasicAction.warmUpTypeName; it.actionType = BasicAction.warmUpType }
        action.trainningActions.forEach { it.actionTypeName = BasicAction.trainingTypeName; it.actionType = BasicAction.trainingType }
        action.relaxActions.forEach { it.actionTypeName = BasicAction.stretchingTypeName; it.actionType = BasicAction.stretchingType }
        // Empty groups are dropped, so the adapter receives only groups that have items.
        val groups = listOf<List<BasicAction>>(action.warmActions, action.trainningActions, action.relaxActions).filter { it.isNotEmpty() }
        list.adapter = ActionListAdapter(this, R.layout.item_workout_category, groups)
    }

    private fun startTraining(plan: TrainingPlanModel, action: Action) {
        val bundle = Bundle()
        // The Action goes into a bundle under its class simple name, and the bundle goes under
        // "Bundle", the same keys the other screens read.
        bundle.putParcelable(Action::class.java.simpleName, action)
        startActivity(Intent(this, TrainingActivity::class.java)
            .putExtra(ObfuscatedStringForCrypt.valueOf(""), plan.planId)
            .putExtra(ObfuscatedStringForCrypt.valueOf(""), day)
            .putExtra(Bundle::class.java.simpleName, bundle))
    }
}
