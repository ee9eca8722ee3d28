/*
 * Persists app settings, session data and search history in three SharedPreferences files behind
 * typed properties and per-key helpers. Most values live in the main file, which clear() wipes.
 * The device id and the recent search inquiries live in separate files that clear() does not
 * touch, so they survive it. Scalar properties map one-to-one to a key and return a fixed default
 * when the key is absent. Recent inquiries, global or per store, are stored as a Gson-encoded JSON
 * array of strings: the add methods rewrite it with the newest entry first, and the read methods
 * decode it into a fresh list.
 */
package ru.teldevia.data.local

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.reflect.TypeToken
import jg.ApiService
import ru.teldevia.data.enums.City
import java.util.UUID

class PreferencesHelper (context: Context) {

    /**
     * Holds only KEY_DEVICE_ID, kept in its own file so that clear() on the main file cannot reset
     * the device id.
     */
    private val sharedPreferencesDeviceId = context.getSharedPreferences(SHARED_PREFERENCES_DEVICE_ID_FILE_NAME, Context.MODE_PRIVATE)
    /**
     * Main file for session, city, filter and hint values; it is the only file clear() empties.
     */
    private val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    /**
     * Holds the common and per-store recent inquiry lists; clear() leaves it intact.
     */
    private val sharedPreferencesIndependent = context.getSharedPreferences(SHARED_PREFERENCES_INDEPENDENT_FILE_NAME, Context.MODE_PRIVATE)


    /**
     * Builds a new list starting with recentInquiry, appends the saved entries that differ from
     * it, trims the list to the cap and writes it back. Example: saved [a,b,c,d,e] plus c gives
     * [c,a,b,d,e], so a repeated query moves to the front instead of being duplicated.
     */
    fun addCommonRecentInquiry(recentInquiry: String) {

        val recentInquiries2 = mutableListOf(recentInquiry)

        // getString cannot return null here because a non-null default is passed, so the !! only
        // narrows the type. This apply is Kotlin's scope function, not an editor commit.
        sharedPreferencesIndependent.getString(KEY_COMMON_RECENT_INQUIRIES, DEFAULT_KITCHEN_TAGS)!!.apply {

            // A blank stored value means no list has been saved yet, so parsing is skipped and
            // only the new entry is written.
            if (!isBlank()) {

                // The TypeToken keeps the generic element type, so Gson decodes the JSON into a
                // list of strings.
                val tokenType = object : TypeToken<ArrayList<String?>>() {}.type
                val savedRecentInquiries: ArrayList<String> = ApiService.gson().fromJson(this, tokenType)

                savedRecentInquiries.forEach {

                    // Dropping equal entries keeps each query at most once, at its newest
                    // position.
                    if (it != recentInquiry) {

                        recentInquiries2.add(it)

                    }

                }

                // Removes at most one element, which keeps the cap as long as the stored list
                // never exceeded MAX_RECENT_INQUIRIES_COUNT. For example, five saved entries plus
                // one new entry give six, so the oldest is dropped and five remain.
                if (recentInquiries2.size > MAX_RECENT_INQUIRIES_COUNT) recentInquiries2.remove(recentInquiries2.last())

            }

        }

        // apply() writes asynchronously. A read right after this call still sees the new value,
        // because the in-memory map is updated at once.
        sharedPreferencesIndependent.edit().putString(KEY_COMMON_RECENT_INQUIRIES, ApiService.gson().toJson(recentInquiries2)).apply()

    }


    /**
     * Same scheme as addCommonRecentInquiry, but the key is the prefix followed by the store id,
     * so each store keeps its own capped list. Store 42, for example, uses
     * KEY_STORE_RECENT_INQUIRIES_PREFIX + "42".
     */
    fun addStoreRecentInquiry(storeId: Long, recentInquiry: String) {

        val recentInquiries2 = mutableListOf(recentInquiry)

        sharedPreferencesIndependent.getString(KEY_STORE_RECENT_INQUIRIES_PREFIX + storeId, DEFAULT_KITCHEN_TAGS)!!.apply {

            if (!isBlank()) {

                val tokenType = object : TypeToken<ArrayList<String?>>() {}.type
                val savedRecentInquiries: ArrayList<String> = ApiService.gson().fromJson(this, tokenType)

                savedRecentInquiries.forEach {

                    if (it != recentInquiry) {

                        recentInquiries2.add(it)

                    }

                }

                if (recentInquiries2.size > MAX_RECENT_INQUIRIES_COUNT) recentInquiries2.remove(recentInquiries2.last())

            }

        }

        sharedPreferencesIndependent.edit().putString(KEY_STORE_RECENT_INQUIRIES_PREFIX + storeId, ApiService.gson().toJson(recentInquiries2)).apply()

    }

