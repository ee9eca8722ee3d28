/*
 * Carries an item with an Int id, six nullable strings and a nullable final flag across Android
 * Parcels. The secondary constructor reads values in exactly the order writeToParcel writes them,
 * and CREATOR delegates to it.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class Stock (
    val id: Int,
    val type: String?,
    val title: String?,
    val description: String?,
    val image: String?,
    val icon: String?,
    val link: String?,
    val final: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    constructor(p: Parcel) : this(
        p.readInt(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?)

    /**
     * The six strings are written back to back, so swapping any two here or in the constructor
     * would swap their values silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(icon)
        dest.writeString(link)
        // writeValue records the value's type along with it, so a null final comes back as null,
        // and readValue with the cast restores it as Boolean?.
        dest.writeValue(final)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Stock> = object : Parcelable.Creator<Stock> {
            override fun createFromParcel(source: Parcel) = Stock(source)
            override fun newArray(size: Int) = arrayOfNulls<Stock>(size)
        }
    }

}
