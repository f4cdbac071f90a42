/*
 * Makes a BasicAction passable through Intents and Bundles: writeToParcel writes filename and then
 * repeat, and CREATOR rebuilds the object through the Parcel constructor, which must read the two
 * values in that same order.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class TrainningAction(filename: String, repeat: Int) : BasicAction(filename, repeat),Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainningAction> = object : Parcelable.Creator<TrainningAction> {
            override fun createFromParcel(source: Parcel): TrainningAction = TrainningAction(source)
            override fun newArray(size: Int): Array<TrainningAction?> = arrayOfNulls(size)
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
     * A null filename read from the parcel becomes an empty string.
     */
    constructor(source: Parcel) : this(
            source.readString()?:"",
            source.readInt()
    )
}
