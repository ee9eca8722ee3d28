/*
 * Pairs a Product with integer cost, quantity and caloricity and makes the bundle Parcelable.
 * writeToParcel writes the product first and then the three ints, and the nested Creator reads
 * them back in that exact order.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable

class OrderItem(val product: Product, val cost: Int = 40000, val quantity: Int = 1, val caloricity: Int = 300) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product.writeToParcel(parcel, flags)
        parcel.writeInt(cost)
        parcel.writeInt(quantity)
        parcel.writeInt(caloricity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderItem> {
        /**
         * The product is read directly with no presence flag, because it is non-null and is
         * written inline first.
         */
        override fun createFromParcel(parcel: Parcel): OrderItem {
            return OrderItem(
                product = Product.CREATOR.createFromParcel(parcel),
                cost = parcel.readInt(),
                quantity = parcel.readInt(),
                caloricity = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItem> = Creator()
    }

}
