/*
 * Describes a product option group as a Parcelable that carries its items. writeToParcel writes
 * id, title, description and required as an int flag, then the item count, then each OptionItem
 * inline. CREATOR reads the same fields back in the same order, so writer and reader must change
 * together.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptionInProduct(
    val id: Long,
    val title: String,
    val description: String,
    val required: Boolean,
    val items: ArrayList<OptionItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(title)
            writeString(description)
            writeInt(if (required) 1 else 0)
            // The count tells createFromParcel how many items follow, because the items are
            // written inline with no separators.
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<OptionInProduct> {
        override fun createFromParcel(parcel: Parcel): OptionInProduct {
            return with(parcel) {
                OptionInProduct(
                    id = readLong(),
                    title = readString()!!,
                    description = readString()!!,
                    required = readInt() != 0,
                    items = arrayListOf<OptionItem>().apply {
                        repeat(readInt()) {
                            add(OptionItem.createFromParcel(parcel))
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<OptionInProduct?> {
            return arrayOfNulls(size)
        }
    }
}
