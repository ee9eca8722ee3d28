/*
 * Holds two flags that Gson maps to the isValid and isFocus JSON keys, and writes them by hand so
 * the object can be put in a Parcel.
 */
package checkout.ui

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each SerializedName on the backing field, which is what Gson reads.
 */
data class ValidationResult(
    @field:SerializedName("isValid")
    val valid: Boolean,
    @field:SerializedName("isFocus")
    val focus: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Values are written as 1 or 0. createFromParcel must read them in the same order, valid
     * then focus.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (valid) 1 else 0)
        out.writeInt(if (focus) 1 else 0)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationResult> = ValidationResultCreator()
    }

    class ValidationResultCreator : Parcelable.Creator<ValidationResult> {
        /**
         * The two ints are read in the order they were written, and any nonzero value counts as
         * true.
         */
        override fun createFromParcel(parcel: Parcel): ValidationResult = ValidationResult(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ValidationResult?> = arrayOfNulls(size)
    }
}
