/*
 * Short form of an information page (id, title, slug) that can be passed through a Parcel. The
 * Parcel constructor reads fields in the same order that writeToParcel writes them, and CREATOR
 * delegates to that constructor.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InformationPageShort(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("slug") val slug: String?,
) : Parcelable {
    /**
     * The id is read with readValue and cast to Long? so that a null id survives the round trip,
     * which readLong's primitive result cannot represent.
     */
    constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records the value's type along with it, so both null and a Long can be
        // restored by readValue.
        dest.writeValue(id)
        dest.writeString(title)
        dest.writeString(slug)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformationPageShort> =
            object : Parcelable.Creator<InformationPageShort> {
                override fun createFromParcel(source: Parcel): InformationPageShort =
                    InformationPageShort(source)

                override fun newArray(size: Int): Array<InformationPageShort?> = arrayOfNulls(size)
            }
    }
}
