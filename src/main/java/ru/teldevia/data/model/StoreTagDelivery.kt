/*
 * A StoreTag holding one nullable discount string, which it parcels as a single string that
 * CREATOR reads back.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class StoreTagDelivery(
    var discount: String?
) : StoreTag, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so a missing discount comes back as null from
        // readString.
        out.writeString(discount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreTagDelivery> = object : Parcelable.Creator<StoreTagDelivery> {
            override fun createFromParcel(parcel: Parcel): StoreTagDelivery {
                return StoreTagDelivery(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StoreTagDelivery?> {
                return arrayOfNulls(size)
            }
        }
    }
}
