/*
 * Uses the same parcel scheme as TrainningAction for warm-up actions: filename is written before
 * repeat, and the Parcel constructor that CREATOR calls reads them back in that order.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class WarmAction(filename: String, repeat: Int) : BasicAction(filename, repeat),Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarmAction> = object : Parcelable.Creator<WarmAction> {
            override fun createFromParcel(source: Parcel): WarmAction = WarmAction(source)
            override fun newArray(size: Int): Array<WarmAction?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(filename)
        dest.writeInt(repeat)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering these reads without changing writeToParcel would swap the fields, and a null
     * filename turns into an empty string.
     */
    constructor(source: Parcel) : this(
            source.readString()?:"",
            source.readInt()
    )
}
