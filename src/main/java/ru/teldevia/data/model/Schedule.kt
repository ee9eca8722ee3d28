/*
 * Holds one optional Day per weekday, which Gson fills from the JSON keys "1" to "7", and carries
 * the week across Android Parcels. writeToParcel goes through the days in fixed order, Monday to
 * Sunday. For each day it writes an int flag, 0 when the day is absent and 1 when present, and a
 * present day then writes its own fields. CREATOR reads the same flags in the same order, so the
 * writer and the reader must change together.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("1") val monday: Day?,
    @SerializedName("2") val tuesday: Day?,
    @SerializedName("3") val wednesday: Day?,
    @SerializedName("4") val thursday: Day?,
    @SerializedName("5") val friday: Day?,
    @SerializedName("6") val saturday: Day?,
    @SerializedName("7") val sunday: Day?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null day writes only its 0 flag and no Day data, so the reader must skip Day parsing
     * whenever it reads 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (monday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            monday.writeToParcel(out, flags)
        }
        if (tuesday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tuesday.writeToParcel(out, flags)
        }
        if (wednesday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            wednesday.writeToParcel(out, flags)
        }
        if (thursday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            thursday.writeToParcel(out, flags)
        }
        if (friday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            friday.writeToParcel(out, flags)
        }
        if (saturday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            saturday.writeToParcel(out, flags)
        }
        if (sunday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sunday.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = object : Parcelable.Creator<Schedule> {
            override fun createFromParcel(parcel: Parcel): Schedule {
                // Kotlin evaluates these arguments left to right, which keeps each readInt flag
                // paired with the Day data that follows it; moving one line would shift every
                // later read.
                return Schedule(
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Day.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
