/*
 * Shows completed training sessions. Each row looks up its session's plan by planId and fills in
 * the plan's icon and level, the day and action count, the duration, the calories and the number
 * of actions.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.report

import android.content.Context
import app.util.AudioLogger
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class TrainRecordItemAdapter(context: Context, layoutId: Int, dataList: MutableList<CompletedTraining>) :
    CommonAdapter<CompletedTraining>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: CompletedTraining, pos: Int) {
        // The cast to TrainingPlanModel throws during binding if the looked-up value is not one.
        val model = (VApp.trainingPlans()[t.planId] as TrainingPlanModel)
        AudioLogger.logText(model.category)
        AudioLogger.logText(model.levelName)
        AudioLogger.logCount(model.actions.size)
        holder.setImageResource(R.id.imageView,
            TrainingResources.helper.getLevelIconRes(model))

        holder.setText(R.id.levelTv,
            mContext.getString(R.string.vwh_level_text, model.category, model.levelName))
        // The arguments are the session's day of plan and the size of the plan's action list, for
        // example 3 and 12 for a plan with twelve actions.
        holder.setText(R.id.planDayTv,
            mContext.getString(R.string.rr_day_of_plane_text, t.dayOfPlan, model.actions.size))
        holder.setText(R.id.timeTv, mContext.getString(R.string.rr_day_duration_text, t.getTimeStr()))
        // toInt drops the fraction, so 45.9 calories shows as 45.
        holder.setText(R.id.calTv, mContext.getString(R.string.rr_cal_text, t.cal.toInt()))
        holder.setText(R.id.actionTv, t.actionCount.toString())

    }


}
