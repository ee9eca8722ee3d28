/*
 * Holds the free and max values that Gson fills from JSON, and parcels each nullable Int as a
 * presence flag followed by the value.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Delivery(
    @field:SerializedName("free")
    var free: Int?,

    @field:SerializedName("max")
    var max: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The block writes the flag 1 as a side effect before the outer writeInt stores the value,
        // so free = 500 writes 1, 500, and null writes only 0.
        out.writeInt(if (free == null) 0 else {
            out.writeInt(1)
            free!!
        })
        out.writeInt(if (max == null) 0 else {
            out.writeInt(1)
            max!!
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Delivery> = object : Parcelable.Creator<Delivery> {
            // For each field the reader takes the flag first and then reads the value only when
            // the flag is not 0.
            override fun createFromParcel(parcel: Parcel): Delivery {
                return Delivery(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Delivery?> {
                return arrayOfNulls(size)
            }
        }
    }
}
