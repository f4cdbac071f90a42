/*
 * Gives every RecyclerView item the same outer spacing, converting the dp margins to pixels on
 * each call. By default that is 8dp above and below and 18dp on each side.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils

class BasicItemDecoration(
    private val topMargin: Float = 8f,
    private val startMargin: Float = 18f,
    private val endMargin: Float = 18f,
    private val bottomMargin: Float = 8f
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Rect.set takes left, top, right and bottom in that order, so startMargin always goes to
        // the left side. The values replace whatever super set.
        outRect.set(DisplayUtils.helper.dpToPx(startMargin),
            DisplayUtils.helper.dpToPx(topMargin),
            DisplayUtils.helper.dpToPx(endMargin),
            DisplayUtils.helper.dpToPx(bottomMargin))
    }
}
