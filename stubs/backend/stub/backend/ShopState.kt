// A stand-in for the shop's backend, which can't be had: its in-memory state and rules (sessions, users, catalogue, carts, orders, bonus points).
package stub.backend

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Line(val id: Long, val productId: Long, var quantity: Long, val without: List<Long>, val options: MutableMap<String, Int>?)

class Cart {
    val lines = ArrayList<Line>()
    var promo: String? = null
    var address: JsonObject? = null
    // the checkout choices last sent to cart/calculate or orders
    var type = "delivery"
    var paymentType = ""
    var deliveryPaymentType = ""
    var deliveryAt: Date? = null
    var auto = false
}

class Card(val id: Long, val number: String, var default: Boolean)

class User(val id: Long, var cityId: Long) {
    var phone: String? = null // 11 digits; null for a guest
    var name = ""
    var surname = ""
    var email = ""
    var birthday = ""
    var adult: Boolean? = null
    var address: JsonObject? = null
    var welcome = 0L
    var cart = Cart()
    val balances = LinkedHashMap<Long, Long>() // store id -> bonus points (kopecks)
    val favorites = LinkedHashSet<Long>()
    val unwanted = LinkedHashSet<Long>()
    val addresses = ArrayList<JsonObject>()
    val comments = ArrayList<Pair<Long, String>>()
    val cards = ArrayList<Card>()
    val registered get() = phone != null
    val points get() = balances.values.sum() + welcome
}

class Order(
    val id: Long, val userId: Long, val created: Date, val lines: List<Line>, val cart: JsonObject, val type: String,
    val paymentType: String, val deliveryAt: Date?, val request: JsonObject, val paymentRequired: Boolean,
    val pointsTaken: Map<Long, Long>, val welcomeTaken: Long
) {
    var review: JsonObject? = null
}

class Totals(
    val productCost: Long, val oldCost: Long, val quantity: Long, val caloricity: Long, val promo: SeedPromo?,
    val promoOff: Long, val discountPercent: Int, val deliveryCost: Long, val cost: Long, val earn: Long, val applied: Long
)

class ShopState(val seed: Seed) {
    private val random = SecureRandom()
    private var lastId = 1000L
    private fun newId() = ++lastId
    val saltSecret: String = System.getProperty("stub.salt.secret", "")

    val users = LinkedHashMap<Long, User>()
    private val tokens = HashMap<String, Long>()
    private val deviceGuests = HashMap<String, Long>()
    private val salts = HashMap<String, String>()
    private val codes = HashMap<String, Pair<String, Long>>() // phone -> code, expiry (ms)
    val orders = ArrayList<Order>()
    val feedback = ArrayList<JsonObject>()

    // ---- sessions and users

    fun userOf(token: String?): User =
        token?.let { tokens[it] }?.let { users[it] } ?: throw ApiError(401, "Session not found, sign in again")

