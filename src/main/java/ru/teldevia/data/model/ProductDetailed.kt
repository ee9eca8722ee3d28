/*
 * Holds the full detail of a product or a set, with Gson mapping the type, old_price and
 * quantity_in_cart keys, and writes it to a Parcel by hand. writeToParcel and
 * Creator.createFromParcel share one field order. Each nullable field is preceded by a 0/1
 * presence int, and each list adds a count before its items, which follow back to back. toProduct
 * turns it into the lighter Product.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ProductDetailed(
    var id: Long,
    @SerializedName("type") val type: String,
    var active: Boolean,
    var title: String,
    var description: String,
    var popular: Boolean,
    var image: String,
    var unit: String,
    var quantity: Long,
    var price: Long,
    @SerializedName("old_price") var oldPrice: Long = 0,
    var caloricity: Long?,
    var weight: String,
    var ingredients: List<Ingredient>?,
    var favorite: Boolean,
    @SerializedName("quantity_in_cart") var quantityInCart: Long,
    var store: ru.teldevia.data.model.Store?,
    var products: List<Product>?
) : Parcelable {
    enum class ProductType {
        PRODUCT, SET
    }

    /**
     * Only the exact, case-sensitive string "set" yields SET. Any other value, such as "Set" or
     * "product", yields PRODUCT.
     */
    fun getTypeProduct() = if (type == "set") ProductType.SET else ProductType.PRODUCT

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailed> = Creator()
    }

    class Creator : Parcelable.Creator<ProductDetailed> {
        override fun createFromParcel(parcel: Parcel): ProductDetailed {
            // The arguments are read left to right in write order. The six non-null strings are
            // unwrapped with !!, so a null in any of them throws. Booleans decode as true for any
            // non-zero int, and a 0 flag makes caloricity, ingredients, store or products null.
            return ProductDetailed(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // Items are stored back to back after the count, without per-item null markers
                    val size = parcel.readInt()
                    val list = ArrayList<Ingredient>(size)
                    for (index in 0 until size) {
                        list.add(Ingredient.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readInt() != 0,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else Store.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // This uses the same count-then-items layout as ingredients. Product.CREATOR
                    // reads exactly what Product.writeToParcel wrote, so each item ends where the
                    // next one begins.
                    val size = parcel.readInt()
                    val list = ArrayList<Product>(size)
                    for (index in 0 until size) {
                        list.add(Product.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<ProductDetailed?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel argument by argument. Adding a field in only one of
     * the two places shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(id)
            writeString(type)
            writeInt(if (active) 1 else 0)
            writeString(title)
            writeString(description)
            writeInt(if (popular) 1 else 0)
            writeString(image)
            writeString(unit)
            writeLong(quantity)
            writeLong(price)
            writeLong(oldPrice)
            // caloricity is a mutable property, so Kotlin cannot smart-cast it after the null
            // check, which is why !! is used here and on the other nullable vars.
            if (caloricity == null) writeInt(0) else {
                writeInt(1)
                writeLong(caloricity!!)
            }
            writeString(weight)
            // For example, two ingredients are written as 1, then 2, then each ingredient's own
            // fields in turn.
            if (ingredients == null) writeInt(0) else {
                writeInt(1)
                writeInt(ingredients!!.size)
                for (ingredient in ingredients!!) {
                    ingredient.writeToParcel(this, flags)
                }
            }
            writeInt(if (favorite) 1 else 0)
            writeLong(quantityInCart)

            // The Store is written by calling its writeToParcel directly instead of
            // writeParcelable as Product does, so the two classes lay out a store differently and
            // the reader uses Store.CREATOR after the flag.
            if (store == null) writeInt(0) else {
                writeInt(1)
                store!!.writeToParcel(this, flags)
            }

            if (products == null) writeInt(0) else {
                writeInt(1)
                writeInt(products!!.size)
                for (product in products!!) {
                    product.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * Builds a Product in which active is always false and categories are an empty list. The type,
     * popular, weight and products fields are not carried over.
     */
    fun toProduct() = Product(
        id,
        title,
        image,
        description,
        caloricity,
        emptyList(),
        oldPrice,
        price,
        quantity,
        unit,
        false,
        store,
        favorite,
        ingredients,
        quantityInCart
    )
}
