/*
 * Names the screen a flow starts from, each with its own request code, and makes the enum
 * Parcelable so it can be passed in a Bundle.
 */
package ru.teldevia.data.enums

import android.os.Parcel
import android.os.Parcelable

enum class StartFrom(val request : Int) : Parcelable {
    SPLASH(36),
    DASHBOARD(39),
    MAKE_ORDER(345);

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(out : Parcel, flags : Int) {
        // Only the constant's name is written, and createFromParcel reads it back through valueOf,
        // so the two methods must keep this format in step.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<StartFrom> {
        override fun createFromParcel(parcel : Parcel) : StartFrom {
            // The !! throws if the parcel holds a null string, and valueOf throws
            // IllegalArgumentException for a name no constant has.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size : Int) : Array<StartFrom?> {
            return arrayOfNulls(size)
        }
    }

}
