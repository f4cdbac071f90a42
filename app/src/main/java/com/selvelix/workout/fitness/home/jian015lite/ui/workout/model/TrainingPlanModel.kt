/*
 * Models a multi-day training plan, where each element of actions is one day holding warm-up,
 * training and relax exercise lists. Totals come from looking up each exercise's filename in the
 * config map from VApp and multiplying its calorie or cost by the exercise's repeat count.
 * Plan-wide calories are cached in allCals, which also travels in the Parcelable form, so the
 * write order and read order must stay matched.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.AudioLogger
import com.selvelix.workout.fitness.home.jian015lite.VApp
import overlay.Lookup.StringDecoder

@Keep
data class TrainingPlanModel(
    val planId: Int,
    val actions: List<Action>,
    val category: String,
    val levelCode: Int,
    val levelName: String,
    var allCals: Double = 0.0
):Parcelable {
    /**
     * Returns the cached total when allCals is non-zero; otherwise it sums calorie × repeat over
     * every day into allCals, so later calls skip the loop unless that sum was 0. A filename with
     * no config adds 0 through a default config.
     */
    fun getAllCal(): Int {
        return actions?.let { ret ->
            var allCals = 0.0
            if (this.allCals != 0.0) {
                AudioLogger.log(StringDecoder.decode(""))
                allCals = this.allCals
                return@let allCals.toInt()
            }
            ret.forEach {
                it.warmActions?.forEach { action ->
                    this.allCals +=
                        (VApp.getTrainingItemConfigs()[action.getFilename()] ?: TrainingItemConfig()).calorie * action.repeat.toInt()
                }
                it.trainningActions?.forEach { action ->
                    this.allCals +=
                        (VApp.getTrainingItemConfigs()[action.getFilename()] ?: TrainingItemConfig()).calorie * action.repeat.toInt()
                }
                it.relaxActions?.forEach { action ->
                    this.allCals +=
                        (VApp.getTrainingItemConfigs()[action.getFilename()] ?: TrainingItemConfig()).calorie * action.repeat.toInt()
                }
            }
            this.allCals.toInt()
        } ?: 0
    }
    /**
     * Sums one day's calories without touching allCals; currentDay at or past the end returns 0,
     * and currentDay must not be negative.
     */
    fun getAllCalByDay(currentDay: Int):Int{
        if(currentDay >= actions.size){
            return 0
        }
        val action = actions.get(currentDay)
        var caloriecount = 0.0
        action.warmActions.forEach {
            caloriecount +=
                (VApp.getTrainingItemConfigs()[it.getFilename()] ?: TrainingItemConfig()).calorie * it.repeat.toInt()
        }
        action.trainningActions.forEach {
            caloriecount +=
                (VApp.getTrainingItemConfigs()[it.getFilename()] ?: TrainingItemConfig()).calorie * it.repeat.toInt()
        }
        action.relaxActions.forEach {
            caloriecount +=
                (VApp.getTrainingItemConfigs()[it.getFilename()] ?: TrainingItemConfig()).calorie * it.repeat.toInt()
        }
            return caloriecount.toInt()
    }
    /**
     * Sums one day's cost × repeat as an Int; a filename with no config adds 0.
     */
    fun getAllTimeByDay(currentDay: Int):Int{
        if(currentDay >= actions.size){
            return 0
        }
        val action = actions.get(currentDay)
        var timecount = 0
        action.warmActions.forEach {
            timecount += (VApp.getTrainingItemConfigs()[it.getFilename()]?.cost ?: 0) * it.repeat.toInt()
        }
        action.trainningActions.forEach {
            timecount += (VApp.getTrainingItemConfigs()[it.getFilename()]?.cost ?: 0)* it.repeat.toInt()
        }
        action.relaxActions.forEach {
            timecount += (VApp.getTrainingItemConfigs()[it.getFilename()]?.cost ?: 0)* it.repeat.toInt()
        }
        // Integer division truncates: a summed cost of 90000 returns 1, and any sum under 60000
        // returns 0.
        return (timecount/60000)
    }
    /**
     * Sums cost × repeat as a Double across every day, then divides by 60000 and truncates; every
     * filename must have a config, or the !! throws.
     */
    fun getAllTimeMin(): Int {
        var allCost = 0.0
        actions.forEach {
            it.warmActions?.forEach { action ->
                allCost += (VApp.getTrainingItemConfigs()[action.getFilename()]?.cost)!! * action.repeat.toDouble()
            }
            it.trainningActions?.forEach { action ->
                allCost += (VApp.getTrainingItemConfigs()[action.getFilename()]?.cost)!! * action.repeat.toDouble()
            }
            it.relaxActions?.forEach { action ->
                allCost += (VApp.getTrainingItemConfigs()[action.getFilename()]?.cost)!! * action.repeat.toDouble()
            }
        }
        return (allCost/60000).toInt()
    }

    fun getDays(): Int {
        return actions?.size ?: 0
    }

    companion object {
        val LEVEL_CODE_EASY: Int = 1

        val LEVEL_CODE_MID: Int = 2

        val LEVEL_CODE_HARD: Int = 3

        val CATEGORY_ABS = StringDecoder.decode("")

        val CATEGORY_BODY = StringDecoder.decode("")

        val CATEGORY_BUTTOCKS = StringDecoder.decode("")

        val CATEGORY_STRETCHING = StringDecoder.decode("")

        /**
         * Rebuilds plans from a Parcel through the secondary constructor below.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainingPlanModel> {
            override fun createFromParcel(source: Parcel): TrainingPlanModel = TrainingPlanModel(source)
            override fun newArray(size: Int): Array<TrainingPlanModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a missing list or string
     * becomes an empty value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.createTypedArrayList(Action.CREATOR) ?: ArrayList(),
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(planId)
        // This typed list write pairs with createTypedArrayList(Action.CREATOR) in the Parcel
        // constructor.
        writeTypedList(actions)
        writeString(category)
        writeInt(levelCode)
        writeString(levelName)
        // Writes the cached calorie total, so a plan that has already run getAllCal keeps its
        // total after a round trip.
        writeDouble(allCals)
    }
}
