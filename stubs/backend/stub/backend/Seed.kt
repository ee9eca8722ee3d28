// A stand-in for the shop's backend, which can't be had: the seed data (seed.json) its in-memory server starts from.
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.InputStreamReader

// Every property has a default, so Kotlin gives each class a no-argument constructor and Gson keeps the
// defaults for keys the seed file leaves out.
class SeedCity(
    val id: Long = 0, val title: String = "", val lat: Double = 0.0, val lng: Double = 0.0, val phone: String = "",
    val deliveryFree: Long = 0, val deliveryMax: Long = 0, val restaurants: Boolean = false,
    val deliveryProducts: Boolean = false, val flowersAndGifts: Boolean = false
)

class SeedStore(
    val id: Long = 0, val cityId: Long = 0, val type: String = "", val status: String = "active", val title: String = "",
    val description: String = "", val image: String = "", val icon: String = "", val background: String = "",
    val address: String = "", val lat: Double = 0.0, val lng: Double = 0.0, val openTime: String = "00:00",
    val closeTime: String = "23:59", val roundTheClock: Boolean = false, val minimalOrder: Long = 0,
    val deliveryCost: Long = 0, val deliveryDistance: Double = 5000.0, val pickupDiscount: Int = 0,
    val paymentTypes: List<String> = emptyList(), val tags: List<Long> = emptyList(),
    val positions: List<String> = emptyList(), val phone: String = "", val isNew: Boolean = false,
    val openingSoon: Boolean = false, val delivery: Boolean = true, val pickup: Boolean = true
)

class SeedCategory(val id: Int = 0, val title: String = "", val parentId: Int = 0)

class SeedIngredient(val id: Long = 0, val title: String = "", val popular: Boolean = false)

class SeedProductIngredient(val id: Long = 0, val removable: Boolean = false)

class SeedOptionItem(val id: String = "", val title: String = "", val description: String = "", val image: String = "")

class SeedOption(
    val id: Long = 0, val title: String = "", val description: String = "", val required: Boolean = false,
    val items: List<SeedOptionItem> = emptyList()
)

class SeedProduct(
    val id: Long = 0, val storeId: Long = 0, val title: String = "", val image: String = "", val description: String = "",
    val caloricity: Long = 0, val categories: List<Int> = emptyList(), val oldPrice: Long = 0, val price: Long = 0,
    val quantity: Long = 1, val unit: String = "", val active: Boolean = true, val type: String = "product",
    val popular: Boolean = false, val weight: String = "", val ingredients: List<SeedProductIngredient> = emptyList(),
    val setProducts: List<Long> = emptyList(), val options: SeedOption? = null
)

class SeedPromo(val code: String = "", val percent: Int = 0, val amount: Long = 0, val minCost: Long = 0, val storeId: Long = 0)

class SeedHouse(val house: String = "", val lat: Double = 0.0, val lng: Double = 0.0)

class SeedStreet(val cityId: Long = 0, val street: String = "", val houses: List<SeedHouse> = emptyList())

// tags, stocks, pages, info and rating tags are kept as the JSON the app reads; stocks also carry cityId/storeId
class Seed(
    val welcomeBonusPoints: Long = 0, val cashbackPercent: Int = 0, val cities: List<SeedCity> = emptyList(),
    val stores: List<SeedStore> = emptyList(), val categories: List<SeedCategory> = emptyList(),
    val ingredients: List<SeedIngredient> = emptyList(), val products: List<SeedProduct> = emptyList(),
    val tags: List<JsonObject> = emptyList(), val stocks: List<JsonObject> = emptyList(),
    val pages: List<JsonObject> = emptyList(), val info: Map<String, JsonObject> = emptyMap(),
    val ratingTags: List<JsonObject> = emptyList(), val promoCodes: List<SeedPromo> = emptyList(),
    val streets: List<SeedStreet> = emptyList(), val cards: List<String> = emptyList()
) {
    companion object {
        fun load(resource: String = "/stub/backend/seed.json"): Seed {
            val stream = Seed::class.java.getResourceAsStream(resource) ?: error("$resource is not on the class path")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, Seed::class.java) }
        }
    }
}
