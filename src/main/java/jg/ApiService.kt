/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps to one endpoint and
 * returns an RxJava 3 Single or Completable that runs the call when subscribed. The companion
 * factory builds the OkHttp client. One interceptor stamps JSON, version, language and auth
 * headers onto every request. A second reacts to 401 responses by wiping stored auth and
 * restarting at the splash screen, and in non-release builds Chucker records the traffic. Retrofit
 * combines this client with the endpoint's base URL, Gson for bodies, and an enum converter that
 * turns enum query and path arguments into their @SerializedName text through annotatedValueOf.
 */
package jg

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.http.PATCH
import app.locale.LocaleManager
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import app.store.AppInfo
import app.store.AuthStorage
import app.store.EndpointProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import app.ext.isBlankText
import app.ext.withClearTask
import ru.teldevia.data.enums.InfoType
import ru.teldevia.data.enums.OrdersFilter
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.AddressesData
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.CartForUpdate
import ru.teldevia.data.model.CartPromoUpdate
import ru.teldevia.data.model.City
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.CountProductRequest
import ru.teldevia.data.model.FavoriteProductRequest
import ru.teldevia.data.model.InformationPageShort
import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.model.OptionsProductRequest
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.OrderWrap
import ru.teldevia.data.model.PresentPoints
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.RatingTag
import ru.teldevia.data.model.SearchItem
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreResponse
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.requests.AnonymousRequest
import ru.teldevia.data.remote.requests.AuthCodeRequest
import ru.teldevia.data.remote.requests.AuthDataRequest
import ru.teldevia.data.remote.requests.CalculateCartRequest
import ru.teldevia.data.remote.requests.FeedbackRequest
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.data.remote.requests.PayRequest
import ru.teldevia.data.remote.requests.RateOrderRequest
import ru.teldevia.data.remote.requests.TokenRequest
import ru.teldevia.data.remote.requests.UserCityRequest
import ru.teldevia.data.remote.responses.AddressWrapResponse
import ru.teldevia.data.remote.responses.AuthCodeResponse
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.AuthSaltResponse
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.InfoResponse
import ru.teldevia.data.remote.responses.InformationPageResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.OrderResponse
import ru.teldevia.data.remote.responses.PaymentStatusResponse
import ru.teldevia.data.remote.responses.PaymentUrlResponse
import ru.teldevia.data.remote.responses.ProductResponse
import ru.teldevia.data.remote.responses.SbpMembersResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.StockResponse
import ru.teldevia.data.remote.responses.StoreWrapResponse
import ru.teldevia.data.remote.responses.WebResponse
import ru.teldevia.presentation.ui.splash.SplashActivity

interface ApiService {
    // auth
    @POST("auth")
    fun requestAuthCode(@Body authCodeRequest: AuthCodeRequest): Single<WebResponse<AuthCodeResponse>>

    /**
     * Takes the same response type as authAnonymous, getUser and the user update calls, so all of
     * them can feed one handler.
     */
    @POST("auth/confirm")
    fun confirmAuth(@Body authDataRequest: AuthDataRequest): Single<WebResponse<AuthDataResponse>>

    @POST("auth/anonymous")
    fun authAnonymous(@Body anonymousRequest: AnonymousRequest): Single<WebResponse<AuthDataResponse>>

    // user
    @GET("users/{user_id}")
    fun getUser(@Path("user_id") userId: Long): Single<WebResponse<AuthDataResponse>>

    /**
     * updateUser and updateUserCity hit the same PATCH route. Only the Gson-serialized body
     * differs: a whole User here, a UserCityRequest below.
     */
    @PATCH("users/{user_id}")
    fun updateUser(@Path("user_id") userId: Long, @Body user: User): Single<WebResponse<AuthDataResponse>>

    @PATCH("users/{user_id}")
    fun updateUserCity(@Path("user_id") userId: Long, @Body userCityRequest: UserCityRequest): Single<WebResponse<AuthDataResponse>>

    @HTTP(hasBody = true, method = "DELETE", path = "users/{user_id}/logout")
    fun logoutUser(@Path("user_id") userId: Long, @Body anonymousRequest: AnonymousRequest): Single<WebResponse<AuthDataResponse>>

