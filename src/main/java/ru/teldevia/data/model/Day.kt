/*
 * Holds a day's intervals and an optional list of work times, and parcels both as a count followed
 * by entries that each carry a presence flag. The work list has an extra outer flag, so a null
 * list and an empty list stay distinct. createFromParcel reads in the same order and casts the
 * collected lists back to the declared types.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

data class Day(
    val intervals: List<Interval>,
    val work: List<WorkTime>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow; for example, two
        // intervals write 2, then 1 plus the first Interval's data, then 1 plus the second's.
        out.writeInt(intervals.size)
        for (i in intervals) {
            // Each element carries its own presence flag, matching the per-element flag that
            // createFromParcel reads.
            if (i == null) out.writeInt(0) else {
                out.writeInt(1)
                i.writeToParcel(out, flags)
            }
        }
        if (work == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(work.size)
            for (i in work) {
                if (i == null) out.writeInt(0) else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Day> = object : Parcelable.Creator<Day> {
            override fun createFromParcel(parcel: Parcel): Day {
                val intervals = arrayListOf<Interval?>()
                val intervalSize = parcel.readInt()
                var i = 0
                while (i != intervalSize) {
                    intervals.add(if (parcel.readInt() == 0) null else Interval.CREATOR.createFromParcel(parcel))
                    i += 1
                }
                // An outer 0 means the list was null; an empty list writes 1 followed by a size of
                // 0.
                val workList = if (parcel.readInt() == 0) null else {
                    val workSize = parcel.readInt()
                    val workList = arrayListOf<WorkTime?>()
                    for (i in 0 until workSize) {
                        workList.add(if (parcel.readInt() == 0) null else WorkTime.CREATOR.createFromParcel(parcel))
                    }
                    workList
                }
                return Day(
                    intervals as List<Interval>,
                    workList as List<WorkTime>?
                )
            }

            override fun newArray(size: Int): Array<Day?> {
                return arrayOfNulls(size)
            }
        }
    }
}
