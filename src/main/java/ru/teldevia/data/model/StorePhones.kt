/*
 * Holds two nullable phone strings and moves them through Android Parcels, contact first, then
 * delivery.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class StorePhones(
    val contact: String?,
    val delivery: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contact)
        out.writeString(delivery)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePhones> = object : Parcelable.Creator<StorePhones> {
            override fun createFromParcel(parcel: Parcel): StorePhones {
                // The argument order must match writeToParcel; both reads are plain strings, so
                // swapping them would exchange contact and delivery without any error.
                return StorePhones(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StorePhones?> {
                return arrayOfNulls(size)
            }
        }
    }
}
