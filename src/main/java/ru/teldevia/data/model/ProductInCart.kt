/*
 * Represents one cart line: a product with its price, quantity, optional calorie value, excluded
 * ingredients and chosen options, and turns it into a ProductRequest. It is Parcelable, so the
 * parcel constructor must read fields in exactly the order writeToParcel writes them. Equality and
 * hashing use only id.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductInCart(
    val id: Long,
    val product: Product,
    val price: Long,
    var quantity: Long,
    val caloricity: Long?,
    val withoutIngredients: ArrayList<Ingredient> = ArrayList(),
    @SerializedName("options") val options: OptionInProduct?
) : Parcelable {
    // Reads are computed from the required options; the setter only stores the value.
    var errorModificationQuantity: Long = 0
        get() {
            // Example: with required options, quantity 3 and selected item quantities 1 and 1, the
            // getter returns 3 - 2 = 1. The inner return exits the getter directly, while options
            // that are missing or not required give 0.
            return options?.let {
                val required = it.required
                if (required) {
                    val selectedQuantity = it.items.sumOf { it.quantity.toInt() }
                    return quantity - selectedQuantity
                }
                return@let 0L
            } ?: 0L
        }

    /**
     * Copies id, price and quantity. withoutIngredients is always sent as null, the category is
     * the first of the product's categories, and tag is passed through as addedFrom.
     */
    fun toProductRequest(tag: String): ProductRequest {
        return ProductRequest(
            productId = id,
            value = price,
            quantity = quantity,
            withoutIngredients = null,
            storeId = product.store?.id.toString(),
            itemCategory = product.categories?.firstOrNull()?.id,
            addedFrom = tag
        )
    }

    /**
     * Two entries with the same id are equal even when quantity, price or options differ, so sets
     * and lookups treat them as the same cart line.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductInCart

        return id == other.id
    }

    /**
     * Hashes id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Reads in writeToParcel's order: id, product, price, quantity, a flag then caloricity, an
     * ingredient count then that many ingredients, and a flag then options.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        Product.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        ArrayList<Ingredient>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(Ingredient.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) OptionInProduct.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        product.writeToParcel(parcel, flags)
        parcel.writeLong(price)
        parcel.writeLong(quantity)
        // An int flag, 0 for null and 1 otherwise, comes before each nullable value, because a
        // Parcel has no null marker for longs or nested objects.
        if (caloricity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(caloricity)
        }
        // The count tells the reader how many ingredients follow. An empty list writes just 0.
        parcel.writeInt(withoutIngredients.size)
        withoutIngredients.forEach { it.writeToParcel(parcel, flags) }
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            options.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductInCart> {
        override fun createFromParcel(parcel: Parcel): ProductInCart = ProductInCart(parcel)
        override fun newArray(size: Int): Array<ProductInCart?> = arrayOfNulls(size)
    }
}
