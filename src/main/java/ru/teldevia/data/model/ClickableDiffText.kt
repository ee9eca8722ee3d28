/*
 * Extends DiffText with a text color, an underline switch and a click callback, and parcels them
 * after the inherited string and resource ids. Nullable ints use the same layout of presence flag
 * then value, and CREATOR reads the fields back in the order writeToParcel writes them.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ClickableDiffText(
    override val string: String? = null,
    override val stringRes: Int? = null,
    override val styleRes: Int? = null,
    val color: Int? = null,
    val showUnderline: Boolean = false,
    val onCLick: () -> Unit = {},
) : DiffText(string = string, stringRes = stringRes, styleRes = styleRes) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(string)
        if (stringRes == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(stringRes)
        }
        if (styleRes == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(styleRes)

        }
        if (color == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(color)
        }
        // showUnderline is non-null, so it is written as a bare 1 or 0 with no presence flag.
        out.writeInt(if (showUnderline) 1 else 0)
        // The click callback travels as a Serializable object, and createFromParcel casts it back
        // to a function type.
        out.writeSerializable(onCLick as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClickableDiffText> =
            object : Parcelable.Creator<ClickableDiffText> {
                // Reads the string, three flag-prefixed ints, the underline int and the callback,
                // matching the write order.
                override fun createFromParcel(parcel: Parcel): ClickableDiffText {
                    return ClickableDiffText(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0,
                        (parcel.readSerializable() as () -> Unit)
                    )
                }

                override fun newArray(size: Int): Array<ClickableDiffText?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
