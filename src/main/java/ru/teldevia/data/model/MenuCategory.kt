/*
 * Menu category tree node that can be parceled together with its nested children.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class MenuCategory (val id: Int, var title: String? = null, var children: List<MenuCategory>? = null) : Parcelable {
    /**
     * Children are rebuilt with createTypedArrayList using this class's CREATOR, so nested
     * categories are restored recursively. A null list written by writeTypedList comes back as
     * null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.createTypedArrayList(CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeTypedList(children)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuCategory> = object : Parcelable.Creator<MenuCategory> {
            override fun createFromParcel(source: Parcel): MenuCategory = MenuCategory(source)

            override fun newArray(size: Int): Array<MenuCategory?> = arrayOfNulls(size)
        }
    }

}
