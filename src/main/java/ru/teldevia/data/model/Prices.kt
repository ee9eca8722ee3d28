/*
 * Holds a mutable min and max price pair and writes it to a Parcel as two longs, min first.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class Prices : Parcelable {

    var min: Long
    var max: Long

    constructor(min: Long, max: Long) {
        this.min = min
        this.max = max
    }



    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(min)
        dest.writeLong(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prices> = Creator()
    }

    class Creator : Parcelable.Creator<Prices> {
        override fun createFromParcel(parcel: Parcel): Prices {
            // Arguments are evaluated left to right, so the first long goes to min and the second
            // to max. Swapping the writes would swap the bounds.
            return Prices(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<Prices?> {
            return arrayOfNulls(size)
        }
    }
}