    /**
     * commit() writes synchronously, so the cleared state is on disk when the call returns; that
     * is why the lint warning is suppressed. Only the main file is cleared, so the device id and
     * the recent inquiries remain.
     */
    @SuppressLint("ApplySharedPref")
    fun clear() {
        sharedPreferences.edit().clear().commit()
    }

    var address: String?
        get() = sharedPreferences.getString(KEY_ADDRESS, null)
        set(value) = sharedPreferences.edit().putString(KEY_ADDRESS, value).apply()

    /**
     * Decodes the common list on every access, most recent first. It returns a list with no items
     * when nothing has been stored.
     */
    val commonRecentInquiries: List<String?>
        get() {

            val recentInquiries = ArrayList<String>()

            sharedPreferencesIndependent.getString(KEY_COMMON_RECENT_INQUIRIES, DEFAULT_KITCHEN_TAGS)!!.apply {

                if (!isBlank()) {

                    val tokenType = object : TypeToken<ArrayList<String?>>() {}.type
                    val savedRecentInquiries: ArrayList<String> = ApiService.gson().fromJson(this, tokenType)
                    recentInquiries.addAll(savedRecentInquiries)

                }

            }

            return recentInquiries

        }

    /**
     * On the first read, or whenever the stored value is missing or blank, the getter creates a
     * random UUID and persists it. Later reads return that same id until the setter overwrites it.
     */
    var deviceId: String
        get() {

            var id = sharedPreferencesDeviceId.getString(KEY_DEVICE_ID, "")

            if (id.isNullOrBlank()) {

                id = UUID.randomUUID().toString()
                sharedPreferencesDeviceId.edit().putString(KEY_DEVICE_ID, id).apply()

            }

            return id!!

        }
        set(value) = sharedPreferencesDeviceId.edit().putString(KEY_DEVICE_ID, value).apply()

    var filterKitchens: String
        get() = sharedPreferences.getString(KEY_STORE_FILTER_KITCHENS, DEFAULT_KITCHEN_TAGS) ?: DEFAULT_KITCHEN_TAGS
        set(value) = sharedPreferences.edit().putString(KEY_STORE_FILTER_KITCHENS, value).apply()

    var filterKitchensDashboard: String
        get() = sharedPreferences.getString(KEY_STORE_FILTER_KITCHENS_DASHBOARD, DEFAULT_KITCHEN_TAGS) ?: DEFAULT_KITCHEN_TAGS
        set(value) = sharedPreferences.edit().putString(KEY_STORE_FILTER_KITCHENS_DASHBOARD, value).apply()

    /**
     * Stored per session. The key suffix is the guest token unless it equals the literal it is
     * compared against, in which case the user token is used, so each token keeps its own
     * dashboard filter. The suffix is recomputed on every access, so changing token or guestToken
     * changes which stored value is read or written.
     */
    var filterOnDashboard: String
        get() = sharedPreferences.getString(KEY_FILTER_DASHBOARD + if (guestToken == "") token else guestToken, "") ?: ""
        set(filterOnDashboard) = sharedPreferences.edit().putString(KEY_FILTER_DASHBOARD + if (guestToken == "") token else guestToken, filterOnDashboard).apply()

    var guestToken: String?
        get() = sharedPreferences.getString(KEY_GUEST_TOKEN, null)
        set(value) = sharedPreferences.edit().putString(KEY_GUEST_TOKEN, value).apply()

    /**
     * The flag is keyed per phone number and reads false when it has never been set for that
     * number.
     */
    fun getIsNewUser(phone: String): Boolean = sharedPreferences.getBoolean(KEY_IS_NEW_USER + phone, false)

    /**
     * The timestamp reads 0 until it is first set.
     */
    var lastNotificationPermissionRequestShownTime: Long
        get() = sharedPreferences.getLong(LAST_NOTIFICATION_PERMISSION_REQUEST_SHOWN_TIME_SHARED_KEY_, 0)
        set(value) = sharedPreferences.edit().putLong(LAST_NOTIFICATION_PERMISSION_REQUEST_SHOWN_TIME_SHARED_KEY_, value).apply()

    var lastOrderRate: Int
        get() = sharedPreferences.getInt(KEY_LAST_ORDER_RATE, 0)
        set(value) = sharedPreferences.edit().putInt(KEY_LAST_ORDER_RATE, value).apply()

    var needShowMainHint: Boolean
        get() = sharedPreferences.getBoolean(KEY_NEED_SHOW_MAIN_HINT, true)
        set(needShowMainHint) = sharedPreferences.edit().putBoolean(KEY_NEED_SHOW_MAIN_HINT, needShowMainHint).apply()

