// A stand-in for the shop's backend, which can't be had: an in-memory HTTP server for every /v1/ route the app's ApiService calls.
package stub.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ApiError(val status: Int, message: String, val fields: Map<String, String> = emptyMap()) : RuntimeException(message)

fun fail(message: String, vararg fields: Pair<String, String>): Nothing = throw ApiError(422, message, mapOf(*fields))

// ---- JSON: every key is sent (nulls included); dates as yyyy-MM-dd'T'HH:mm:ssZ in this machine's clock zone,
// the one the app beside it reads (store hours are judged in it too)

val TZ: TimeZone get() = TimeZone.getDefault()
private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

fun formatDate(d: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TZ }.format(d)

// accepts +0300, +03:00 and Z, with or without fractions of a second
fun parseDate(s: String): Date? = try {
    val plain = s.trim().replace(Regex("\\.\\d+"), "").replace(Regex("Z$"), "+0000").replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2")
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(plain)
} catch (e: java.text.ParseException) {
    null
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Date -> JsonPrimitive(formatDate(v))
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), toJson(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
    else -> error("no JSON for ${v::class}")
}

fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, toJson(v)) } }

fun JsonObject.el(k: String): JsonElement? = get(k)?.takeUnless { it.isJsonNull }
fun JsonObject.str(k: String): String? = el(k)?.asString
fun JsonObject.long(k: String): Long? = el(k)?.asLong
fun JsonObject.dbl(k: String): Double? = el(k)?.asDouble
fun JsonObject.bool(k: String): Boolean? = el(k)?.asBoolean
fun JsonObject.arr(k: String): JsonArray? = el(k)?.takeIf { it.isJsonArray }?.asJsonArray
fun JsonObject.objOrNull(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject

// query parameters; an empty value counts as absent
class Query(private val values: Map<String, String>) {
    fun str(k: String) = values[k]?.takeIf { it.isNotEmpty() }
    fun long(k: String) = str(k)?.let { it.toLongOrNull() ?: throw ApiError(400, "$k must be a number") }
    fun int(k: String) = long(k)?.toInt()
    fun dbl(k: String) = str(k)?.let { it.toDoubleOrNull() ?: throw ApiError(400, "$k must be a number") }
    fun without(k: String) = Query(values - k)
}

class Call(val state: ShopState, val params: List<String>, val query: Query, val body: JsonObject, val token: String?, val baseUrl: String) {
    fun id(i: Int = 0) = params[i].toLongOrNull() ?: throw ApiError(404, "Not found")
    val user: User get() = state.userOf(token)
    // catalogue reads work without a session (no city filter then), but an unknown token is still a 401
    val viewer: User? get() = token?.let { state.userOf(it) }
    val member: User get() = user.also { if (!it.registered) throw ApiError(403, "Sign in with your phone number first") }
    fun self(u: User = user) = u.also { if (id() != it.id) throw ApiError(403, "This is another user's account") }

    fun <T> page(all: List<T>, defaultLimit: Int = 30, map: (T) -> JsonElement): JsonObject {
        val offset = (query.int("offset") ?: 0).coerceAtLeast(0)
        val limit = (query.int("limit") ?: defaultLimit).coerceIn(1, 1000)
        return obj("items" to all.drop(offset).take(limit).map(map), "total" to all.size, "offset" to offset, "limit" to limit)
    }
}

private object NoContent

private class Html(val text: String)

private class Pdf(val text: String)

private class Route(val methods: List<String>, pattern: String, val handler: (Call) -> Any) {
    val regex = Regex("^" + pattern.replace("{}", "([^/]*)") + "$")
}

class ShopServer(seed: Seed = Seed.load()) {
    val state = ShopState(seed)
    private var server: HttpServer? = null
    val port: Int get() = server?.address?.port ?: 0
    val baseUrl: String get() = "http://127.0.0.1:$port/v1/"

    fun start(port: Int = 0): ShopServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // the last SMS code sent to a phone, for tests (it is also printed to the log)
    fun smsCode(phone: String): String? = synchronized(state) { state.lastCode(phone) }

    private fun route(methods: String, pattern: String, handler: (Call) -> Any) = Route(methods.split("|"), pattern, handler)

    private val routes = listOf(
        route("POST", "auth/anonymous") { state.anonymous(it.body.str("device_id")) },
        route("GET", "auth/salt") { state.salt(it.token) },
        route("POST", "auth") { state.requestCode(it.token, it.body) },
        route("POST", "auth/confirm") { state.confirm(it.token, it.body) },
        route("GET", "users/{}") { state.userResponse(it.self(), it.token) },
        route("PUT|PATCH", "users/{}") { state.updateUser(it.self(), it.token, it.body) },
        route("DELETE", "users/{}/logout") { state.logout(it.self(), it.body, false) },
        route("DELETE", "users/{}/delete") { state.logout(it.self(), it.body, true) },
        route("POST", "users/{}/phone") { state.requestCode(it.token, it.body, it.self(it.member)) },
        route("PUT|PATCH", "users/{}/phone") { state.confirmPhoneChange(it.self(it.member), it.token, it.body) },

        route("GET", "favorites") { c -> c.member.let { u -> c.page(u.favorites.mapNotNull(state::product).reversed()) { state.productJson(it, u) } } },
        route("POST", "favorites") { state.addFavorites(it.member, it.body.arr("product_ids")?.map { x -> x.asLong } ?: emptyList()) },
        route("POST", "favorites/{}") { state.addFavorites(it.member, listOf(it.id())) },
        route("DELETE", "favorites") { it.member.favorites.clear(); JsonObject() },
        route("DELETE", "favorites/{}") { it.member.favorites.remove(it.id()); JsonObject() },

        route("GET", "cart") { state.cartResponse(it.user) },
        route("DELETE", "cart") { state.clearCart(it.user) },
        route("PUT|PATCH", "cart") { state.updateCart(it.user, it.body) },
        route("POST", "cart") { state.addToCart(it.user, it.body) },
        route("POST", "cart/calculate") { state.calculate(it.user, it.body) },
        route("PATCH|PUT", "cart/{}") { state.updateLine(it.user, it.id(), it.body) },
        route("DELETE", "cart/{}") { state.removeLine(it.user, it.id()) },

        route("GET", "products/search") { c -> c.viewer.let { u -> c.page(state.products(u, c.query), 1000) { state.productJson(it, u) } } },
        route("GET", "products/{}") { state.productResponse(it.viewer, it.id()) },

        route("GET", "cards") { c -> c.page(c.member.cards) { obj("id" to it.id, "number" to it.number, "default" to it.default, "selected" to false) } },
        route("PUT|PATCH", "cards/{}") { state.setDefaultCard(it.member, it.id(), it.body) },
        route("DELETE", "cards/{}") { state.deleteCard(it.member, it.id()) },

        route("POST", "orders") { state.createOrder(it.member, it.body) },
        route("GET", "orders") { c -> c.page(state.listOrders(c.member, c.query.str("filter"))) { state.orderJson(it) } },
        route("GET", "orders/{}") { obj("order" to state.orderJson(state.orderOf(it.member, it.id()))) },
        route("DELETE", "orders/{}") { state.cancelOrder(it.member, it.id()) },
        route("POST", "orders/{}/repeat") { state.repeatOrder(it.member, it.id()) },
        route("POST", "orders/{}/payment-status") { state.orderOf(it.member, it.id()); obj("success" to false) },
        route("POST", "orders/{}/pay") { state.payOrder(it.member, it.id(), it.baseUrl) },
        route("POST", "orders/{}/google-pay") { state.orderOf(it.member, it.id()); JsonObject() },
        route("POST", "orders/{}/confirm-google-pay") { state.orderOf(it.member, it.id()); fail("The payment was not processed: this server takes no payments") },
        route("POST", "orders/{}/review") { state.rateOrder(it.member, it.id(), it.body) },
        route("GET", "receipts/{}") { Pdf(state.receipt(it.member, it.id())) },
        route("GET", "pay/stub/{}") { Html("<html><body><p>Payment is not available on this test server. Order ${it.params[0]} stays unpaid.</p></body></html>") },

        route("GET", "stores") { c -> c.viewer.let { u -> c.page(state.stores(u, c.query)) { state.storeJson(it, u, true) } } },
        route("GET", "stores/search") { c -> c.viewer.let { u -> c.page(state.stores(u, c.query)) { state.storeJson(it, u, true) } } },
        route("GET", "stores/ginzashop") { c ->
            val u = c.viewer
            obj("store" to (state.seed.stores.firstOrNull { it.type == "ginza_shop" }?.let { state.storeJson(it, u, true) } ?: throw ApiError(404, "Store not found")))
        },
        route("GET", "stores/{}") { obj("store" to state.storeJson(state.store(it.id()) ?: throw ApiError(404, "Store not found"), it.viewer, true)) },
        route("GET", "bonus-points/stores") { state.bonusStores(it.user, it.query) },
        route("POST", "bonus-points/send") { state.sendPoints(it.member, it.body) },

        route("GET", "search-hints") { c -> c.page(state.searchHints(c.viewer, c.query), 10) { it } },
        route("GET", "stocks/mobile") { obj("stocks" to state.stocks(it.viewer, it.query.long("store_id"))) },
        route("GET", "stocks/{}") { c -> obj("stock" to (state.seed.stocks.firstOrNull { it.long("id") == c.id() } ?: throw ApiError(404, "Stock not found"))) },
        route("GET", "tags") { c -> c.page(state.seed.tags) { it } },
        route("POST", "feedback") { state.sendFeedback(it.body) },
        route("GET", "comments") { c -> c.page(c.member.comments) { obj("id" to it.first, "comment" to it.second, "selected" to false) } },
        route("DELETE", "comments/{}") { c -> if (!c.member.comments.removeAll { it.first == c.id() }) throw ApiError(404, "Comment not found"); JsonObject() },

        route("GET", "ingredients") { c -> c.page(state.unwanted(c.user), 1000) { it } },
        route("GET", "ingredients/search") { c -> c.page(state.ingredients(c.viewer, c.query)) { it } },
        route("POST", "ingredients/{}") { state.markIngredient(it.user, it.id(), true) },
        route("DELETE", "ingredients/{}") { state.markIngredient(it.user, it.id(), false) },

        route("GET", "cities") { c -> c.page(state.seed.cities, 1000) { state.cityJson(it) } },
        route("GET", "addresses/search") { c ->
            if (c.query.str("type") == "geolocation") state.geolocation(c.query.dbl("lat"), c.query.dbl("lng"))
            else state.suggest(c.user, c.query.str("q"), c.query.str("final") == "1")
        },
        route("POST", "addresses") { state.createAddress(it.user, it.body) },
        route("GET", "addresses") { c -> c.user.let { u -> c.page(u.addresses.filter { a -> a.long("city_id") == (c.query.long("city_id") ?: u.cityId) }) { it } } },
        route("DELETE", "addresses/{}") { state.deleteAddress(it.user, it.id()); NoContent },

        route("GET", "rating-tags") { c -> c.page(state.seed.ratingTags, 1000) { it } },
        route("GET", "info/{}") { c -> obj("info" to (state.seed.info[c.params[0]] ?: throw ApiError(404, "Not found"))) },
        route("GET", "pages") { c -> c.page(state.seed.pages, 1000) { obj("id" to it["id"], "title" to it["title"], "slug" to it["slug"]) } },
        route("GET", "pages/{}") { c ->
            val key = c.params[0]
            obj("page" to (state.seed.pages.firstOrNull { it.str("slug") == key || it.str("id") == key } ?: throw ApiError(404, "Page not found")))
        }
    )

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            if (!path.startsWith("/v1/")) throw ApiError(404, "Not found")
            val rel = path.removePrefix("/v1/")
            val matching = routes.mapNotNull { r -> r.regex.find(rel)?.let { r to it } }
            if (matching.isEmpty()) throw ApiError(404, "Not found")
            val (route, match) = matching.firstOrNull { ex.requestMethod in it.first.methods } ?: throw ApiError(405, "Method not allowed")
            val query = Query((ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split("=", limit = 2) + "").take(2)
                decode(k) to decode(v)
            })
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
                ?: throw ApiError(400, "A JSON object is expected")
            val token = ex.requestHeaders.getFirst("X-Auth-Token")?.takeIf { it.isNotBlank() }
            val call = Call(state, match.groupValues.drop(1).map(::decode), query, body, token, baseUrl)
            when (val result = synchronized(state) { route.handler(call) }) {
                NoContent -> send(ex, 204, null, null)
                is Html -> send(ex, 200, "text/html; charset=utf-8", result.text)
                is Pdf -> send(ex, 200, "application/pdf", result.text)
                else -> send(ex, 200, JSON, gson.toJson(obj("code" to 200, "name" to "OK", "message" to "", "data" to result)))
            }
        } catch (e: Exception) {
            val error = when (e) {
                is ApiError -> e
                is com.google.gson.JsonParseException, is IllegalStateException, is UnsupportedOperationException,
                is NumberFormatException, is ClassCastException -> ApiError(400, "Bad request: ${e.message}")
                else -> ApiError(500, "Server error: $e").also { e.printStackTrace() }
            }
            val body = obj("code" to error.status, "name" to (REASONS[error.status] ?: "Error"), "message" to (error.message ?: ""), "data" to error.fields)
            send(ex, error.status, JSON, gson.toJson(body))
        }
    }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    private fun send(ex: HttpExchange, status: Int, type: String?, text: String?) {
        val bytes = text?.toByteArray(Charsets.UTF_8)
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        ex.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
        ex.close()
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private val REASONS = mapOf(400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden", 404 to "Not Found",
            405 to "Method Not Allowed", 422 to "Unprocessable Entity", 500 to "Internal Server Error")

        // starts the server on args[0] (default 8080) and keeps running until the process is stopped
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ShopServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Shop backend stand-in listening at ${server.baseUrl}")
        }
    }
}
