package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import json.FieldName

data class User(
    @FieldName("id")
    var id: Long,
    @FieldName("phone")
    val phone: String? = null,
    @FieldName("name")
    val name: String?,
    @FieldName("surname")
    val surname: String?,
    @FieldName("email")
    val email: String?,
    @FieldName("group")
    val group: String? = null,
    @FieldName("bonus_points")
    val bonuses: Long? = null,
    @FieldName("welcome_bonus_points")
    val registrationBonusPoints: Long? = null,
    @FieldName("birthday")
    val birthday: String? = null,
    @FieldName("city")
    var city: City? = null,
    @FieldName("address")
    var address: Address? = null,
    @FieldName("adult")
    var adult: Boolean? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both places.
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
        // Uses writeValue rather than writeLong so that a null bonus count survives the round
        // trip. readValue gives it back as Long?.
        writeValue(bonuses)
        writeValue(registrationBonusPoints)
        writeString(birthday)
        writeParcelable(city, 0)
        writeParcelable(address, 0)
        writeValue(adult)
    }

    companion object {

        /**
         * Placeholder user with id -1 and every optional field left null.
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
