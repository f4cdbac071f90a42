/*
 * Holds a timestamp paired with a display string. Its equality and hash both depend on the two
 * fields together, and @Keep stops code shrinking from removing or renaming the class.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import androidx.annotation.Keep
import overlay.StringDecoder

@Keep
data class ReportDate(
    val dateTime: Long,
    val dateStr: String
) {

    override fun hashCode(): Int {
        var result = dateTime.hashCode()
        result = 31 * result + dateStr.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReportDate) return false

        if (dateTime != other.dateTime) return false
        if (dateStr != other.dateStr) return false

        return true
    }

    /**
     * The two field values are joined with decoded literal pieces.
     */
    override fun toString(): String =
        StringDecoder.decode("") + dateTime + StringDecoder.decode("") + dateStr + StringDecoder.decode("")

}
