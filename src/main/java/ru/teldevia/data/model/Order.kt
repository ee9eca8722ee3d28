/*
 * Holds one order as exchanged with the server through Gson, where each property maps to the JSON
 * key in its SerializedName, and also lets the order travel between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed sequence, and the nested
 * Creator rebuilds an Order by reading that same sequence, so the two must always be edited
 * together. Nested models are written and read by their own writeToParcel and CREATOR. Two
 * computed properties turn the raw payment and delivery fields into values the app can branch on,
 * and the companion supplies type and status constants plus a zeroed EMPTY order.
 */
package ru.teldevia.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

/*Структура JSONObject это то, как мы получаем или отправляем данные на сервер*/
data class Order(
    @SerializedName("store") val store: Store?,
    @SerializedName("items") val items: List<ProductInCart> = arrayListOf(),
    @SerializedName("bonus_points") val bonuses: Long? = null,
    @SerializedName("quantity") val quantity: Long = 4,
    @SerializedName("product_cost") val productCost: Long = 240000,
    @SerializedName("address") val address: Address? = null,
    @SerializedName("delivery_cost") val deliveryCost: Long = 50000,
    @SerializedName("cost") val cost: Long = 490000,
    @SerializedName("promo_code") val promoCode: PromoCode? = null,
    @SerializedName("id") val id: Long = -1,
    @SerializedName("type") val type: String = ORDER_TYPE_DELIVERY,
    @SerializedName("payment_type") val paymentType: String? = Store.PaymentType.CASH.name.lowercase(),
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("payment_required") val paymentRequired: Boolean? = null,
    @SerializedName("persons") val persons: Long = 1,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("delivery_at") val deliveryAt: Date? = null,
    @SerializedName("created_at") val createdAt: Date = Date(Calendar.getInstance().timeInMillis),
    @SerializedName("status") val status: String? = null,
    @SerializedName("review") val review: OrderReview? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("surname") val surname: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("fiscal_receipt") val urlCheck: String? = null,
    @SerializedName("caloricity") val caloricity: Long? = null
) : Parcelable {
    // Maps the server's payment string to the enum. Null, or any string not listed here, falls
    // through to CASH, so a new server payment type reads as cash until it is added.
    val paymentTypeEnum
        get() = when (paymentType) {
            "card_online" -> Store.PaymentType.CARD_ONLINE
            "card_courier" -> Store.PaymentType.CARD_COURIER
            "card_online_later" -> Store.PaymentType.CARD_ONLINE_LATER
            "sbp" -> Store.PaymentType.SBP
            "bonus_points" -> Store.PaymentType.BONUSES
            else -> Store.PaymentType.CASH
        }

    // Depends only on whether deliveryAt is set: an order with a delivery time gives on_time, and
    // one without gives asap.
    val whenDelivery
        get(): String = if (deliveryAt != null) "on_time" else "asap"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable objects and numbers are written as an int presence flag, 0 for null or 1
        // followed by the value, because Parcel has no null marker for longs or for objects
        // written inline. The Creator reads the flag first to decide whether a value follows.
        if (store == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            store.writeToParcel(parcel, flags)
        }
        // The list is prefixed by its size so the reader knows how many ProductInCart entries to
        // read; an empty list writes just 0.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        if (bonuses == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(bonuses)
        }
        parcel.writeLong(quantity)
        parcel.writeLong(productCost)
        if (address == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeLong(deliveryCost)
        parcel.writeLong(cost)
        if (promoCode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            promoCode.writeToParcel(parcel, flags)
        }
        parcel.writeLong(id)
        // Strings need no presence flag because writeString and readString carry null themselves.
        parcel.writeString(type)
        parcel.writeString(paymentType)
        parcel.writeString(paymentStatus)
        // A Boolean takes two ints, the presence flag and then 1 or 0, so true is written as 1,1,
        // false as 1,0 and null as a single 0.
        if (paymentRequired == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (paymentRequired) 1 else 0)
        }
        parcel.writeLong(persons)
        parcel.writeString(comment)
        // Dates go through Java serialization, and writeSerializable accepts null, so deliveryAt
        // needs no presence flag.
        parcel.writeSerializable(deliveryAt)
        parcel.writeSerializable(createdAt)
        parcel.writeString(status)
        if (review == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(phone)
        parcel.writeString(urlCheck)
        if (caloricity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(caloricity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nested type must consume exactly the bytes its own writeToParcel produced; otherwise
    // every later field is read out of position.
    class Creator : Parcelable.Creator<Order> {
        /* Reads the fields in the same order writeToParcel writes them */
        override fun createFromParcel(parcel: Parcel): Order {
            // type is non-null and is always written from a non-null value, so the !! holds for
            // parcels made by writeToParcel. createdAt is likewise cast to a non-null Date, while
            // deliveryAt keeps the nullable cast.
            return Order(
                store = if (parcel.readInt() == 0) null else Store.CREATOR.createFromParcel(parcel),
                items = List(parcel.readInt()) { ProductInCart.CREATOR.createFromParcel(parcel) },
                bonuses = if (parcel.readInt() == 0) null else parcel.readLong(),
                quantity = parcel.readLong(),
                productCost = parcel.readLong(),
                address = if (parcel.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(parcel),
                deliveryCost = parcel.readLong(),
                cost = parcel.readLong(),
                promoCode = if (parcel.readInt() == 0) null else PromoCode.CREATOR.createFromParcel(parcel),
                id = parcel.readLong(),
                type = parcel.readString()!!,
                paymentType = parcel.readString(),
                paymentStatus = parcel.readString(),
                paymentRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                persons = parcel.readLong(),
                comment = parcel.readString(),
                deliveryAt = parcel.readSerializable() as Date?,
                createdAt = parcel.readSerializable() as Date,
                status = parcel.readString(),
                review = if (parcel.readInt() == 0) null else OrderReview.CREATOR.createFromParcel(parcel),
                name = parcel.readString(),
                surname = parcel.readString(),
                phone = parcel.readString(),
                urlCheck = parcel.readString(),
                caloricity = if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        /**
         * Required by the Parcelable.Creator contract for typed arrays; the elements start as
         * null.
         */
        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val ORDER_TYPE_PICKUP = "pickup"
        const val ORDER_TYPE_DELIVERY = "delivery"

        const val STATUS_ACCEPT = "accept"

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()

        /**
         * Placeholder order with no store, no items and every count and cost at zero. Its
         * createdAt is fixed at the epoch instead of the construction time used by the default.
         */
        val EMPTY = Order(
            store = null,
            items = emptyList(),
            quantity = 0,
            productCost = 0,
            deliveryCost = 0,
            cost = 0,
            id = -1,
            type = "",
            paymentType = null,
            persons = 0,
            createdAt = Date(0),
        )
    }
}
