/*
 * Holds a city record whose fields Gson fills by the given JSON names, and moves it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, because the parcel has no field names. Each nullable field is written as an
 * int presence flag (0 for null, 1 for present) followed by the value when present. The nested
 * Delivery is written inline through its own writeToParcel and read back through Delivery.CREATOR
 * at the same position.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class City(
    @field:SerializedName("id")
    var id: Long,

    @field:SerializedName("title")
    var title: String?,

    @field:SerializedName("lat")
    var lat: Double?,

    @field:SerializedName("lng")
    var lng: Double?,

    @field:SerializedName("phone")
    var phone: String?,

    @field:SerializedName("delivery")
    var delivery: Delivery?,

    @field:SerializedName("restaurants")
    var restaurants: Boolean?,

    @field:SerializedName("delivery_products")
    var deliveryProducts: Boolean?,

    @field:SerializedName("flowers_and_gifts")
    var flowersAndGifts: Boolean?

) : Parcelable {
    /**
     * Built once from the constructor values, with a null coordinate taken as 0.0, so later
     * changes to lat or lng do not update it; it is not parcelled and is rebuilt from lat and lng
     * on read.
     */
    var latLng = LatLng(lat ?: .0, lng ?: .0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        // Example: lat = 55.75 writes 1 then 55.75, while a null lat writes only 0, which
        // createFromParcel reads as null.
        if (lat == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(lat!!)
        }
        if (lng == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(lng!!)
        }
        out.writeString(phone)
        if (delivery == null) out.writeInt(0) else {
            out.writeInt(1)
            delivery?.writeToParcel(out, flags)
        }
        if (restaurants == null) out.writeInt(0) else {
            out.writeInt(1)
            // After the presence flag the Boolean is stored as 1 or 0, giving three states: null
            // (0), false (1, 0) and true (1, 1).
            out.writeInt(if (restaurants == true) 1 else 0)
        }
        if (deliveryProducts == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (deliveryProducts == true) 1 else 0)
        }
        if (flowersAndGifts == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (flowersAndGifts == true) 1 else 0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City {
                // Arguments are evaluated left to right, so each read consumes the parcel in
                // exactly the order writeToParcel wrote it.
                return City(
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Delivery.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }
    }
}
