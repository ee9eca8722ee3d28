/*
 * Holds an order review made of an optional comment, rating and list of rating tags, and writes it
 * to and reads it from an Android Parcel. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order: comment, then a 0/1 flag and the rating, then a 0/1 flag, a count
 * and the tags.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class OrderReview(
    val comment: String?,
    val rating: Int?,
    val ratingTags: List<RatingTag>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderReview> = Creator()
    }

    class Creator : Parcelable.Creator<OrderReview> {
        /**
         * Kotlin evaluates these arguments left to right, so the reads follow the write order, and
         * a 0 flag turns the rating or the tag list into null.
         */
        override fun createFromParcel(parcel: Parcel) = OrderReview(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // Items are stored back to back after the count, without per-item null markers
                val size = parcel.readInt()
                val list = ArrayList<RatingTag>(size)
                for (index in 0 until size) {
                    list.add(RatingTag.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun newArray(size: Int): Array<OrderReview?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(comment)
            // For example, rating 5 is written as 1 then 5, and a null rating as a single 0.
            if (rating == null) writeInt(0) else {
                writeInt(1)
                writeInt(rating)
            }
            if (ratingTags == null) writeInt(0) else {
                writeInt(1)
                writeInt(ratingTags.size)
                for (tag in ratingTags) {
                    tag.writeToParcel(this, flags)
                }
            }
        }
    }
}