    @HTTP(hasBody = true, method = "DELETE", path = "users/{user_id}/delete")
    fun deleteUser(@Path("user_id") userId: Long, @Body anonymousRequest: AnonymousRequest): Single<WebResponse<AuthDataResponse>>

    /**
     * Reuses the request and response types of requestAuthCode, and updatePhone reuses those of
     * confirmAuth, but both are addressed under the user's path.
     */
    @POST("users/{user_id}/phone")
    fun requestPhoneChange(@Path("user_id") userId: Long, @Body authCodeRequest: AuthCodeRequest): Single<WebResponse<AuthCodeResponse>>

    @PATCH("users/{user_id}/phone")
    fun updatePhone(@Path("user_id") userId: Long, @Body authDataRequest: AuthDataRequest): Single<WebResponse<AuthDataResponse>>

    @GET("auth/salt")
    fun getAuthSalt(): Single<WebResponse<AuthSaltResponse>>

    // favorites
    @GET("favorites")
    fun listFavorites(@Query("limit") limit: Int?, @Query("offset") offset: Int?): Single<WebResponse<ListResponse<Product>>>

    /**
     * addFavorite sends the product in a FavoriteProductRequest body, while postFavorite puts the
     * id in the path and sends no body.
     */
    @POST("favorites")
    fun addFavorite(@Body favoriteProductRequest: FavoriteProductRequest): Single<EmptyResponse>

    @POST("favorites/{id}")
    fun postFavorite(@Path("id") id: Long): Single<EmptyResponse>

    /**
     * clearFavorites and removeFavorite share the DELETE verb; the presence of a path segment
     * decides which one the server sees.
     */
    @DELETE("favorites")
    fun clearFavorites(): Single<EmptyResponse>

    @DELETE("favorites/{product_id}")
    fun removeFavorite(@Path("product_id") productId: Long): Single<EmptyResponse>

    // cart
    @GET("cart")
    fun getCart(): Single<WebResponse<CartResponse>>

    /**
     * updateCart and updateCartPromo share PATCH cart and differ only in the body object Gson
     * writes.
     */
    @PATCH("cart")
    fun updateCart(@Body cart: CartForUpdate): Single<WebResponse<CartResponse>>

    @PATCH("cart")
    fun updateCartPromo(@Body cart: CartPromoUpdate): Single<WebResponse<CartResponse>>

    @POST("cart/calculate")
    fun calculateCart(@Body calculateCartRequest: CalculateCartRequest): Single<WebResponse<CartResponse>>

    @DELETE("cart")
    fun clearCart(): Single<WebResponse<CartResponse>>

    // cart items
    @POST("cart")
    fun addToCart(@Body productRequest: ProductRequest): Single<WebResponse<CartResponse>>

    @HTTP(hasBody = true, method = "PATCH", path = "cart/{id}")
    fun updateCartItemCount(@Path("id") itemId: Long, @Body editOptionsRequest: CountProductRequest): Single<WebResponse<CartResponse>>

    @HTTP(hasBody = true, method = "PATCH", path = "cart/{id}")
    fun updateCartItemOptions(@Path("id") itemId: Long, @Body editOptionsRequest: OptionsProductRequest): Single<WebResponse<CartResponse>>

    @DELETE("cart/{id}")
    fun removeCartItem(@Path("id") itemId: Long): Single<WebResponse<CartResponse>>

    // products
    @GET("products/search")
    fun getProducts(
        @Query("store_id") storeId: Long? = null,
        @Query("category_ids") categories: String? = null,
        @Query("offset") offset: Int? = 0,
        @Query("limit") limit: Int? = Int.MAX_VALUE,
        @Query("q") query: String? = null,
        @Query("type") type: String? = null,
        @Query("popular") popular: Int? = null,
        @Query("set") set: Int? = null,
        @Query("min_price") minPrice: Long? = null,
        @Query("max_price") maxPrice: Long? = null
    ): Single<WebResponse<ListResponse<Product>>>

    @GET("products/{id}")
    fun getProduct(@Path("id") id: Long): Single<WebResponse<ProductResponse>>

