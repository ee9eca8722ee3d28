/*
 * Navigation routes that can be passed in a Parcel by constant name; reading rebuilds the constant
 * with valueOf, so a renamed constant or null string throws.
 */
package app.router

import android.os.Parcel
import android.os.Parcelable

enum class Route : Parcelable {
    MAIN, REST, CART, FAV, MORE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }

}
