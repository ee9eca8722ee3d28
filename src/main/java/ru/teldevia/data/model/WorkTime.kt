/*
 * Describes a working-hours span from a start day and time to an end day and time, parsed from
 * JSON and parcelable. Day numbers are kept as plain Ints, and times as unparsed strings.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkTime(
    @SerializedName("start_day_of_week") val startDayOfWeek: Int?,
    @SerializedName("start_time")        val startTime: String?,
    @SerializedName("end_day_of_week")   val endDayOfWeek: Int?,
    @SerializedName("end_time")          val endTime: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Each nullable Int is written as a presence flag: 1 followed by the value, or a lone
            // 0 for null. createFromParcel reads the flag first and reads a value only after a
            // nonzero flag.
            startDayOfWeek?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeString(startTime)

            endDayOfWeek?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeString(endTime)
        }
    }

    class Creator : Parcelable.Creator<WorkTime> {
        override fun createFromParcel(parcel: Parcel) = WorkTime(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(i: Int): Array<WorkTime?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkTime> = Creator()
    }
}
