package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import m8.c_2

data class SbpBank(
    @c_2("bankName") var bankName: String?,
    @c_2("logoURL")  var logoURL: String?,
    @c_2("schema")   var schema: String?,
    @c_2("package_name") var packageName: String?
) : Parcelable {

    /**
     * Reads the four strings in writeToParcel's order. Any of them may be null, and a null written
     * string reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Reordering these writes requires the same change in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bankName)
            writeString(logoURL)
            writeString(schema)
            writeString(packageName)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SbpBank> {

        override fun createFromParcel(parcel: Parcel): SbpBank = SbpBank(parcel)

        override fun newArray(size: Int): Array<SbpBank?> = arrayOfNulls(size)
    }
}
