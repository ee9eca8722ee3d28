/*
 * Carries an id and a count of points to write off, sent through a Parcel as two Longs that
 * Creator reads back in the same order.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class WriteOffBonus(
    var id: Long,
    var points: Long
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Neither field is nullable, so unlike WorkTime no presence flags are written.
            writeLong(id)
            writeLong(points)
        }
    }

    class Creator : Parcelable.Creator<WriteOffBonus> {
        override fun createFromParcel(parcel: Parcel) = WriteOffBonus(
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(i: Int): Array<WriteOffBonus?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WriteOffBonus> = Creator()
    }
}
