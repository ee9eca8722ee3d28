/*
 * Describes a product with price, quantity, store, category and ingredient data, and writes it to
 * an Android Parcel. Gson maps the old_price and quantity_in_cart keys onto the camel-case fields.
 * The secondary Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR delegates to that constructor.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Product(
        val id: Long = 0,
        val title: String? = null,
        val image: String? = null,

        var description: String? = null,
        val caloricity: Long? = 0,
        val categories: List<MenuCategory>? = null,
        @SerializedName("old_price") var oldPrice: Long = 0,
        val price: Long = 40000,
        var quantity: Long = 0,
        var unit: String? = null,
        val active: Boolean = false,
        var store: Store? = null,
        var favorite: Boolean? = false,
        var ingredients: List<Ingredient>? = null,
        @SerializedName("quantity_in_cart") var quantityInCart: Long = 0
) : Parcelable {
    /**
     * Reads the fields in write order. caloricity and favorite go through readValue, so a written
     * null comes back as null. A null list, which writeTypedList writes as -1, comes back from
     * createTypedArrayList as null.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.createTypedArrayList(MenuCategory.CREATOR),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readString(),
            1 == source.readInt(),
            source.readParcelable<Store>(Store::class.java.classLoader),
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.createTypedArrayList(Ingredient.CREATOR),
            source.readLong()
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeString(image)
        writeString(description)
        writeValue(caloricity)
        writeTypedList(categories)
        writeLong(oldPrice)
        writeLong(price)
        writeLong(quantity)
        writeString(unit)
        // active is stored as 1 or 0, and the constructor reads it as true only when the int
        // equals 1.
        writeInt((if (active) 1 else 0))
        // writeParcelable stores the Store together with its class name, and readParcelable uses
        // Store's class loader to rebuild it. A null store stays null.
        writeParcelable(store, 0)
        writeValue(favorite)
        writeTypedList(ingredients)
        writeLong(quantityInCart)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(source: Parcel): Product = Product(source)
            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }
    }
}
