/*
 * Holds a user's profile, mapped by Gson from the JSON keys in @SerializedName, and passes it
 * between Android components as a Parcelable. writeToParcel writes the twelve fields in
 * constructor order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must always change together. Nullable Long and Boolean fields go through
 * writeValue and readValue so that null survives the round trip. City and Address are written as
 * nested Parcelables.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    var id: Long,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("name")
    val name: String?,
    @SerializedName("surname")
    val surname: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("group")
    val group: String? = null,
    @SerializedName("bonus_points")
    val bonuses: Long? = null,
    @SerializedName("welcome_bonus_points")
    val registrationBonusPoints: Long? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("city")
    var city: City? = null,
    @SerializedName("address")
    var address: Address? = null,
    @SerializedName("adult")
    var adult: Boolean? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * field and breaks the casts.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readParcelable<City>(City::class.java.classLoader),
        source.readParcelable<Address>(Address::class.java.classLoader),
        source.readValue(Boolean::class.java.classLoader) as Boolean?


    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(phone)
        writeString(name)
        writeString(surname)
        writeString(email)
        writeString(group)
        writeValue(bonuses)
        writeValue(registrationBonusPoints)
        writeString(birthday)
        // A null city writes a null marker, and readParcelable returns null for it on the other
        // side.
        writeParcelable(city, 0)
        writeParcelable(address, 0)
        writeValue(adult)
    }

    companion object {

        /**
         * Marks the absence of a real user with id -1; every other field is null, either passed
         * explicitly or by default.
         */
        val EMPTY = User(
            id = -1,
            phone = null,
            name = null,
            surname = null,
            email = null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