    var ratedOrderCount: Int
        get() = sharedPreferences.getInt(KEY_RATED_ORDER_COUNT, 0)
        set(value) = sharedPreferences.edit().putInt(KEY_RATED_ORDER_COUNT, value).apply()


    /**
     * Per-store counterpart of commonRecentInquiries, read under the same prefix-plus-store-id key
     * that addStoreRecentInquiry writes.
     */
    fun getStoreRecentInquiries(storeId: Long): List<String?> {

        val recentInquiries = ArrayList<String>()

        sharedPreferencesIndependent.getString(KEY_STORE_RECENT_INQUIRIES_PREFIX + storeId, DEFAULT_KITCHEN_TAGS)!!.apply {

            if (!isBlank()) {

                val tokenType = object : TypeToken<ArrayList<String?>>() {}.type
                val savedRecentInquiries: ArrayList<String> = ApiService.gson().fromJson(this, tokenType)
                recentInquiries.addAll(savedRecentInquiries)

            }

        }

        return recentInquiries

    }

    /**
     * The code-send timestamps use the raw prefixes "Edit" and "Login" followed by the phone, so
     * the two flows and each phone number are tracked separately. A value of 0 means no send has
     * been recorded.
     */
    fun getTimeCodeSendEdit(phone: String): Long = sharedPreferences.getLong("Edit" + phone, 0L)

    fun getTimeCodeSendLogin(phone: String): Long = sharedPreferences.getLong("Login" + phone, 0L)

    var token: String?
        get() = sharedPreferences.getString(KEY_TOKEN, null)
        set(value) = sharedPreferences.edit().putString(KEY_TOKEN, value).apply()

    /**
     * Reads City.ST_PETERSBURG.cityId until a city id has been stored.
     */
    var userCityId: Long
        get() = sharedPreferences.getLong(KEY_USER_CITY_ID, City.ST_PETERSBURG.cityId)
        set(value) = sharedPreferences.edit().putLong(KEY_USER_CITY_ID, value).apply()

    /**
     * Until a phone is set explicitly, this falls back to the phone of the city looked up by
     * userCityId, so it follows later changes to the stored city id.
     */
    var userCityPhone: String
        get() = sharedPreferences.getString(KEY_USER_CITY_PHONE, null) ?: City.getByCityId(userCityId).cityPhone
        set(value) = sharedPreferences.edit().putString(KEY_USER_CITY_PHONE, value).apply()

    var userId: Long
        get() = sharedPreferences.getLong(KEY_USER_ID, 0)
        set(value) = sharedPreferences.edit().putLong(KEY_USER_ID, value).apply()

    var userSetCity: Boolean
        get() = sharedPreferences.getBoolean(KEY_USER_SET_CITY, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_USER_SET_CITY, value).apply()

    var isAppRateShown: Boolean
        get() = sharedPreferences.getBoolean(KEY_IS_RATE_APP_SHOWN, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_IS_RATE_APP_SHOWN, value).apply()

    var isCityContainsDeliveryProducts: Boolean
        get() = sharedPreferences.getBoolean(KEY_STORE_CITY_CONTAINS_DELIVERY_PRODUCTS, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_STORE_CITY_CONTAINS_DELIVERY_PRODUCTS, value).apply()

    var isCityContainsFlowersAndGifts: Boolean
        get() = sharedPreferences.getBoolean(KEY_STORE_CITY_CONTAINS_FLOWERS_AND_GIFTS, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_STORE_CITY_CONTAINS_FLOWERS_AND_GIFTS, value).apply()

    var isCityContainsRestaurants: Boolean
        get() = sharedPreferences.getBoolean(KEY_STORE_CITY_CONTAINS_RESTAURANTS, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_STORE_CITY_CONTAINS_RESTAURANTS, value).apply()

    var isFilterShowOnlyBonus: Boolean
        get() = sharedPreferences.getBoolean(KEY_STORE_FILTER_SHOW_ONLY_BONUS, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_STORE_FILTER_SHOW_ONLY_BONUS, value).apply()

    var isFilterShowOnlyBonusDashboard: Boolean
        get() = sharedPreferences.getBoolean(KEY_STORE_FILTER_SHOW_ONLY_BONUS_DASHBOARD, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_STORE_FILTER_SHOW_ONLY_BONUS_DASHBOARD, value).apply()

    var isShowCalories: Boolean
        get() = sharedPreferences.getBoolean(KEY_SETTINGS_IS_SHOW_CALORIES, true)
        set(value) = sharedPreferences.edit().putBoolean(KEY_SETTINGS_IS_SHOW_CALORIES, value).apply()

