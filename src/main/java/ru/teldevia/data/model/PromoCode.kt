/*
 * Holds a promo code with its value and type, and carries it through a Parcel as three strings in
 * the order code, value, type.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PromoCode(@SerializedName("promo_code") val code: String,
                val value: String,
                val type: String = "discount") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(value)
            writeString(type)
        }
    }

    /**
     * All three strings are written from non-null properties, so the !! reads hold for parcels
     * produced by writeToParcel. The type default applies only to direct construction.
     */
    companion object CREATOR: Parcelable.Creator<PromoCode> {
        override fun createFromParcel(src: Parcel): PromoCode {
            return with(src) {
                PromoCode(readString()!!, readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<PromoCode?> = arrayOfNulls(size)
    }

}
