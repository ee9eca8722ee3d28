/*
 * Represents one selectable item of an option as a Parcelable with a mutable quantity. Its fields
 * are written and read back in the same order. OptionInProduct embeds items by calling these
 * methods directly. Equality and hashing depend on id alone.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptionItem(
    val id: String,
    val title: String,
    val description: String,
    val image: String,
    var quantity: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(title)
            writeString(description)
            writeString(image)
            writeInt(quantity)
        }
    }

    companion object CREATOR : Parcelable.Creator<OptionItem> {
        override fun createFromParcel(parcel: Parcel): OptionItem {
            return OptionItem(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                image = parcel.readString()!!,
                quantity = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OptionItem?> {
            return arrayOfNulls(size)
        }
    }

    // Items are identified by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OptionItem
        // The quantity and text fields are ignored here, so an item with id "x" and quantity 1
        // equals one with id "x" and quantity 5.
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing only id keeps hashCode consistent with equals.
        return id.hashCode()
    }
}
