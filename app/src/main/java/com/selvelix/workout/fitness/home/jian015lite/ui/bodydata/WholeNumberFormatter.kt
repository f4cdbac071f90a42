package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import com.github.mikephil.charting.formatter.ValueFormatter

class WholeNumberFormatter : ValueFormatter() {

    /**
     * Allows to format a number properly.
     *
     * @param value     The value to be formatted
     * @return          Formatted output string
     */
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}"
    }
}
