/*
 * Supplies per-action data to the workout screens. Names and descriptions come from two string
 * arrays loaded once in the companion. Calorie, cost, rest and countable values come from VApp's
 * training config map, keyed by the action's filename. Per-id completion counts live in
 * PreferenceStore, and drawable ids are chosen by plan category and level. The arrays are read
 * from app resources when the companion first initializes, so VApp.appContext must be ready by
 * then.
 */
package app.util

import android.net.Uri
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingItemConfig
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import overlay.Lookup
import java.math.RoundingMode
import java.text.NumberFormat

class TrainingResources {

    class TrainingHelper {
        fun saveCount(key: Int, value: Int) {
            PreferenceStore.setCountFor(key, value)
        }

        /**
         * Reads, adds one and saves. A key that was never stored goes from 0 to 1.
         */
        fun incrementCount(key: Int) {
            val currentValue = PreferenceStore.getCountFor(key)
            saveCount(key, currentValue + 1)
        }

        /**
         * Returns the parsed path only when VApp.hasGif is true, otherwise Uri.EMPTY.
         */
        fun getActionUri(actionModel: BasicAction?): Uri {
            AudioLogger.a()
            val uriPath =
                Lookup.decode("")+VApp.appContext.getExternalCacheDir()?.getAbsolutePath() +Lookup.decode("") +  actionModel?.filename +Lookup.decode("")

            return if (VApp.hasGif)
                Uri.parse(uriPath)
            else Uri.EMPTY
        }


        /**
         * The filename is parsed as a 1-based position, so "1" reads element 0. A filename that is
         * not an integer throws NumberFormatException, and "0" or lower gives a negative index,
         * which throws.
         */
        fun getActionName(actionModel: BasicAction): String {
            var index = actionModel.filename.toInt() - 1
            if (index >= getDescriptionList().size) {
                index = getNameList().size - 1
            }

            return getNameList()[index]
        }

        /**
         * Uses the same 1-based lookup into the description array and clamps to the last entry.
         * With 20 descriptions, filename "25" gives index 24 and falls back to 19. A null model
         * returns an empty string.
         */
        fun getActionTitleOrEmpty(actionModel: BasicAction?): String {
            var hasTitle = ""
            actionModel?.let {
                var index = it.filename.toInt() - 1
                if (index >= getDescriptionList().size) {
                    index = getDescriptionList().size - 1
                }

                hasTitle = getDescriptionList()[index]
            }

            return hasTitle
        }

        /**
         * getCalorie, getCost, getRest and isCountable look up the config entry by filename. They
         * fall back to 0.0, 0, 0 or false when the model, the entry or the field is null.
         */
        fun getCalorie(actionModel: BasicAction?): Double {
            val trainingItemConfig: TrainingItemConfig? =
                VApp.getTrainingConfigMap()[actionModel?.filename]


            return if (trainingItemConfig?.calorie == null) 0.0 else trainingItemConfig.calorie
        }

        fun getCost(actionModel: BasicAction?): Int {
            val trainingItemConfig: TrainingItemConfig? =
                VApp.getTrainingConfigMap()[actionModel?.filename]


            return if (trainingItemConfig?.cost == null) 0 else trainingItemConfig.cost
        }

        fun getRest(actionModel: BasicAction?): Int {
            val trainingItemConfig: TrainingItemConfig? =
                VApp.getTrainingConfigMap()[actionModel?.filename]

            return if (trainingItemConfig?.rest == null) 0 else trainingItemConfig.rest
        }

        /**
         * The total is cost times repeat, so cost 30 with repeat 3 gives 90. A null model or null
         * repeat counts as 0.
         */
        fun getTotalCost(actionModel: BasicAction?): Int {
            val trainingItemConfig: TrainingItemConfig? =
                VApp.getTrainingConfigMap()[actionModel?.filename]

            val itemCost = if (trainingItemConfig?.cost == null) 0 else trainingItemConfig.cost
            return itemCost * (actionModel?.repeat?: 0)
        }

        /**
         * Returns true only when score/total lies in [0.8, 1.0]. Eight of 10 gives 0.8 and returns
         * true, 7 of 10 returns false, and 11 of 10 returns false. A negative score returns false
         * early. A total of 0 makes the float division Infinity or NaN, and both compare false.
         */
        fun isScoreAboveThreshold(score: Int, total: Int): Boolean {
            if (score < 0) {
                return false
            }
            val format = NumberFormat.getInstance()
            format.maximumFractionDigits = 2
            format.roundingMode = RoundingMode.HALF_UP
            val result = score.toFloat() / total
            AudioLogger.c(Lookup.decode("")+result)
            val doubleResult= result.toDouble()
            return doubleResult >= 0.8 && doubleResult <= 1.0
        }

