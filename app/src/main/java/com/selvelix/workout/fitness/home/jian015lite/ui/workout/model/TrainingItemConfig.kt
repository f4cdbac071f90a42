/*
 * Holds one exercise's settings, read by filename lookups when plans total calories and cost.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model

import androidx.annotation.Keep

@Keep
data class TrainingItemConfig (
    var calorie: Double= 0.0,
    var cost: Int= 0,
    var countable: Boolean= false,
    var filename: String= "",
    var rest: Int= 0
)