    // cards
    @GET("cards")
    fun listCards(@Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<WebResponse<ListResponse<Card>>>

    @DELETE("cards/{card_id}")
    fun deleteCard(@Path("card_id") cardId: Long): Single<EmptyResponse>

    @PATCH("cards/{card_id}")
    fun updateCard(@Path("card_id") cardId: Long, @Body card: Card): Single<EmptyResponse>

    // orders
    @POST("orders")
    fun createOrder(@Body orderRequest: OrderRequest): Single<WebResponse<OrderWrap>>

    @GET("orders")
    fun listOrders(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("filter") filter: OrdersFilter?
    ): Single<WebResponse<ListResponse<Order>>>

    @GET("orders/{id}")
    fun getOrder(@Path("id") orderId: Long): Single<WebResponse<OrderResponse>>

    @DELETE("orders/{id}")
    fun deleteOrder(@Path("id") orderId: Long): Single<EmptyResponse>

    @POST("orders/{order_id}/repeat")
    fun repeatOrder(@Path("order_id") orderId: Long): Single<WebResponse<CartResponse>>

    @POST("orders/{order_id}/payment-status")
    fun checkPaymentStatus(@Path("order_id") orderId: Long): Single<WebResponse<PaymentStatusResponse>>

    @POST("orders/{id}/pay")
    fun payOrder(@Path("id") orderId: Long, @Body payRequest: PayRequest): Single<WebResponse<PaymentUrlResponse>>

    @POST("orders/{order_id}/google-pay")
    fun payWithGooglePay(@Path("order_id") orderId: Long): Single<WebResponse<EmptyResponse>>

    @POST("orders/{order_id}/confirm-google-pay")
    fun confirmGooglePay(@Path("order_id") orderId: Long, @Body token: TokenRequest): Single<WebResponse<EmptyResponse>>

    @POST("orders/{id}/review")
    fun rateOrder(@Path("id") orderId: Long, @Body rateOrderRequest: RateOrderRequest): Single<EmptyResponse>

    // stores
    @GET("stores")
    fun listStores(
        @Query("type") type: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("tags") tags: String?,
        @Query("bonus_points") onlyHaveBonuses: Int?
    ): Single<WebResponse<ListResponse<Store>>>

    @GET("stores/ginzashop")
    fun getMainShop(): Single<WebResponse<StoreWrapResponse>>

    /**
     * auto defaults to 1, so auto=1 is sent unless a caller passes null explicitly.
     */
    @GET("bonus-points/stores")
    fun getAutoPointsStores(
        @Query("auto") auto: Int? = 1,
        @Query("type") type: String? = null,
        @Query("amount") amount: Long? = null
    ): Single<WebResponse<StoreResponse>>

    /**
     * Takes the same parameters as listStores plus q. offset and limit are non-null Int, so they
     * appear in every request.
     */
    @GET("stores/search")
    fun searchStores(
        @Query("type") type: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("tags") tags: String?,
        @Query("bonus_points") onlyHaveBonuses: Int?,
        @Query("q") query: String?
    ): Single<WebResponse<ListResponse<Store>>>

    @GET("stores/{id}")
    fun getStore(@Path("id") id: Long): Single<WebResponse<StoreWrapResponse>>

    // search
    @GET("search-hints")
    fun searchHints(
        @Query("q") query: String?,
        @Query("type") type: String?,
        @Query("store_id") storeId: Long?
    ): Single<WebResponse<ListResponse<SearchItem>>>

    // stocks
    @GET("stocks/mobile")
    fun getStocks(@Query("store_id") storeId: Long? = null): Single<WebResponse<StockListResponse>>

    @GET("stocks/{id}")
    fun getStock(@Path("id") id: Int): Single<WebResponse<StockResponse>>

    // tags
    @GET("tags")
    fun listTags(): Single<WebResponse<ListResponse<StoreTagKitchen>>>

    // feedback
    @POST("feedback")
    fun sendFeedback(@Body feedbackRequest: FeedbackRequest): Single<EmptyResponse>

    // comments
    @GET("comments")
    fun listComments(@Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<WebResponse<ListResponse<Comment>>>

    @DELETE("comments/{id}")
    fun deleteComment(@Path("id") commentId: Long): Single<EmptyResponse>

    // ingredients
    @POST("ingredients/{id}")
    fun postIngredient(@Path("id") id: Long): Single<EmptyResponse>

    @DELETE("ingredients/{id}")
    fun deleteIngredient(@Path("id") id: Long): Single<EmptyResponse>

    /**
     * searchIngredients, searchIngredientNames and getCommonIngredient all query
     * ingredients/search. Only the query parameters they send differ.
     */
    @GET("ingredients/search")
    fun searchIngredients(
        @Query("q") query: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<WebResponse<ListResponse<Ingredient>>>

    @GET("ingredients/search")
    fun searchIngredientNames(@Query("q") query: String?): Single<WebResponse<ListResponse<Ingredient>>>

    @GET("ingredients")
    fun listIngredients(): Single<WebResponse<ListResponse<Ingredient>>>

    /**
     * With the default argument this sends only popular=1.
     */
    @GET("ingredients/search")
    fun getCommonIngredient(@Query("popular") isPopular: Int = 1): Single<WebResponse<ListResponse<Ingredient>>>

    // cities and addresses
    @GET("cities")
    fun getCities(): Single<WebResponse<ListResponse<City>>>

    /**
     * The relative URL already holds type=suggest, and Retrofit appends the method's parameters
     * after it. For example, q=main with isFinal 0 becomes
     * addresses/search?type=suggest&q=main&final=0.
     */
    @GET("addresses/search?type=suggest")
    fun suggestAddresses(@Query("q") query: String, @Query("final") isFinal: Int): Single<WebResponse<AddressesData>>

    /**
     * Same pattern as suggestAddresses, with type=geolocation fixed and lat/lng appended as
     * decimal text.
     */
    @GET("addresses/search?type=geolocation")
    fun searchAddressesByLocation(@Query("lat") lat: Double, @Query("lng") lng: Double): Single<WebResponse<AddressesData>>

    @POST("addresses")
    fun createAddress(@Body address: Address): Single<WebResponse<AddressWrapResponse>>

    /**
     * cityId and offset are non-null and always sent; limit is dropped when null.
     */
    @GET("addresses")
    fun listAddresses(
        @Query("city_id") cityId: Long,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int
    ): Single<WebResponse<ListResponse<Address>>>

    /**
     * The Completable completes on a successful status and discards any body.
     */
    @DELETE("addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: Long): Completable

    // bonuses
    @POST("bonus-points/send")
    fun sendBonusPoints(@Body presentPoints: PresentPoints): Single<WebResponse<EmptyResponse>>

    // rating tags
    @GET("rating-tags")
    fun listRatingTags(): Single<WebResponse<ListResponse<RatingTag>>>

    // common
    @GET("info/{type}")
    fun getInfo(@Path("type") type: InfoType): Single<WebResponse<InfoResponse>>

    @GET("pages")
    fun listPages(): Single<WebResponse<ListResponse<InformationPageShort>>>

    /**
     * Retrofit URL-encodes the path value, so a slug with spaces or slashes reaches the server
     * escaped.
     */
    @GET("pages/{idOrSlug}")
    fun getInformationPage(@Path("idOrSlug") idOrSlug: String): Single<WebResponse<InformationPageResponse>>

    @GET
    fun getSbpMembers(@Url url: String = "https://qr.nspk.ru/proxyapp/c2bmembers.json"): Single<SbpMembersResponse>

    /**
     * The body comes back unconverted as a ResponseBody stream, which the subscriber has to read
     * and close.
     */
    @GET
    fun downloadUrl(@Url url: String): Single<ResponseBody>

    /**
     * Because the companion is named, its members are reached as ApiService.createService and
     * ApiService.gson().
     */
    companion object factory {
        // Each call builds a fresh client and Retrofit instance. The base URL is read once here,
        // while the header interceptor re-reads the endpoint and both tokens on every request.
        fun createService(context: Context, authProvider: AuthStorage, appInfoProvider: AppInfo, endpointProvider: EndpointProvider): ApiService {
            // Declared var because the Chucker branch below replaces it.
            var httpClient = OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    var guestToken = authProvider.getGuestToken()
                    // Both tokens are read per request, so a token stored after login is used by
                    // the next call without rebuilding the service.
                    val token = authProvider.getToken()

                    // newBuilder keeps the original URL, method and headers. Each header() call
                    // below replaces any existing value under that name instead of adding a second
                    // one.
                    val original = chain.request()
                    val request = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Accept", "application/json")
                        .header("X-App-Version", "4.2.2")
                        .header("Accept-Language", LocaleManager.getLanguage(context).toString()).apply {
                            // the guest token wins when both are present
                            if (original.url.host == endpointProvider.getEndpoint().toString().toHttpUrlOrNull()?.host &&
                                (!guestToken.isBlankText() || !token.isBlankText()))
                                // If either token is non-blank a header is sent to the API host.
                                // If both are blank, the request goes out with no X-Auth-Token at all.
                                header("X-Auth-Token", (if (guestToken.isBlankText()) token else guestToken)!!)
                        }
                        .method(original.method, original.body)
                        .build()
                    // Hands the rewritten request to the next interceptor; the response flows back
                    // through the 401 check.
                    chain.proceed(request)
                }
                .addInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    // an unauthorized response drops the session and restarts from the splash screen
                    if (response.code == 401) {
                        // Clearing happens synchronously on the network thread, before the screen
                        // change is queued.
                        authProvider.clear()
                        // The restart is posted to the main looper so the activity launch runs on
                        // the UI thread. A new Handler is created for each 401 received.
                        Handler(Looper.getMainLooper()).post {
                            val intent = SplashActivity.createIntent(context)
                            intent.withClearTask()
                            // Uses the Context passed to createService.
                            context.startActivity(intent)
                        }
                    }
                    // The 401 response is still returned, so the caller's Single also fails;
                    // Retrofit reports non-2xx codes for Single<T> as HttpException.
                    response
                }
            // Application interceptors run in the order they were added. Headers are set first,
            // the 401 check sees responses next, and Chucker, added last, sits nearest the network
            // and logs requests with their final headers. In release builds it is left out.
            httpClient = if (!appInfoProvider.isRelease()) {
                httpClient.addInterceptor(ChuckerInterceptor.Builder(context).build())
            } else {
                httpClient
            }

            // Retrofit asks converter factories in order. Gson supplies body converters for every
            // type but no string converter, so enum @Query and @Path values fall through to
            // EnumConverterFactory while bodies stay with Gson.
            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(endpointProvider.getEndpoint())
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .addConverterFactory(EnumConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
            // Returns a dynamic proxy. Each method call builds a Call that the RxJava 3 adapter
            // wraps, issued only when subscribed.
            return retrofit.create(ApiService::class.java)
        }

        // Builds a new Gson on every call. The pattern governs how java.util.Date fields are
        // written to and parsed from JSON bodies.
        fun gson(): Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .create()

        // Returns the @SerializedName value of an enum constant, or an empty string
        fun <E : Enum<*>> annotatedValueOf(e: E): String {
            return try {
                // Enum constants are public static fields named after the constant, so getField
                // finds the field that carries the @SerializedName annotation Gson also reads.
                val field = e.javaClass.getField(e.name)
                val annotation = field.getAnnotation(SerializedName::class.java)
                // For example, a constant ACTIVE annotated @SerializedName("active") yields
                // "active". A constant without the annotation yields empty text.
                annotation?.value ?: ""
            } catch (exception: NoSuchFieldException) {
                // The lookup failure is only printed, and the caller receives empty text rather
                // than an exception.
                exception.printStackTrace()
                ""
            }
        }

        // Writes enum parameters as their @SerializedName values
        class EnumConverterFactory : Converter.Factory() {
            override fun stringConverter(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit
            ): Converter<*, String>? {
                // Only enum classes get a converter. Returning null lets Retrofit move on and, for
                // other types, fall back to toString.
                return if (type is Class<*> && type.isEnum) {
                    // The cast holds because this converter is only handed out for enum types.
                    Converter<Any, String> { value ->
                        val annotatedValue = annotatedValueOf(value as Enum<*>)
                        annotatedValue
                    }
                } else {
                    null
                }
            }
        }
    }
}
