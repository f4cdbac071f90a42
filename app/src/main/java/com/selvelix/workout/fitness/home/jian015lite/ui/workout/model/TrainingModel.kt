/*
 * Holds one training entry, with defaults for type, image URI, time, count and progress.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model

import androidx.annotation.Keep

@Keep
data class TrainingModel(val category: String, val name: String, val localImageRes: Int, val type: Int= 0, val imageUri: String = "", val time: Int = 21, val count: Int = 28, val progress: Int = 2)
