/*
 * A tag with an id, an optional title and an optional list of rating values, passed through a
 * Parcel. A nullable list is encoded as a flag, then its size, then each int.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class RatingTag(
    val id: Int,
    val title: String?,
    val ratings: List<Int>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0)
            null
        else {
            mutableListOf<Int>().apply {
                // The range end is read once when the range is built, so readInt is not called
                // again on each iteration. An empty list gives zero iterations.
                for(i in 0 until parcel.readInt()) {
                    add(parcel.readInt())
                }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        if (ratings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratings.size)
            ratings.forEach(parcel::writeInt)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingTag> {
        override fun createFromParcel(parcel: Parcel): RatingTag {
            return RatingTag(parcel)
        }

        override fun newArray(size: Int): Array<RatingTag?> {
            return arrayOfNulls(size)
        }
    }
}
