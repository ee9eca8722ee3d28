/*
 * Sends Firebase Analytics events for shop actions. Each public method packs its arguments into a
 * Bundle under fixed parameter keys and passes it, with a fixed event name, to the single private
 * track method. No state is kept, so the methods can be called in any order.
 */
package app.repository

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import ru.teldevia.data.model.ProductRequest

class EcommerceTracker {

    /**
     * Every event passes through here; a null bundle logs the event without parameters, as
     * viewCart does.
     */
    private fun track(eventName: String, bundle: Bundle?) {
        Firebase.analytics.logEvent(eventName, bundle)
    }

    fun addToCart(product: ProductRequest) {
        track(CART_EVENT, Bundle().apply {
            putLong(PRODUCT_ID, product.productId)
            putString(SHOP_ID, product.storeId)
            // itemCategory is optional: when it is null the key is left out, otherwise it is
            // converted with toInt before being stored.
            product.itemCategory?.let { putInt(ITEM_CATEGORY, it.toInt()) }
            putLong(VALUE, product.value)
            putLong(QUANTITY, product.quantity)
            // addedFrom tells where the add happened and is stored as a string.
            putString(ADDED_FROM, product.addedFrom)
        })
    }

    /**
     * @param tagIds Filter ID [String]
     * @param tagName Filter Name [String]
     */
    fun applyFilters(tagIds: String, tagName: String) {
        // tagIds is sent as a single string, so several ids must already be joined by the caller.
        track(FILTER_EVENT, Bundle().apply {
            putString(TAG_NAME, tagName)
            putString(TAG_ID, tagIds)
        })
    }

    fun viewItem(itemId: Long) {
        track(VIEW_ITEM_EVENT, Bundle().apply {
            putLong(ITEM_ID, itemId)
        })
    }

    fun viewCart() {
        track(VIEW_CART_EVENT, null)
    }

    fun screenView(screenName: String) {
        track(SCREEN_EVENT, Bundle().apply {
            putString(SCREEN_NAME, screenName)
        })
    }

    fun viewStock(stockName: String?, stockId: String) {
        track(VIEW_STOCK_EVENT, Bundle().apply {
            // A null stockName is still put under its key, with a null value.
            putString(STOCK_NAME, stockName)
            putString(STOCK_ID, stockId)
        })
    }

    fun viewStore(storeName: String?, storeId: String) {
        track(STORE_EVENT, Bundle().apply {
            putString(STORE_NAME, storeName)
            putString(STORE_ID, storeId)
        })
    }

    fun purchase(paymentType: String?, deliveryType: String, whenDelivery: String) {
        track(PURCHASE_EVENT, Bundle().apply {
            // paymentType may be null and is stored as such, while the delivery fields are
            // required.
            putString(PAYMENT_TYPE, paymentType)
            putString(DELIVERY_TYPE, deliveryType)
            putString(WHEN, whenDelivery)
        })
    }

    companion object {
        private const val CART_EVENT = "add_to_cart"
        private const val FILTER_EVENT = "filters_applied"
        private const val VIEW_ITEM_EVENT = "view_item"
        private const val VIEW_CART_EVENT = "view_cart"
        private const val SCREEN_EVENT = "screen_view"
        private const val VIEW_STOCK_EVENT = "view_stock"
        private const val STORE_EVENT = "view_store"
        private const val PURCHASE_EVENT = "purchase"

        /**
         * PRODUCT_ID and ITEM_ID share the key "item_id", and SHOP_ID and STORE_ID share
         * "store_id", so cart, view and store events report the same parameter names.
         */
        private const val PRODUCT_ID = "item_id"
        private const val SHOP_ID = "store_id"
        private const val ITEM_CATEGORY = "item_category"
        private const val VALUE = "value"
        private const val QUANTITY = "quantity"
        private const val ADDED_FROM = "added_from"
        private const val TAG_NAME = "tag_name"
        private const val TAG_ID = "tag_id"
        private const val ITEM_ID = "item_id"
        private const val SCREEN_NAME = "screen_name"
        private const val STOCK_NAME = "stock_name"
        private const val STOCK_ID = "stock_id"
        private const val STORE_NAME = "store_name"
        private const val STORE_ID = "store_id"
        private const val PAYMENT_TYPE = "payment_type"
        private const val DELIVERY_TYPE = "delivery_type"
        private const val WHEN = "when"
    }
}
