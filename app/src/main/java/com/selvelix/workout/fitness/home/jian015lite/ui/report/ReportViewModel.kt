/*
 * Exposes a single text value, set once from a decoded string. Observers see it only through
 * read-only LiveData.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import overlay.StringDecoder

class ReportViewModel : ViewModel() {

    private val mText = MutableLiveData<String>().apply {
            value = StringDecoder.decode("")
        }
    val text: LiveData<String> = mText
}
