/*
 * Store holds one shop's data as read from JSON through Gson's SerializedName mappings, can be
 * placed on a Google map as a ClusterItem, and is passed between Android components as a
 * Parcelable. The paymentTypes getter turns the server's payment strings into the PaymentType
 * enum. The companion object maps each PaymentType back to its wire code, drawable and localized
 * title. writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * order. Each nullable field is preceded by an int flag: 0 for null, 1 for present.
 */
package ru.teldevia.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import ru.teldevia.R

data class Store(
    var id: Long,
    @SerializedName("type") var type: String?,
    var status: String?,
    @SerializedName("title") var storeTitle: String?,
    var description: String?,
    var image: String?,
    var icon: String?,
    var background: String?,
    var address: String?,
    var distance: Int,
    @SerializedName("start_time") var startTime: String?,
    @SerializedName("end_time") var finishTime: String?,
    @SerializedName("minimal_order") var minOrder: Int,
    @SerializedName("payment_types") var paymentType: ArrayList<String>?,
    @SerializedName("bonus_points") var bonuses: Long,
    var lat: Double?,
    var lng: Double?,
    var positions: ArrayList<String>?,
    @SerializedName("tags") var kitchenTags: ArrayList<StoreTagKitchen>?,
    var zone: Int? = 0,
    @SerializedName("delivery_cost") var deliveryCost: Int = 0,
    @SerializedName("round_the_clock") var allTime: Boolean = false,
    @SerializedName("stocks_mobile") var discounts: Boolean = false,
    var open: Boolean = false,
    var new: Boolean = false,
    var categories: ArrayList<MenuCategory>?,
    @SerializedName("opening_soon") val openingSoon: Boolean = false,
    val deliveryDistance: Double = 5_000.0,
    @SerializedName("products") var products: List<Product>?,
    val popular: Boolean? = false,
    val sets: Boolean? = false,
    val phones: StorePhones? = null,
    var stocks: List<Stock>?,
    var prices: Prices? = null,
    val schedule: Schedule?,
    @SerializedName("deductible_bonus_points") var writeOffPoints: Long = 0,
    val delivery: Boolean?,
    val pickup: Boolean?
) : Parcelable, ClusterItem {

    // The declaration order of the constants fixes their ordinals. The companion's when blocks are
    // exhaustive over these constants, so adding one forces an update to each of those blocks.
    enum class PaymentType {
        CASH, CARD_ONLINE, CARD_COURIER, CARD_ONLINE_LATER, BONUSES, GOOGLE_PAY, SBP;

        /**
         * This is true only for SBP, CARD_ONLINE and CARD_ONLINE_LATER. CASH, CARD_COURIER,
         * BONUSES and GOOGLE_PAY give false.
         */
        val needEmail: Boolean get() = this == SBP || this == CARD_ONLINE || this == CARD_ONLINE_LATER
    }

    // A missing coordinate falls back to 0.0, so a store with null lat and lng is clustered at
    // latitude 0, longitude 0 rather than being left off the map.
    override fun getPosition(): LatLng {
        return LatLng(lat ?: 0.0, lng ?: 0.0)
    }

    // The title, the snippet and the z-index are fixed values, so every Store clusters with an
    // empty title and snippet at z-index 0.
    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getZIndex(): Float {
        return 0f
    }

    // Each constant's type string equals the matching STORE_TYPE_* constant in the companion
    // object.
    enum class StoreType(val type: String) {
        RESTAURANT("restaurant"),
        DELIVERY_PRODUCTS("delivery_products"),
        FLOWERS_AND_GIFTS("flowers_and_gifts"),
        GINZA_SHOP("ginza_shop");

        companion object {
            /**
             * Only the first three wire strings are matched explicitly. Everything else falls to
             * GINZA_SHOP, including "ginza_shop", null and unknown values. For example, "pharmacy"
             * gives GINZA_SHOP.
             */
            fun getByType(type: String?): StoreType {
                return when (type) {
                    RESTAURANT.type -> RESTAURANT
                    DELIVERY_PRODUCTS.type -> DELIVERY_PRODUCTS
                    FLOWERS_AND_GIFTS.type -> FLOWERS_AND_GIFTS
                    else -> GINZA_SHOP
                }
            }
        }

        /**
         * This returns the wire string, so string templates and concatenation produce values such
         * as "restaurant" rather than the constant name.
         */
        override fun toString(): String {
            return type
        }
    }

    enum class StoreBonusType(val type: String) {
        SEND("send"),
        CART("cart");

        override fun toString(): String {
            return type
        }

        companion object {
            /**
             * Any unrecognized value falls back to CART. For example, "send" gives SEND, while
             * "gift" gives CART.
             */
            fun getByType(type: String): StoreBonusType {
                return when (type) {
                    SEND.type -> SEND
                    CART.type -> CART
                    else -> CART
                }
            }
        }
    }

    companion object {

        /**
         * This is the inverse of the string matching in paymentTypes. A code that round-trips
         * through both gives the same constant back. For example, BONUSES becomes "bonus_points",
         * which paymentTypes maps back to BONUSES.
         */
        fun getPaymentCode(payment: PaymentType): String {
            return when (payment) {
                PaymentType.CASH -> "cash"
                PaymentType.CARD_ONLINE -> "card_online"
                PaymentType.CARD_COURIER -> "card_courier"
                PaymentType.CARD_ONLINE_LATER -> "card_online_later"
                PaymentType.BONUSES -> "bonus_points"
                PaymentType.GOOGLE_PAY -> "google_pay"
                PaymentType.SBP -> "sbp"
            }
        }

        /**
         * CARD_ONLINE and CARD_ONLINE_LATER share the same card drawable, so the two look
         * identical in the payment list.
         */
        fun getPaymentImage(payment: PaymentType): Int {
            return when (payment) {
                PaymentType.CASH -> R.drawable.ic_cash
                PaymentType.CARD_ONLINE -> R.drawable.ic_pay_card
                PaymentType.CARD_COURIER -> R.drawable.ic_pay_card_cour
                PaymentType.CARD_ONLINE_LATER -> R.drawable.ic_pay_card
                PaymentType.BONUSES -> R.drawable.ic_pay_points
                PaymentType.GOOGLE_PAY -> R.drawable.ic_google_pay_mark_800_gray
                PaymentType.SBP -> R.drawable.ic_pay_sbp
            }
        }

        /**
         * CARD_ONLINE_LATER reuses the CARD_ONLINE title string, so its title cannot be told apart
         * from that one either.
         */
        fun getPaymentTitle(context: Context, payment: PaymentType): String {
            return when (payment) {
                PaymentType.CASH -> context.getString(R.string.payment_cash)
                PaymentType.CARD_ONLINE -> context.getString(R.string.payment_card_online)
                PaymentType.CARD_COURIER -> context.getString(R.string.payment_card_courier)
                PaymentType.CARD_ONLINE_LATER -> context.getString(R.string.payment_card_online)
                PaymentType.BONUSES -> context.getString(R.string.payment_bonuses)
                PaymentType.GOOGLE_PAY -> context.getString(R.string.payment_google_pay)
                PaymentType.SBP -> context.getString(R.string.payment_sbp)
            }
        }

        const val VIRTUAL_CATEGORY_POPULAR_ID = -1
        const val VIRTUAL_CATEGORY_SET_ID = -2

        /**
         * These strings are the same as the type values of StoreType, so comparing against either
         * gives the same result.
         */
        const val STORE_TYPE_RESTAURANT = "restaurant"
        const val STORE_TYPE_DELIVERY = "delivery_products"
        const val STORE_TYPE_FLOWERS = "flowers_and_gifts"
        const val STORE_TYPE_GINZA_SHOP = "ginza_shop"

        /**
         * JvmField exposes CREATOR as a static Java field, which is the form Android's Parcelable
         * lookup reads.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = Creator()
    }

    // This is an exact, case-sensitive comparison. A null status or a value like "Active" gives
    // false.
    val isActive: Boolean get() = status == "active"

    // A new list is built on every access, so changes to paymentType show up the next time it is
    // read. A null source gives an empty list, and duplicates are kept in their original order.
    val paymentTypes: List<PaymentType>
        get() {
            val list = mutableListOf<PaymentType>()
            // The return@forEach label only skips the current element and does not leave the
            // getter. For example, ["cash", "crypto", "sbp"] gives [CASH, SBP].
            paymentType?.forEach { payment ->
                list.add(
                    when (payment) {
                        "cash" -> PaymentType.CASH
                        "card_online" -> PaymentType.CARD_ONLINE
                        "card_courier" -> PaymentType.CARD_COURIER
                        "card_online_later" -> PaymentType.CARD_ONLINE_LATER
                        "bonus_points" -> PaymentType.BONUSES
                        "google_pay" -> PaymentType.GOOGLE_PAY
                        "sbp" -> PaymentType.SBP
                        else -> return@forEach
                    }
                )
            }
            return list
        }

    // The value 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every write here must match a read at the same position in Creator.createFromParcel.
    // Reordering, adding or removing one field on either side shifts all the reads after it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(status)
        parcel.writeString(storeTitle)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(icon)
        parcel.writeString(background)
        parcel.writeString(address)
        parcel.writeInt(distance)
        parcel.writeString(startTime)
        parcel.writeString(finishTime)
        parcel.writeInt(minOrder)
        // writeStringList accepts null, and createStringArrayList on the reading side restores it
        // as null, so these lists need no presence flag.
        parcel.writeStringList(paymentType)
        parcel.writeLong(bonuses)
        // For lat and lng, the flag int is written before the double. For example, null is written
        // as 0, and 12.5 is written as 1 followed by 12.5.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng!!)
        }
        parcel.writeStringList(positions)
        // A non-null list is written as the flag, then the element count, then each element's own
        // writeToParcel output. The reader uses that count to know how many elements to construct.
        if (kitchenTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(kitchenTags!!.size)
            for (kitchen in kitchenTags!!) {
                kitchen.writeToParcel(parcel, flags)
            }
        }
        // A zone of 0 is written as 1, 0 and still reads back as 0, while null is written as 0
        // alone.
        if (zone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(zone!!)
        }
        parcel.writeInt(deliveryCost)
        // Booleans are written as 1 or 0 ints. The reader treats any nonzero value as true.
        parcel.writeInt(if (allTime) 1 else 0)
        parcel.writeInt(if (discounts) 1 else 0)
        parcel.writeInt(if (open) 1 else 0)
        parcel.writeInt(if (new) 1 else 0)
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            for (category in categories!!) {
                category.writeToParcel(parcel, flags)
            }
        }
        // openingSoon and deliveryDistance are non-null, so they are written without a flag.
        parcel.writeInt(if (openingSoon) 1 else 0)
        parcel.writeDouble(deliveryDistance)
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products!!.size)
            for (product in products!!) {
                product.writeToParcel(parcel, flags)
            }
        }
        // A nullable Boolean takes two ints: the presence flag and then the value. For example,
        // false is written as 1, 0, while null is written as 0 alone.
        if (popular == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (popular) 1 else 0)
        }
        if (sets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sets) 1 else 0)
        }
        // phones is a val, so the null check smart-casts it and no !! is needed here.
        if (phones == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phones.writeToParcel(parcel, flags)
        }
        if (stocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stocks!!.size)
            for (stock in stocks!!) {
                stock.writeToParcel(parcel, flags)
            }
        }
        // prices and schedule each write the flag and then delegate to their own writeToParcel,
        // which must stay in step with their CREATORs.
        if (prices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prices!!.writeToParcel(parcel, flags)
        }
        if (schedule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            schedule!!.writeToParcel(parcel, flags)
        }
        // writeOffPoints is a non-null Long and has no flag. It sits between schedule and
        // delivery, matching the reader.
        parcel.writeLong(writeOffPoints)
        if (delivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (delivery) 1 else 0)
        }
        if (pickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pickup) 1 else 0)
        }
    }

    // The constructor arguments are evaluated left to right. That order is what makes these
    // sequential reads line up with the field order of writeToParcel.
    class Creator : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            return Store(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else {
                    // The size is read first and used as the initial capacity. Then exactly that
                    // many tags are read by StoreTagKitchen's CREATOR.
                    val size = parcel.readInt()
                    ArrayList<StoreTagKitchen>(size).apply {
                        repeat(size) { add(StoreTagKitchen.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // Categories follow the same flag, size and elements layout as the kitchen
                    // tags.
                    val size = parcel.readInt()
                    ArrayList<MenuCategory>(size).apply {
                        repeat(size) { add(MenuCategory.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt() != 0,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else {
                    // Products are rebuilt as an ArrayList, although the property is declared as a
                    // List.
                    val size = parcel.readInt()
                    ArrayList<Product>(size).apply {
                        repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else StorePhones.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Stock>(size).apply {
                        repeat(size) { add(Stock.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else Prices.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Schedule.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * newArray returns an array of the requested size filled with nulls, for the framework to
         * populate.
         */
        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

}
