/*
 * Holds a Long id with a nullable title and image and moves them through Android Parcels.
 * writeToParcel writes id, title and image in that order, and CREATOR reads them back in the same
 * order.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class TagsFilter(
    var id: Long,
    var title: String?,
    var image: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagsFilter> = object : Parcelable.Creator<TagsFilter> {
            override fun createFromParcel(parcel: Parcel): TagsFilter {
                // Both string reads look the same to the Parcel, so swapping them would exchange
                // title and image without any error.
                return TagsFilter(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TagsFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
