/*
 * A StoreTag with a Long id, a nullable title and image, and a mutable selected flag. All four
 * fields go through Parcels in the order id, title, image, selected, and CREATOR reads them back
 * in that order.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class StoreTagKitchen(
    var id: Long,
    var title: String?,
    var image: String?,
    var selected: Boolean = false
) : StoreTag, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(image)
        // selected is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        out.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreTagKitchen> = object : Parcelable.Creator<StoreTagKitchen> {
            override fun createFromParcel(parcel: Parcel): StoreTagKitchen {
                return StoreTagKitchen(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StoreTagKitchen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