        /**
         * Reports one more than the stored count, so an id never completed gives 1.
         * getRawCompletionCount returns the stored value unchanged.
         */
        fun getTimesCompleted(id: Int): Int {
            return PreferenceStore.getCountFor(id) + 1
        }

        fun isCountable(actionModel: BasicAction?): Boolean {
            val trainingItemConfig: TrainingItemConfig? =
                VApp.getTrainingConfigMap()[actionModel?.filename]

            return if (trainingItemConfig?.countable == null) false else trainingItemConfig.countable
        }

        fun getNameList(): Array<String> {

            return nameArray
        }

        fun getDescriptionList(): Array<String> {

            return descriptionArray
        }

        /**
         * An unknown category gives level_unknown. A known category whose level code matches none
         * of the three returns 0, so callers should expect that value.
         */
        fun getLevelIconRes(statusModel: TrainingPlanModel): Int {
            var hasLevelIcon = 0

            if (statusModel.category == TrainingPlanModel.CATEGORY_ABS) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasLevelIcon = R.drawable.level_easy_abs
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasLevelIcon = R.drawable.level_mid_abs
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasLevelIcon = R.drawable.level_hard_abs
                }
            } else if (statusModel.category == TrainingPlanModel.CATEGORY_BODY) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasLevelIcon = R.drawable.level_easy_back
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasLevelIcon = R.drawable.level_mid_back
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasLevelIcon = R.drawable.level_hard_back
                }
            } else if (statusModel.category == TrainingPlanModel.CATEGORY_BUTTOCKS) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasLevelIcon = R.drawable.level_easy_bottom
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasLevelIcon = R.drawable.level_mid_bottom
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasLevelIcon = R.drawable.level_hard_bottom
                }
            } else {
                hasLevelIcon = R.drawable.level_unknown
            }

            return hasLevelIcon
        }

        /**
         * Uses the same mapping as getLevelIconRes, but to the selected-state drawables, and also
         * returns 0 for an unmatched level in a known category.
         */
        fun getSelectedIconRes(statusModel: TrainingPlanModel): Int {
            var hasIcon = 0
            if (statusModel.category == TrainingPlanModel.CATEGORY_ABS) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasIcon = R.drawable.level_selected_easy_abs
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasIcon = R.drawable.level_selected_mid_abs
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasIcon = R.drawable.level_selected_hard_abs
                }
            } else if (statusModel.category == TrainingPlanModel.CATEGORY_BODY) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasIcon = R.drawable.level_selected_easy_back
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasIcon = R.drawable.level_selected_mid_back
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasIcon = R.drawable.level_selected_hard_back
                }
            } else if (statusModel.category == TrainingPlanModel.CATEGORY_BUTTOCKS) {
                if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_EASY) {
                    hasIcon = R.drawable.level_selected_easy_bottom
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_MID) {
                    hasIcon = R.drawable.level_selected_mid_bottom
                } else if (statusModel.levelCode == TrainingPlanModel.LEVEL_CODE_HARD) {
                    hasIcon = R.drawable.level_selected_hard_bottom
                }
            } else {
                hasIcon = R.drawable.level_selected_unknown
            }
            return hasIcon
        }

        fun getTotalCount(): Int {
            return PreferenceStore.getTotalCountPref()
        }

        /**
         * Integer division truncates: 119999 ms gives 119 s and 1 minute. Anything under 60000 ms
         * gives 0 minutes, and the decoded string is returned instead of "0".
         */
        fun formatMinutes(timeMillis: Int): String {
            AudioLogger.c(Lookup.decode("")+timeMillis)
            val totalSeconds = timeMillis / 1000
            val minutes = totalSeconds / 60
            var st = minutes.toString()
            if (minutes == 0) {
                st =Lookup.decode("")

            }
            return st

        }

        fun getRawCompletionCount(id: Int): Int {
            return PreferenceStore.getCountFor(id)
        }
    }

 /**
  * getNameList and getDescriptionList hand out these same array instances, so a change one caller
  * makes to an element is seen by every caller.
  */
 companion object {
     @JvmField
     val helper: TrainingHelper = TrainingHelper()
     val nameArray: Array<String> =
         VApp.appContext.resources.getStringArray(R.array.actions1)
     val descriptionArray: Array<String> =
         VApp.appContext.resources.getStringArray(R.array.actions2)
 }
}
