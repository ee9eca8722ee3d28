/*
 * Ingredient with an id, a title and three optional flags (popular, unwanted, removable) that can
 * be sent through a Parcel. Fields are written and read in the same order; changing one side alone
 * would misread every field after it.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class Ingredient(
    var id: Long,
    var title: String?,
    var popular: Boolean?,
    var unwanted: Boolean?,
    var removable: Boolean?
) : Parcelable {
    /**
     * The id is non-null, so it uses readLong. The nullable Booleans go through readValue to keep
     * null distinct from false.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeValue(popular)
        dest.writeValue(unwanted)
        dest.writeValue(removable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ingredient> = object : Parcelable.Creator<Ingredient> {
            override fun createFromParcel(source: Parcel): Ingredient = Ingredient(source)
            override fun newArray(size: Int): Array<Ingredient?> = arrayOfNulls(size)
        }
    }
}
