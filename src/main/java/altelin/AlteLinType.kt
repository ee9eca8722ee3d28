/*
 * Selects the sheet's content and travels in the arguments as a Parcelable that holds only its
 * name. Reading it back uses valueOf, which throws for a null or unknown name.
 */
package altelin

import android.os.Parcel
import android.os.Parcelable

enum class AlteLinType : Parcelable {

    SBP_BANK_NOT_FOUND,
    SBP_RUN_PAYMENT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class TypeCreator : Parcelable.Creator<AlteLinType> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AlteLinType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlteLinType> = TypeCreator()
    }
}
