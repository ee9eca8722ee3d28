/*
 * Holds a version string and a list of SbpBank entries read by Gson, and is made Parcelable by
 * hand. writeToParcel writes the version, then an int flag (0 for a null list, 1 otherwise), then
 * the size and each bank. Creator.createFromParcel reads these back in exactly the same order. The
 * two methods must stay in step: a field written or read at a different position shifts every
 * later read.
 */
package ru.teldevia.data.remote.responses

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.teldevia.data.model.SbpBank

@Keep
data class SbpMembersResponse(
    @SerializedName("version")
    var version: String?,
    @SerializedName("dictionary")
    var dictionary: List<SbpBank>?
    )
    :Parcelable{
    class Creator : Parcelable.Creator<SbpMembersResponse> {
        override fun createFromParcel(parcel: Parcel): SbpMembersResponse {
            val version: String? = parcel.readString()

            // A zero flag means the list was null when written; any other value means a size and
            // that many banks follow.
            val dictionary: ArrayList<SbpBank>?
            if (parcel.readInt()==0)
                dictionary = null
            else{
                val size = parcel.readInt()
                dictionary = ArrayList(size)
                repeat(size){
                    // Each entry is read with SbpBank.CREATOR, matching the SbpBank.writeToParcel
                    // calls made when writing.
                    dictionary.add(SbpBank.CREATOR.createFromParcel(parcel))
                }
            }

            return SbpMembersResponse(version,dictionary)
        }
        override fun newArray(size: Int) = arrayOfNulls<SbpMembersResponse>(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(version)
        if (dictionary==null)
            out.writeInt(0)
        else{
            out.writeInt(1)
            out.writeInt(dictionary!!.size)
            repeat(dictionary!!.size){
                dictionary!![it].writeToParcel(out, flags)
            }
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SbpMembersResponse> = Creator()
    }
}
