/*
 * Describes a bank by name, logo URL, schema string and package name, all nullable. The
 * package_name JSON key maps to packageName.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SbpBank(
    @SerializedName("bankName") var bankName: String?,
    @SerializedName("logoURL")  var logoURL: String?,
    @SerializedName("schema")   var schema: String?,
    @SerializedName("package_name") var packageName: String?
) : Parcelable {

    /**
     * Reads the four strings in the same order writeToParcel writes them. Parcel's writeString and
     * readString carry null values, so no presence flags are needed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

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