    var isShownMainScreen: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOWN_MAIN_SCREEN, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_SHOWN_MAIN_SCREEN, value).apply()

    /**
     * Write counterpart of getIsNewUser, under the same per-phone key.
     */
    fun setIsNewUser(phone: String, isNew: Boolean) = sharedPreferences.edit().putBoolean(KEY_IS_NEW_USER + phone, isNew).apply()

    /**
     * The setters write under the same "Edit" and "Login" keys their getters read; apply() is
     * asynchronous.
     */
    fun setTimeCodeSendEdit(phone: String, time: Long) = sharedPreferences.edit().putLong("Edit" + phone, time).apply()

    fun setTimeCodeSendLogin(phone: String, time: Long) = sharedPreferences.edit().putLong("Login" + phone, time).apply()


    companion object {

        // Public constant, used as the default for both kitchen filters and as the value that
        // marks a missing inquiry list.
        const val DEFAULT_KITCHEN_TAGS: String = ""

        // These key strings are stored on devices; renaming one makes values already saved under
        // the old key unreadable.
        private const val KEY_ADDRESS = "ru.teldevia.data.local.key_store"
        private const val KEY_COMMON_RECENT_INQUIRIES = "ru.teldevia.common.recent.inquiries"
        private const val KEY_DEVICE_ID = "ru.teldevia.device.id"
        private const val KEY_FILTER_DASHBOARD = "ru.teldevia.data.local.key_filter_dashboard"
        private const val KEY_GUEST_TOKEN = "ru.teldevia.guest.token"
        // Prefix only; the phone number is appended to it.
        private const val KEY_IS_NEW_USER = "ru.teldevia.is.new."
        private const val KEY_LAST_ORDER_RATE = "ru.teldevia.last.order.rate"
        private const val KEY_NEED_SHOW_MAIN_HINT = "ru.teldevia.need.show.main.hint"
        private const val KEY_RATED_ORDER_COUNT = "ru.teldevia.rated.order.quantity"
        private const val KEY_SETTINGS_IS_SHOW_CALORIES = "ru.teldevia.settings.is.show.calories"
        private const val KEY_SHOWN_MAIN_SCREEN = "ru.teldevia.shown.main.screen"
        private const val KEY_STORE_CITY_CONTAINS_DELIVERY_PRODUCTS = "ru.gsd.city.store.delivery.products"
        private const val KEY_STORE_CITY_CONTAINS_FLOWERS_AND_GIFTS = "ru.gsd.city.store.flowers.and.gifts"
        private const val KEY_STORE_CITY_CONTAINS_RESTAURANTS = "ru.gsd.city.store.restaurants"
        private const val KEY_STORE_FILTER_KITCHENS = "ru.gsd.store.filter.kitchens"
        private const val KEY_STORE_FILTER_SHOW_ONLY_BONUS = "ru.gsd.store.filter.show.only.bonus"
        private const val KEY_STORE_FILTER_KITCHENS_DASHBOARD = "ru.gsd.store.filter.kitchens.dashboard"
        private const val KEY_STORE_FILTER_SHOW_ONLY_BONUS_DASHBOARD = "ru.gsd.store.filter.show.only.bonus.dashboard"
        // Prefix only; the store id is appended to it.
        private const val KEY_STORE_RECENT_INQUIRIES_PREFIX = "ru.teldevia.recent.inquiries.store.id."
        private const val KEY_TOKEN = "ru.teldevia.token"
        private const val KEY_USER_CITY_ID = "ru.teldevia.user.city.id"
        private const val KEY_USER_CITY_PHONE = "ru.teldevia.user.city.phone"
        private const val KEY_USER_ID = "ru.teldevia.user.id"
        private const val KEY_USER_SET_CITY = "ru.teldevia.user.set.city"
        private const val KEY_IS_RATE_APP_SHOWN = "ru.teldevia.is.rate.app.shown.2068"

        private const val LAST_NOTIFICATION_PERMISSION_REQUEST_SHOWN_TIME_SHARED_KEY_ = "last.notification.permission.request.shown.time.shared.key"
        private const val LAST_NOTIFICATION_PERMISSION_REQUEST_SHOWN_TIME_DEFAULT_VALUE = 0L

        // Upper bound on each recent inquiry list, enforced by the add methods.
        private const val MAX_RECENT_INQUIRIES_COUNT = 5
        // Renaming any of these file names would make the app open an empty file and lose the data
        // already saved under the old name.
        private const val SHARED_PREFERENCES_DEVICE_ID_FILE_NAME = "ru.teldevia.shared.preferences.device.id"
        private const val SHARED_PREFERENCES_FILE_NAME = "ru.teldevia.shared.preferences"
        private const val SHARED_PREFERENCES_INDEPENDENT_FILE_NAME = "ru.teldevia.shared.preferences.independent"

    }

}
