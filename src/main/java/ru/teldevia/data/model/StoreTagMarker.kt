/*
 * A StoreTag whose only state is a StoreTagMarkerType, an enum that is itself Parcelable. The
 * outer writeToParcel delegates to the enum, which writes its constant name as a string. The outer
 * CREATOR passes the parcel to the enum's CREATOR, which turns the name back into a constant with
 * valueOf.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class StoreTagMarker(
    var type: StoreTagMarkerType
) : StoreTag, Parcelable {

    enum class StoreTagMarkerType : Parcelable{
        ALL_TIME,
        DISCOUNT,
        NEW,
        OPEN_SOON;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Because the name is written rather than the ordinal, reordering the constants does
            // not affect parcels, but renaming one makes its stored name unreadable.
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StoreTagMarkerType> = object : Parcelable.Creator<StoreTagMarkerType> {
                override fun createFromParcel(parcel: Parcel): StoreTagMarkerType {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and the !! throws if the string read is null. So this reader expects exactly
                    // what writeToParcel wrote.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StoreTagMarkerType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The tag adds no fields of its own, so its parcel form is just the enum's name string.
        type.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreTagMarker> = object : Parcelable.Creator<StoreTagMarker> {
            override fun createFromParcel(parcel: Parcel): StoreTagMarker {
                return StoreTagMarker(
                    StoreTagMarkerType.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<StoreTagMarker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
