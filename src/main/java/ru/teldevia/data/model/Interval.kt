/*
 * Pair of start and end strings that can be parceled; their format is not checked here.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class Interval(
    val start: String?,
    val end: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(start)
        out.writeString(end)
    }

    class Creator : Parcelable.Creator<Interval> {
        override fun createFromParcel(parcel: Parcel): Interval {
            // Reads start and then end, matching the write order. readString returns null where
            // writeString wrote null.
            return Interval(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Interval?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Interval> = Creator()
    }
}
