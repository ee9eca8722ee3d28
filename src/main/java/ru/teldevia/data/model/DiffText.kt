/*
 * Holds text either as a literal string or as a string resource id, plus an optional style
 * resource id, and can be sent through a Parcel. getText prefers the literal string. writeToParcel
 * and Creator.createFromParcel must agree on field order: the string first, then a flag and value
 * for each optional id.
 */
package ru.teldevia.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

open class DiffText(
    open val string: String? = null, @StringRes open val stringRes: Int? = null, @StyleRes open val styleRes: Int? = null
) : Parcelable {
    /**
     * Resolves the resource only when string is null and both stringRes and context are present;
     * every other case returns string, which may be null.
     */
    fun getText(context: Context?): String? {
        val stringRes = stringRes
        return if (string == null && stringRes != null && context != null) {
            context.getString(stringRes)
        } else {
            string
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(string)
        val stringRes = stringRes
        // Each nullable id is written as a 0/1 presence flag, followed by the value only when
        // present. For example, stringRes 5 writes 1 then 5, while null writes just 0.
        if (stringRes == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(stringRes)
        }
        val styleRes = styleRes
        if (styleRes == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(styleRes)
        }
    }

    class Creator : Parcelable.Creator<DiffText> {
        override fun createFromParcel(parcel: Parcel): DiffText {
            // Each presence flag is read before its value, in argument order, mirroring
            // writeToParcel.
            return DiffText(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<DiffText?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiffText> = Creator()
    }
}