    private fun session(u: User): JsonObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = u.id
        return obj("token" to token, "user" to userJson(u))
    }

    private fun newGuest(deviceId: String) = User(newId(), seed.cities.first().id).also {
        users[it.id] = it
        deviceGuests[deviceId] = it.id
    }

    fun anonymous(deviceId: String?): JsonObject {
        if (deviceId.isNullOrBlank()) fail("device_id is required", "device_id" to "device_id is required")
        return session(deviceGuests[deviceId]?.let { users[it] } ?: newGuest(deviceId))
    }

    fun userJson(u: User) = obj(
        "id" to u.id, "phone" to (u.phone?.let { "+$it" } ?: ""), "name" to u.name, "surname" to u.surname,
        "email" to u.email, "group" to (if (u.registered) "user" else "anonymous"), "bonus_points" to u.points,
        "welcome_bonus_points" to u.welcome, "birthday" to u.birthday, "city" to city(u.cityId)?.let(::cityJson),
        "address" to u.address, "adult" to u.adult
    )

    fun userResponse(u: User, token: String?) = obj("token" to token, "user" to userJson(u))

    fun updateUser(u: User, token: String?, b: JsonObject): JsonObject {
        if (b.has("city_id")) {
            val c = city(b.long("city_id")) ?: fail("Unknown city", "city_id" to "Unknown city")
            u.cityId = c.id
            if (u.address?.long("city_id") != c.id) u.address = null
            return userResponse(u, token)
        }
        val errors = LinkedHashMap<String, String>()
        for (key in listOf("name", "surname")) b.str(key)?.let {
            if (it.isNotBlank() && !NAME.matches(it)) errors[key] = "Only letters, spaces and hyphens"
        }
        b.str("email")?.let { if (it.isNotBlank() && !EMAIL.matches(it)) errors["email"] = "Invalid email" }
        if (errors.isNotEmpty()) throw ApiError(422, errors.values.first(), errors)
        b.str("name")?.let { u.name = it.trim() }
        b.str("surname")?.let { u.surname = it.trim() }
        b.str("email")?.let { u.email = it.trim() }
        b.str("birthday")?.let { u.birthday = it }
        b.bool("adult")?.let { u.adult = it }
        return userResponse(u, token)
    }

    // logout and account removal: the user's tokens die and the device gets a new guest session
    fun logout(u: User, b: JsonObject, delete: Boolean): JsonObject {
        tokens.values.removeAll { it == u.id }
        if (delete) {
            users.remove(u.id)
            orders.removeAll { it.userId == u.id }
        }
        return session(newGuest(b.str("device_id") ?: UUID.randomUUID().toString()))
    }

    // ---- phone and SMS code (the code goes to the server's log instead of an SMS)

    private fun phoneOwner(phone: String) = users.values.firstOrNull { it.phone == phone }

    private fun phoneOf(b: JsonObject) = normPhone(b.str("phone")) ?: fail("Invalid phone number", "phone" to "Enter a phone number +7 (XXX) XXX-XX-XX")

    fun salt(token: String?) = obj("salt" to hex(ByteArray(8).also(random::nextBytes)).also { salts[token ?: ""] = it })

    fun requestCode(token: String?, b: JsonObject, changing: User? = null): JsonObject {
        val phone = phoneOf(b)
        if (changing == null) {
            val issued = salts.remove(token ?: "")
            if (issued != null && b.str("salt") != md5(issued + saltSecret))
                fail("Request check failed, try again", "phone" to "Request check failed, try again")
        } else if (phoneOwner(phone).let { it != null && it != changing }) {
            fail("This phone number is already in use", "phone" to "This phone number is already in use")
        }
        val code = "%05d".format(random.nextInt(100000))
        codes[phone] = code to System.currentTimeMillis() + CODE_TTL_MS
        println("[shop backend] SMS code for +$phone: $code")
        return obj("newUser" to (phoneOwner(phone) == null))
    }

    fun lastCode(phone: String) = normPhone(phone)?.let { codes[it]?.first }

    private fun checkCode(phone: String, code: String?) {
        val sent = codes[phone]
        if (sent == null || sent.second < System.currentTimeMillis() || sent.first != code?.trim())
            fail("Wrong or expired code", "code" to "Wrong or expired code")
    }

    fun confirm(token: String?, b: JsonObject): JsonObject {
        val phone = phoneOf(b)
        checkCode(phone, b.str("code"))
        val guest = token?.let { tokens[it] }?.let { users[it] }?.takeIf { !it.registered }
        var u = phoneOwner(phone)
        if (u == null) {
            val name = b.str("name").orEmpty().trim()
            val surname = b.str("surname").orEmpty().trim()
            val errors = LinkedHashMap<String, String>()
            if (!NAME.matches(name)) errors["firstName"] = "Enter a name: letters, spaces and hyphens"
            if (!NAME.matches(surname)) errors["lastName"] = "Enter a surname: letters, spaces and hyphens"
            if (errors.isNotEmpty()) throw ApiError(422, errors.values.first(), errors)
            u = User(newId(), guest?.cityId ?: seed.cities.first().id).apply {
                this.phone = phone
                this.name = name
                this.surname = surname
                adult = b.bool("adult")
                welcome = seed.welcomeBonusPoints
                seed.cards.forEachIndexed { i, number -> cards.add(Card(newId(), number, i == 0)) }
            }
            users[u.id] = u
        }
        codes.remove(phone)
        if (guest != null) {
            if (u.cart.lines.isEmpty()) u.cart = guest.cart.also { guest.cart = Cart() }
            u.addresses.addAll(guest.addresses.filter { a -> u.addresses.none { it.str("address") == a.str("address") } })
            guest.addresses.clear()
            if (guest.address != null) {
                u.address = guest.address
                u.cityId = guest.cityId
            }
        }
        return session(u)
    }

    fun confirmPhoneChange(u: User, token: String?, b: JsonObject): JsonObject {
        val phone = phoneOf(b)
        checkCode(phone, b.str("code"))
        if (phoneOwner(phone).let { it != null && it != u }) fail("This phone number is already in use", "phone" to "This phone number is already in use")
        codes.remove(phone)
        u.phone = phone
        return userResponse(u, token)
    }

    // ---- catalogue

    fun city(id: Long?) = seed.cities.firstOrNull { it.id == id }
    fun store(id: Long?) = seed.stores.firstOrNull { it.id == id }
    fun product(id: Long?) = seed.products.firstOrNull { it.id == id }
    private fun inCity(s: SeedStore, u: User?) = u == null || s.cityId == 0L || s.cityId == u.cityId
    private fun productsOf(s: SeedStore) = seed.products.filter { it.storeId == s.id }

    fun cityJson(c: SeedCity) = obj(
        "id" to c.id, "title" to c.title, "lat" to c.lat, "lng" to c.lng, "phone" to c.phone,
        "delivery" to obj("free" to c.deliveryFree, "max" to c.deliveryMax), "restaurants" to c.restaurants,
        "delivery_products" to c.deliveryProducts, "flowers_and_gifts" to c.flowersAndGifts
    )

    private fun categoryJson(c: SeedCategory, keep: Set<Int>): JsonObject = obj(
        "id" to c.id, "title" to c.title,
        "children" to seed.categories.filter { it.parentId == c.id && it.id in keep }.map { categoryJson(it, keep) }
    )

    // the store's menu: the categories of its products and their parents, as a tree
    private fun categoryTree(s: SeedStore): List<JsonObject> {
        val keep = HashSet<Int>()
        productsOf(s).flatMap { it.categories }.forEach { id ->
            var c = seed.categories.firstOrNull { it.id == id }
            while (c != null && keep.add(c.id)) c = seed.categories.firstOrNull { it.id == c!!.parentId }
        }
        return seed.categories.filter { it.parentId == 0 && it.id in keep }.map { categoryJson(it, keep) }
    }

    private fun schedule(s: SeedStore): JsonObject {
        val start = if (s.roundTheClock) "00:00" else s.openTime
        val end = if (s.roundTheClock) "23:59" else s.closeTime
        return JsonObject().apply {
            for (d in 1..7) add("$d", obj(
                "intervals" to listOf(obj("start" to start, "end" to end)),
                "work" to listOf(obj("start_day_of_week" to d, "start_time" to start,
                    "end_day_of_week" to (if (end > start) d else d % 7 + 1), "end_time" to end))
            ))
        }
    }

    fun isOpen(s: SeedStore, at: Date): Boolean {
        if (s.roundTheClock) return true
        val cal = Calendar.getInstance(TZ).apply { time = at }
        val now = "%02d:%02d".format(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        return if (s.openTime < s.closeTime) now >= s.openTime && now < s.closeTime else now >= s.openTime || now < s.closeTime
    }

    private fun distance(a: JsonObject?, lat: Double, lng: Double): Int {
        val aLat = a?.dbl("lat") ?: return 0
        val aLng = a.dbl("lng") ?: return 0
        return metres(aLat, aLng, lat, lng).toInt()
    }

    private fun stocksOf(s: SeedStore) = seed.stocks.filter { it.long("storeId") == s.id }

    fun storeJson(s: SeedStore, u: User?, preview: Boolean, deductible: Long = 0): JsonObject {
        val products = productsOf(s)
        return obj(
            "id" to s.id, "type" to s.type, "status" to s.status, "title" to s.title, "description" to s.description,
            "image" to s.image, "icon" to s.icon, "background" to s.background, "address" to s.address,
            "distance" to distance(u?.address, s.lat, s.lng), "start_time" to s.openTime, "end_time" to s.closeTime,
            "minimal_order" to s.minimalOrder, "payment_types" to s.paymentTypes, "bonus_points" to (u?.balances?.get(s.id) ?: 0L),
            "lat" to s.lat, "lng" to s.lng, "positions" to s.positions,
            "tags" to seed.tags.filter { (it.long("id") ?: 0) in s.tags }, "zone" to (if (s.deliveryCost == 0L) 0 else 1),
            "delivery_cost" to s.deliveryCost, "round_the_clock" to s.roundTheClock, "stocks_mobile" to stocksOf(s).isNotEmpty(),
            "open" to isOpen(s, Date()), "new" to s.isNew, "categories" to categoryTree(s), "opening_soon" to s.openingSoon,
            "deliveryDistance" to s.deliveryDistance,
            "products" to (if (preview) products.filter { it.popular && it.active }.take(6).map { productJson(it, u, false) } else emptyList()),
            "popular" to products.any { it.popular }, "sets" to products.any { it.type == "set" },
            "phones" to obj("contact" to s.phone, "delivery" to s.phone), "stocks" to stocksOf(s),
            "prices" to obj("min" to (products.minOfOrNull { it.price } ?: 0L), "max" to (products.maxOfOrNull { it.price } ?: 0L)),
            "schedule" to schedule(s), "deductible_bonus_points" to deductible, "delivery" to s.delivery, "pickup" to s.pickup
        )
    }

    private fun ingredientJson(id: Long, removable: Boolean, u: User?): JsonObject? {
        val i = seed.ingredients.firstOrNull { it.id == id } ?: return null
        return obj("id" to i.id, "title" to i.title, "popular" to i.popular, "unwanted" to (u?.unwanted?.contains(i.id) == true), "removable" to removable)
    }

    fun productJson(p: SeedProduct, u: User?, withStore: Boolean = true): JsonObject = obj(
        "id" to p.id, "title" to p.title, "image" to p.image, "description" to p.description, "caloricity" to p.caloricity,
        "categories" to seed.categories.filter { it.id in p.categories }.map { obj("id" to it.id, "title" to it.title, "children" to emptyList<Any>()) },
        "old_price" to p.oldPrice, "price" to p.price, "quantity" to p.quantity, "unit" to p.unit, "active" to p.active,
        "store" to (if (withStore) store(p.storeId)?.let { storeJson(it, u, false) } else null),
        "favorite" to (u?.favorites?.contains(p.id) == true),
        "ingredients" to p.ingredients.mapNotNull { ingredientJson(it.id, it.removable, u) },
        "quantity_in_cart" to (u?.cart?.lines?.filter { it.productId == p.id }?.sumOf { it.quantity } ?: 0L),
        "type" to p.type, "popular" to p.popular, "weight" to p.weight,
        "products" to p.setProducts.mapNotNull(::product).map { productJson(it, u, false) }
    )

    fun products(u: User?, q: Query): List<SeedProduct> {
        val storeId = q.long("store_id")
        val types = q.str("type")?.let { if (it == "menu") listOf("restaurant", "delivery_products") else listOf(it) }
        val cats = q.str("category_ids")?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.let { ids ->
            val all = HashSet(ids)
            while (all.addAll(seed.categories.filter { it.parentId in all }.map { it.id })) Unit
            all
        }
        val text = q.str("q")?.lowercase()
        return seed.products.filter { p ->
            val s = store(p.storeId) ?: return@filter false
            (if (storeId != null) p.storeId == storeId else inCity(s, u)) && (types == null || s.type in types) &&
                (cats == null || p.categories.any { it in cats }) && (q.str("popular") != "1" || p.popular) &&
                (q.str("set") != "1" || p.type == "set") && (text == null || p.title.lowercase().contains(text)) &&
                p.price >= (q.long("min_price") ?: 0) && p.price <= (q.long("max_price") ?: Long.MAX_VALUE)
        }
    }

    fun productResponse(u: User?, id: Long): JsonObject {
        val p = product(id) ?: throw ApiError(404, "Product not found")
        val related = seed.products.filter { it.storeId == p.storeId && it.id != p.id && it.active && it.popular }.take(5)
        return obj("product" to productJson(p, u), "recommendations" to obj("relation" to related.map { productJson(it, u) }))
    }

    fun stores(u: User?, q: Query): List<SeedStore> {
        val type = q.str("type")
        val tags = q.str("tags")?.split(",")?.mapNotNull { it.trim().toLongOrNull() }
        val text = q.str("q")?.lowercase()
        return seed.stores.filter { s ->
            inCity(s, u) && (if (type == null) s.type != "ginza_shop" else s.type == type) &&
                (tags.isNullOrEmpty() || s.tags.any { it in tags }) &&
                (q.str("bonus_points") != "1" || (u?.balances?.get(s.id) ?: 0) > 0) &&
                (text == null || s.title.lowercase().contains(text) || productsOf(s).any { it.title.lowercase().contains(text) })
        }
    }

    fun searchHints(u: User?, q: Query): List<JsonObject> {
        val text = q.str("q")?.lowercase() ?: return emptyList()
        if (q.str("type") == "restaurant")
            return stores(u, q.without("q")).filter { it.title.lowercase().contains(text) }.map { obj("id" to it.id, "title" to it.title) }
        return products(u, q).map { obj("id" to it.id, "title" to it.title) }
    }

    fun stocks(u: User?, storeId: Long?) = seed.stocks.filter {
        (u == null || it.long("cityId") == u.cityId) && (storeId == null || it.long("storeId") == storeId)
    }

    fun ingredients(u: User?, q: Query): List<JsonObject> {
        val text = q.str("q")?.lowercase()
        return seed.ingredients.filter { (q.str("popular") != "1" || it.popular) && (text == null || it.title.lowercase().contains(text)) }
            .mapNotNull { ingredientJson(it.id, false, u) }
    }

    fun unwanted(u: User) = u.unwanted.mapNotNull { ingredientJson(it, false, u) }

    fun markIngredient(u: User, id: Long, unwanted: Boolean): JsonObject {
        if (seed.ingredients.none { it.id == id }) throw ApiError(404, "Ingredient not found")
        if (unwanted) u.unwanted.add(id) else u.unwanted.remove(id)
        return JsonObject()
    }

    // ---- addresses (a small gazetteer of streets and houses from the seed)

    private fun addressJson(c: SeedCity, st: SeedStreet, h: SeedHouse?) = obj(
        "type" to null, "id" to null, "lat" to (h?.lat ?: st.houses.firstOrNull()?.lat), "lng" to (h?.lng ?: st.houses.firstOrNull()?.lng),
        "short_address" to (if (h == null) st.street else "${st.street}, ${h.house}"),
        "address" to (if (h == null) "${c.title}, ${st.street}" else "${c.title}, ${st.street}, ${h.house}"),
        "entrance" to "", "floor" to "", "apartment" to "", "final" to (h != null), "city_id" to c.id, "city" to cityJson(c)
    )

    fun suggest(u: User, text: String?, onlyFinal: Boolean): JsonObject {
        val c = city(u.cityId)!!
        val words = text.orEmpty().lowercase().split(Regex("[\\s,.]+")).filter { it.isNotEmpty() }
        // every word is in the city and street names, or begins the house number
        fun hit(street: String, house: String?) =
            words.isNotEmpty() && words.all { "${c.title} $street".lowercase().contains(it) || house?.lowercase()?.startsWith(it) == true }
        val found = ArrayList<JsonObject>()
        for (st in seed.streets.filter { it.cityId == c.id }) {
            if (!onlyFinal && hit(st.street, null)) found.add(addressJson(c, st, null))
            st.houses.filter { hit(st.street, it.house) }.forEach { found.add(addressJson(c, st, it)) }
        }
        return obj("city" to cityJson(c), "addresses" to found.take(10))
    }

    fun geolocation(lat: Double?, lng: Double?): JsonObject {
        if (lat == null || lng == null) fail("lat and lng are required")
        val near = seed.streets.flatMap { st -> st.houses.map { st to it } }.minByOrNull { metres(lat, lng, it.second.lat, it.second.lng) }
        val c = near?.let { city(it.first.cityId) } ?: return obj("city" to null, "addresses" to emptyList<Any>())
        return obj("city" to cityJson(c), "addresses" to listOf(addressJson(c, near.first, near.second)))
    }

    fun createAddress(u: User, b: JsonObject): JsonObject {
        val text = b.str("address")?.trim()
        if (text.isNullOrEmpty()) fail("Enter the address", "address" to "Enter the address")
        val c = city(b.long("city_id") ?: u.cityId) ?: fail("Unknown city", "address" to "Unknown city")
        val match = suggest(User(0, c.id), text, true).getAsJsonArray("addresses").firstOrNull()?.asJsonObject
        val lat = b.dbl("lat") ?: match?.dbl("lat")
        val lng = b.dbl("lng") ?: match?.dbl("lng")
        if (lat == null || lng == null) fail("Address not found", "address" to "Address not found, pick it on the map")
        val type = b.str("type") ?: "profile"
        val old = u.addresses.indexOfFirst { it.str("address") == text && it.long("city_id") == c.id }
        val a = obj(
            "type" to type, "id" to (if (old >= 0) u.addresses[old].long("id") else newId()), "lat" to lat, "lng" to lng,
            "short_address" to (b.str("short_address") ?: match?.str("short_address") ?: text), "address" to text,
            "entrance" to b.str("entrance").orEmpty(), "floor" to b.str("floor").orEmpty(), "apartment" to b.str("apartment").orEmpty(),
            "final" to (b.bool("final") ?: (match != null)), "city_id" to c.id, "city" to cityJson(c)
        )
        if (old >= 0) u.addresses[old] = a else u.addresses.add(a)
        if (type == "current") {
            u.address = a
            u.cityId = c.id
        }
        return obj("address" to a)
    }

    fun deleteAddress(u: User, id: Long) {
        if (!u.addresses.removeAll { it.long("id") == id }) throw ApiError(404, "Address not found")
    }

    // ---- favourites, comments, cards, feedback

    fun addFavorites(u: User, ids: List<Long>): JsonObject {
        ids.forEach { product(it) ?: throw ApiError(404, "Product not found") }
        u.favorites.addAll(ids)
        return JsonObject()
    }

    fun setDefaultCard(u: User, id: Long, b: JsonObject): JsonObject {
        val card = u.cards.firstOrNull { it.id == id } ?: throw ApiError(404, "Card not found")
        if (b.bool("default") != false) u.cards.forEach { it.default = it == card }
        return JsonObject()
    }

    fun deleteCard(u: User, id: Long): JsonObject {
        val card = u.cards.firstOrNull { it.id == id } ?: throw ApiError(404, "Card not found")
        u.cards.remove(card)
        if (card.default) u.cards.firstOrNull()?.default = true
        return JsonObject()
    }

    fun sendFeedback(b: JsonObject): JsonObject {
        val errors = LinkedHashMap<String, String>()
        for (key in listOf("name", "phone", "email", "message")) if (b.str(key).isNullOrBlank()) errors[key] = "Fill in this field"
        if (errors.isNotEmpty()) throw ApiError(422, "Fill in all the fields", errors)
        feedback.add(b)
        return JsonObject()
    }

    // ---- cart

    private fun cartStore(cart: Cart) = cart.lines.firstOrNull()?.let { store(product(it.productId)?.storeId) }

    private fun promoProblem(code: String, s: SeedStore?, productCost: Long): String? {
        val p = seed.promoCodes.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) } ?: return "Promo code not found"
        if (p.storeId != 0L && p.storeId != s?.id) return "The promo code is not valid for this store"
        if (productCost < p.minCost) return "The promo code works for orders from ${p.minCost / 100} ₽"
        return null
    }

    fun totals(u: User, cart: Cart): Totals {
        val s = cartStore(cart)
        var cost = 0L; var old = 0L; var quantity = 0L; var calories = 0L
        for (l in cart.lines) {
            val p = product(l.productId)!!
            cost += p.price * l.quantity / p.quantity
            old += (if (p.oldPrice > 0) p.oldPrice else p.price) * l.quantity / p.quantity
            quantity += l.quantity
            calories += p.caloricity * l.quantity / p.quantity
        }
        val promo = cart.promo?.takeIf { promoProblem(it, s, cost) == null }?.let { c -> seed.promoCodes.first { it.code.equals(c.trim(), true) } }
        val promoOff = promo?.let { if (it.percent > 0) cost * it.percent / 100 else minOf(it.amount, cost) } ?: 0L
        val pickup = cart.type == "pickup"
        val percent = if (pickup && s != null) s.pickupDiscount else 0
        val goods = cost - promoOff - (cost - promoOff) * percent / 100
        val free = city(u.cityId)?.deliveryFree?.takeIf { it > 0 }
        val delivery = if (s == null || pickup || (free != null && cost >= free)) 0L else s.deliveryCost
        val points = cart.paymentType == "bonus_points"
        val earn = if (u.registered && !points && s?.type != "ginza_shop") goods * seed.cashbackPercent / 100 else 0L
        return Totals(cost, old, quantity, calories, promo, promoOff, percent, delivery, goods + delivery, earn, if (points) goods else 0L)
    }

    private fun optionJson(p: SeedProduct, l: Line) = p.options?.let { o ->
        obj("id" to o.id, "title" to o.title, "description" to o.description, "required" to o.required,
            "items" to o.items.map { obj("id" to it.id, "title" to it.title, "description" to it.description, "image" to it.image, "quantity" to (l.options?.get(it.id) ?: 0)) })
    }

    private fun lineJson(u: User, l: Line): JsonObject {
        val p = product(l.productId)!!
        val removable = p.ingredients.associate { it.id to it.removable }
        return obj(
            "id" to l.id, "product" to productJson(p, u), "price" to p.price * l.quantity / p.quantity, "quantity" to l.quantity,
            "caloricity" to p.caloricity * l.quantity / p.quantity,
            "withoutIngredients" to l.without.mapNotNull { ingredientJson(it, removable[it] == true, u) }, "options" to optionJson(p, l)
        )
    }

    fun cartJson(u: User, cart: Cart = u.cart): JsonObject {
        val t = totals(u, cart)
        return obj(
            "store" to cartStore(cart)?.let { storeJson(it, u, false) }, "items" to cart.lines.map { lineJson(u, it) },
            "bonuses_added" to t.applied, "quantity" to t.quantity, "caloricity" to t.caloricity, "product_cost" to t.productCost,
            "old_product_cost" to t.oldCost, "address" to (cart.address ?: u.address), "zone" to (if (t.deliveryCost == 0L) 0 else 1),
            "delivery_cost" to t.deliveryCost, "cost" to t.cost,
            "promo_code" to t.promo?.let { obj("promo_code" to it.code, "value" to (if (it.percent > 0) "${it.percent}%" else "${it.amount / 100} ₽"), "type" to "discount") },
            "bonus_points" to t.earn, "discount" to (if (t.discountPercent > 0) obj("type" to "pickup", "percent" to t.discountPercent) else null),
            "show_no_call" to true
        )
    }

    fun cartResponse(u: User): JsonObject {
        val s = cartStore(u.cart)
        val inCart = u.cart.lines.map { it.productId }.toSet()
        val recs = seed.products.filter { p -> p.popular && p.active && p.id !in inCart && store(p.storeId)!!.let { if (s != null) it == s else inCity(it, u) } }.take(5)
        return obj("cart" to cartJson(u), "recommendations" to recs.map { productJson(it, u) })
    }

    fun addToCart(u: User, b: JsonObject): JsonObject {
        val p = product(b.long("product_id")) ?: throw ApiError(404, "Product not found")
        if (!p.active) fail("${p.title} is not available now")
        val quantity = b.long("quantity") ?: p.quantity
        if (quantity <= 0 || quantity % p.quantity != 0L) fail("The quantity must be a multiple of ${p.quantity}", "quantity" to "Wrong quantity")
        cartStore(u.cart)?.let { if (it.id != p.storeId) fail("The cart holds products of ${it.title}; clear it first") }
        val without = b.arr("without_ingredient_ids")?.map { it.asLong }?.distinct()?.sorted() ?: emptyList()
        if (without.any { id -> p.ingredients.none { it.id == id && it.removable } }) fail("This ingredient can't be removed")
        val same = if (p.options != null) null else u.cart.lines.firstOrNull { it.productId == p.id && it.without == without }
        if (same != null) same.quantity += quantity
        else u.cart.lines.add(Line(newId(), p.id, quantity, without, p.options?.let { HashMap() }))
        return cartResponse(u)
    }

    private fun line(u: User, id: Long) = u.cart.lines.firstOrNull { it.id == id } ?: throw ApiError(404, "Cart item not found")

    fun updateLine(u: User, id: Long, b: JsonObject): JsonObject {
        val l = line(u, id)
        val p = product(l.productId)!!
        b.long("quantity")?.let { q ->
            if (q < 0 || q % p.quantity != 0L) fail("The quantity must be a multiple of ${p.quantity}", "quantity" to "Wrong quantity")
            if (q == 0L) u.cart.lines.remove(l) else l.quantity = q
        }
        b.objOrNull("options")?.let { opts ->
            val options = l.options ?: fail("${p.title} has no options")
            for ((key, value) in opts.entrySet()) {
                if (p.options!!.items.none { it.id == key }) fail("Unknown option $key")
                if (value.asInt < 0) fail("Wrong option quantity")
                options[key] = value.asInt
            }
        }
        return cartResponse(u)
    }

    fun removeLine(u: User, id: Long): JsonObject {
        u.cart.lines.remove(line(u, id))
        return cartResponse(u)
    }

    fun clearCart(u: User): JsonObject {
        u.cart = Cart()
        return cartResponse(u)
    }

    // PUT cart: a body with only promo_code changes the promo code; a whole cart gives its address and promo code
    fun updateCart(u: User, b: JsonObject): JsonObject {
        val promo = b.str("promo_code")?.trim()?.takeIf { it.isNotEmpty() }
        if (promo != null) promoProblem(promo, cartStore(u.cart), totals(u, u.cart).productCost)?.let { fail(it, "promo_code" to it) }
        b.objOrNull("address")?.let { u.cart.address = it }
        u.cart.promo = promo
        return cartResponse(u)
    }

    // sets the checkout choices, checks them, and puts the old ones back when they fail
    private fun <T> withChoices(u: User, b: JsonObject, check: () -> T): T {
        val c = u.cart
        val saved = listOf(c.type, c.paymentType, c.deliveryPaymentType, c.deliveryAt, c.auto)
        try {
            b.str("type")?.let { c.type = it }
            b.str("payment_type")?.let { c.paymentType = it }
            c.deliveryPaymentType = b.str("delivery_payment_type").orEmpty()
            c.deliveryAt = b.str("delivery_at")?.let { parseDate(it) ?: fail("Wrong delivery time", "delivery_at" to "Wrong delivery time") }
            c.auto = b.bool("auto") ?: false
            return check()
        } catch (e: ApiError) {
            c.type = saved[0] as String; c.paymentType = saved[1] as String; c.deliveryPaymentType = saved[2] as String
            c.deliveryAt = saved[3] as Date?; c.auto = saved[4] as Boolean
            throw e
        }
    }

    fun calculate(u: User, b: JsonObject): JsonObject = withChoices(u, b) {
        validate(u, null)
        cartResponse(u)
    }

    private fun pointsFor(u: User, s: SeedStore) = if (s.type == "ginza_shop") u.points else (u.balances[s.id] ?: 0) + u.welcome

    private fun validate(u: User, order: JsonObject?) {
        val cart = u.cart
        val s = cartStore(cart) ?: if (order != null) fail("The cart is empty") else return
        val t = totals(u, cart)
        if (order != null) {
            for (l in cart.lines) {
                val p = product(l.productId)!!
                if (!p.active) fail("${p.title} is not available now")
                val o = p.options
                if (o != null && o.required && (l.options?.values?.sum() ?: 0).toLong() != l.quantity) fail("Choose ${o.title.lowercase()} for ${p.title}")
            }
            if (t.productCost < s.minimalOrder) fail("The minimal order is ${s.minimalOrder / 100} ₽")
        }
        if (cart.paymentType !in s.paymentTypes) fail("This payment type is not accepted here", "payment_type" to "This payment type is not accepted here")
        if (cart.paymentType == "bonus_points") {
            if (!u.registered || pointsFor(u, s) < t.applied) fail("Not enough bonus points", "payment_type" to "Not enough bonus points")
            val d = cart.deliveryPaymentType
            if (t.deliveryCost > 0 && (d == "bonus_points" || d !in s.paymentTypes))
                fail("Choose how to pay for the delivery", "delivery_payment_type" to "Choose how to pay for the delivery")
        }
        cart.deliveryAt?.let {
            if (it.time <= System.currentTimeMillis() || !isOpen(s, it)) fail("The store does not work at that time", "delivery_at" to "The store does not work at that time")
        }
        cart.promo?.let { code -> promoProblem(code, s, t.productCost)?.let { fail(it, "promo_code" to it) } }
        if (order == null) return
        if (cart.type == "pickup") {
            if (!s.pickup) fail("This store has no pickup")
        } else {
            if (!s.delivery) fail("This store does not deliver")
            val a = cart.address ?: u.address ?: fail("Enter the delivery address", "address" to "Enter the delivery address")
            if (distance(a, s.lat, s.lng) > s.deliveryDistance) fail("The address is beyond the delivery area", "address" to "The address is beyond the delivery area")
        }
        if (cart.paymentType in NEED_EMAIL && !EMAIL.matches(order.str("email").orEmpty())) fail("Enter an email for the receipt", "email" to "Enter an email for the receipt")
        normPhone(order.str("phone")) ?: fail("Enter a phone number", "phone" to "Enter a phone number")
        if (order.str("name").isNullOrBlank()) fail("Enter a name", "name" to "Enter a name")
    }

    // ---- bonus points

    // takes `amount` from the stores with the largest balances first (then welcome points, when allowed)
    private fun greedy(u: User, amount: Long, welcome: Boolean): Pair<Map<Long, Long>, Long>? {
        var left = amount
        val taken = LinkedHashMap<Long, Long>()
        for ((id, balance) in u.balances.entries.sortedByDescending { it.value }) {
            if (left == 0L) break
            val take = minOf(balance, left)
            if (take > 0) taken[id] = take
            left -= take
        }
        val fromWelcome = if (welcome) minOf(u.welcome, left) else 0L
        return if (left - fromWelcome > 0) null else taken to fromWelcome
    }

    private fun storePoints(u: User, b: JsonObject, amount: Long, auto: Boolean, welcome: Boolean, key: String): Pair<Map<Long, Long>, Long> {
        val given = b.objOrNull("stores")?.entrySet()?.associate { it.key.toLong() to it.value.asLong }?.filterValues { it > 0 }
        if (auto || given.isNullOrEmpty()) return greedy(u, amount, welcome) ?: fail("Not enough bonus points", key to "Not enough bonus points")
        if (given.values.sum() != amount || given.any { (id, n) -> (u.balances[id] ?: 0) < n }) fail("Wrong split of bonus points", key to "Wrong split of bonus points")
        return given to 0L
    }

    private fun takePoints(u: User, taken: Map<Long, Long>, welcome: Long, sign: Long = -1) {
        taken.forEach { (id, n) -> u.balances[id] = (u.balances[id] ?: 0) + sign * n }
        u.welcome += sign * welcome
    }

    fun bonusStores(u: User, q: Query): JsonObject {
        if (!u.registered) return obj("stores" to emptyList<Any>())
        val amount = q.long("amount") ?: if (q.str("type") == "cart") totals(u, u.cart).productCost else null
        val share = amount?.let { greedy(u, it, false)?.first ?: greedy(u, u.balances.values.sum(), false)!!.first } ?: emptyMap()
        val list = u.balances.filterValues { it > 0 }.keys.mapNotNull(::store)
        return obj("stores" to list.map { storeJson(it, u, false, share[it.id] ?: 0) })
    }

    fun sendPoints(u: User, b: JsonObject): JsonObject {
        val phone = phoneOf(b)
        if (phone == u.phone) fail("You can't send points to yourself", "phone" to "You can't send points to yourself")
        val amount = b.long("amount") ?: 0
        if (amount <= 0) fail("Enter the amount", "amount" to "Enter the amount")
        val (taken, _) = storePoints(u, b, amount, b.bool("auto") == true, false, "amount")
        val to = phoneOwner(phone) ?: User(newId(), u.cityId).also { it.phone = phone; users[it.id] = it }
        takePoints(u, taken, 0)
        takePoints(to, taken, 0, 1)
        return JsonObject()
    }

    // ---- orders

    fun orderOf(u: User, id: Long) = orders.firstOrNull { it.id == id && it.userId == u.id } ?: throw ApiError(404, "Order not found")

    fun createOrder(u: User, b: JsonObject): JsonObject = withChoices(u, b) {
        validate(u, b)
        val cart = u.cart
        val s = cartStore(cart)!!
        val t = totals(u, cart)
        var taken: Map<Long, Long> = emptyMap()
        var welcome = 0L
        if (cart.paymentType == "bonus_points") {
            if (s.type == "ginza_shop") storePoints(u, b, t.applied, b.bool("auto") != false, true, "payment_type").let { taken = it.first; welcome = it.second }
            else {
                val fromStore = minOf(u.balances[s.id] ?: 0, t.applied)
                taken = mapOf(s.id to fromStore)
                welcome = t.applied - fromStore
            }
            takePoints(u, taken, welcome)
        }
        val required = cart.paymentType in PREPAID
        val o = Order(newId(), u.id, Date(), cart.lines.toList(), cartJson(u, cart), cart.type, cart.paymentType, cart.deliveryAt, b, required, taken, welcome)
        orders.add(o)
        b.str("comment")?.trim()?.takeIf { c -> c.isNotEmpty() && u.comments.none { it.second == c } }?.let { u.comments.add(newId() to it) }
        if (!required && t.earn > 0) u.balances[s.id] = (u.balances[s.id] ?: 0) + t.earn
        u.cart = Cart()
        obj("order" to orderJson(o))
    }

    fun orderJson(o: Order): JsonObject {
        val c = o.cart
        val r = o.request
        return obj(
            "store" to c["store"], "items" to c["items"], "bonus_points" to c["bonus_points"],
            "quantity" to o.lines.sumOf { if (product(it.productId)!!.quantity > 1) 1L else it.quantity }, // a weighed line counts once
            "product_cost" to c["product_cost"], "address" to (if (o.type == "pickup") null else c["address"]),
            "delivery_cost" to c["delivery_cost"], "cost" to c["cost"], "promo_code" to c["promo_code"], "id" to o.id,
            "type" to o.type, "payment_type" to o.paymentType, "payment_status" to (if (o.paymentRequired) "unpaid" else "not_required"),
            "payment_required" to o.paymentRequired, "persons" to (r.long("persons") ?: 1L), "comment" to r.str("comment").orEmpty(),
            "delivery_at" to o.deliveryAt, "created_at" to o.created, "status" to "accept", "review" to o.review,
            "name" to r.str("name").orEmpty(), "surname" to r.str("surname").orEmpty(), "phone" to r.str("phone").orEmpty(),
            "fiscal_receipt" to (if (o.paymentRequired) "" else "receipts/${o.id}"), "caloricity" to c["caloricity"]
        )
    }

    // unfinished = waiting for an online payment that never came (this stand-in takes no payments);
    // an order paid online later is placed in full and waits in the history for its payment
    fun listOrders(u: User, filter: String?) = orders.filter { o ->
        o.userId == u.id && when (filter) {
            "unfinished" -> o.paymentRequired && o.paymentType != "card_online_later"
            "finished" -> !o.paymentRequired || o.paymentType == "card_online_later"
            else -> true
        }
    }.sortedByDescending { it.id }

    fun cancelOrder(u: User, id: Long): JsonObject {
        val o = orderOf(u, id)
        if (!o.paymentRequired) fail("Only an order waiting for payment can be cancelled")
        takePoints(u, o.pointsTaken, o.welcomeTaken, 1)
        orders.remove(o)
        return JsonObject()
    }

    fun repeatOrder(u: User, id: Long): JsonObject {
        val o = orderOf(u, id)
        u.cart = Cart().also { cart ->
            o.lines.filter { product(it.productId)?.active == true }
                .forEach { cart.lines.add(Line(newId(), it.productId, it.quantity, it.without, it.options?.let(::HashMap))) }
        }
        return cartResponse(u)
    }

    fun rateOrder(u: User, id: Long, b: JsonObject): JsonObject {
        val o = orderOf(u, id)
        if (o.paymentRequired) fail("An unpaid order can't be rated")
        if (o.review != null) fail("The order is already rated")
        val rating = b.long("rating")?.toInt() ?: 0
        if (rating !in 1..5) fail("Rate from 1 to 5", "rating" to "Rate from 1 to 5")
        val ids = b.str("rating_tag_ids").orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        o.review = obj("comment" to b.str("comment").orEmpty(), "rating" to rating, "ratingTags" to seed.ratingTags.filter { it.long("id") in ids })
        return JsonObject()
    }

    // the fiscal receipt of an order that needs no online payment (the order's fiscal_receipt points here)
    fun receipt(u: User, id: Long): String {
        val o = orderOf(u, id)
        if (o.paymentRequired) throw ApiError(404, "No receipt for this order yet")
        return "%PDF-1.4\n% Receipt: order ${o.id}, ${o.cart.long("cost")} kop.\n%%EOF\n"
    }

    // payments: a plain stand-in, nothing is ever charged and orders stay unpaid
    fun payOrder(u: User, id: Long, baseUrl: String): JsonObject {
        val o = orderOf(u, id)
        if (!o.paymentRequired) fail("This order needs no online payment")
        val page = "${baseUrl}pay/stub/${o.id}"
        return obj("paymentUrl" to page, "returnUrl" to page, "successUrl" to page)
    }

    companion object {
        val NAME = Regex("^[a-zA-Zа-яА-Я\\s\\-]+$")
        val EMAIL = Regex("^[a-zA-Z0-9._+-]+@[a-zA-Z0-9]+\\.[a-zA-Z0-9]+$")
        val NEED_EMAIL = setOf("card_online", "card_online_later", "sbp")
        val PREPAID = setOf("card_online", "card_online_later", "sbp", "google_pay")
        const val CODE_TTL_MS = 5 * 60 * 1000L

        fun normPhone(s: String?): String? {
            val d = s?.filter(Char::isDigit) ?: return null
            return when {
                d.length == 11 && (d[0] == '7' || d[0] == '8') -> "7" + d.substring(1)
                d.length == 10 -> "7$d"
                else -> null
            }
        }

        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
        fun md5(s: String) = hex(MessageDigest.getInstance("MD5").digest(s.toByteArray()))

        fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val r = 6371000.0
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * r * atan2(sqrt(a), sqrt(1 - a))
        }
    }
}
