/*
 * A text view whose three constructors each build the superclass, then apply the typeface held by
 * TypefaceProvider; a null context fails at the !! first.
 */
package com.selvelix.workout.fitness.home.jian015lite.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import font.TypefaceProvider

class FontTextView : AppCompatTextView {
    constructor(context: Context?) : super(context!!) {
        typeface = TypefaceProvider.typeface
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        typeface = TypefaceProvider.typeface
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        typeface = TypefaceProvider.typeface
    }
}
