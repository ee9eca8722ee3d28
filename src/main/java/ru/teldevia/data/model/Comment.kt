/*
 * Holds a selectable comment entry and parcels its id, text and nullable selected flag in a fixed
 * order that CREATOR reads back.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class Comment(
    val id: Long,
    val comment: String,
    var selected: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(comment)
        // The block writes the presence flag 1 before the outer writeInt stores the value, so
        // selected = true gives 1, 1, and null gives a single 0.
        out.writeInt(if (selected == null) 0 else {
            out.writeInt(1)
            if (selected == true) 1 else 0
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(parcel: Parcel): Comment {
                return Comment(
                    parcel.readLong(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
