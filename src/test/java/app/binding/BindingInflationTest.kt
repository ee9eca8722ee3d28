/*
 * Checks that each ViewBinding class compiled into target/classes can build its view tree under
 * the app theme. Binding classes are found by listing .class files in three package directories,
 * skipping nested classes, and keeping those that implement ViewBinding. Each one goes through its
 * static three-argument inflate if it has one, otherwise through bind on a view inflated from the
 * layout recorded for its simple name in the layouts map. Every exception or missing root is
 * collected into one list, so a single run reports all broken bindings together rather than
 * stopping at the first.
 */
package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.teldevia.R

/**
 * Every view-binding class in the build inflates its layout: through its own inflate where it has one,
 * otherwise by inflating the layout its screen uses and handing the root to its bind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflationTest {

    /** The layout each binding without an inflate of its own is bound to. */
    private val layouts = mapOf(
        "ActivityAuthEnterPhoneBinding" to R.layout.activity_auth_enter_phone,
        "ActivityAuthRegistrationBinding" to R.layout.activity_auth_registration,
        "ActivityCardsBinding" to R.layout.activity_cards,
        "ActivityCategoryProductsBinding" to R.layout.activity_category_products,
        "ActivityCommentsBinding" to R.layout.activity_comments,
        "ActivityDebugBinding" to R.layout.activity_debug,
        "ActivityEditProfileBinding" to R.layout.activity_edit_profile,
        "ActivityFragmentContainerBinding" to R.layout.activity_fragment_container,
        "ActivityInformationBinding" to R.layout.activity_information,
        "ActivityInformationPageBinding" to R.layout.activity_information_page,
        "ActivityLanguageBinding" to R.layout.activity_language,
        "ActivityMakeOrderBinding" to R.layout.activity_make_order,
        "ActivityMyAddressesBinding" to R.layout.activity_my_addresses,
        "ActivityOrderBinding" to R.layout.activity_order,
        "ActivityOrdersBinding" to R.layout.activity_orders,
        "ActivityPaymentBinding" to R.layout.activity_payment,
        "ActivityProductSearchBinding" to R.layout.activity_product_search,
        "ActivitySbpBinding" to R.layout.activity_sbp,
        "ActivitySearchAddressBinding" to R.layout.activity_search_address,
        "ActivitySearchBinding" to R.layout.activity_search,
        "ActivitySelectAddressBinding" to R.layout.activity_select_address,
        "ActivitySplashBinding" to R.layout.activity_splash,
        "ActivityStockBinding" to R.layout.activity_stock,
        "ActivityUnwantedIngredientsBinding" to R.layout.activity_unwanted_ingredients,
        "ActivityWriteOffPointsBinding" to R.layout.activity_write_off_points,
        "AddressBinding" to R.layout.item_address,
        "AddressItemBinding" to R.layout.item_my_address,
        "AppBarToolbarBinding" to R.layout.app_bar_toolbar,
        "BottomSelectDeliveryTimeBinding" to R.layout.bottom_select_delivery_time,
        "CardItemBinding" to R.layout.item_card,
        "CartProductItemBinding" to R.layout.item_product_card_add_cart_recycler,
        "CategoryListBinding" to R.layout.item_menu_category_wrap,
        "CategoryTitleBinding" to R.layout.item_bottom_category,
        "CheckoutBinding" to R.layout.checkout,
        "CheckoutPointsBinding" to R.layout.checkout_points,
        "CityItemBinding" to R.layout.item_city,
        "CommentBinding" to R.layout.item_order_comment,
        "CommentItemBinding" to R.layout.comment_item,
        "CompositionItemBinding" to R.layout.item_product_card_composition_recycler,
        "EmojiTextBinding" to R.layout.item_header_store_product_adapter,
        "EmptyFilterBinding" to R.layout.item_home_screen_dashboard_empty,
        "FeedbackBinding" to R.layout.activity_feedback,
        "FormalizeBinding" to R.layout.fragment_order_formalize_bottom,
        "FragmentAlteLinBinding" to R.layout.fragment_bottom_sheet_info,
        "FragmentCartBinding" to R.layout.fragment_cart,
        "FragmentFavoritesBinding" to R.layout.fragment_favorites,
        "FragmentGinzaShopBinding" to R.layout.fragment_ginza_shop,
        "FragmentOptionsInfoBinding" to R.layout.fragment_options_info,
        "FragmentProductCardBottomBinding" to R.layout.fragment_product_card_bottom,
        "FragmentProductOptionsBottomSheetBinding" to R.layout.fragment_product_options_bottom_sheet,
        "FragmentProfileBinding" to R.layout.fragment_profile,
        "FragmentSelectAddressBinding" to R.layout.fragment_select_address,
        "FragmentSettingsBinding" to R.layout.fragment_settings,
        "FragmentStoreMapBinding" to R.layout.fragment_store_map,
        "FragmentWelveMexBinding" to R.layout.fragment_store_pager,
        "HeaderHomeScreenBinding" to R.layout.header_home_screen_dashboard,
        "HintViewBinding" to R.layout.activity_hint,
        "HomeScreenBinding" to R.layout.home_screen,
        "IngredientItemBinding" to R.layout.item_ingredient,
        "InquiryBinding" to R.layout.item_search_inquiry,
        "ItemCardBinding" to R.layout.item_search_common_card,
        "ItemInformationPageBinding" to R.layout.item_information_page,
        "ItemOrderBinding" to R.layout.item_order,
        "ItemTagCommentBinding" to R.layout.item_tag_comment,
        "LanguageItemBinding" to R.layout.item_language,
        "MainBinding" to R.layout.activity_main,
        "MenuCategoryBinding" to R.layout.item_menu_category,
        "OptionItemBinding" to R.layout.item_option,
        "OptionItemLayoutBinding" to R.layout.item_option_item,
        "OrderCardBinding" to R.layout.item_order_card,
        "OrderRateBinding" to R.layout.fragment_order_rate_bottom,
        "PagerTitleBinding" to R.layout.item_pager_title,
        "PaymentMethodBinding" to R.layout.item_payment,
        "PhoneEntryBinding" to R.layout.phone_entry,
        "ProductCardBinding" to R.layout.item_procuct_cart_product_in_pager,
        "ProductCardBinding2" to R.layout.item_formalize_product_recycler,
        "ProductCategoryItemBinding" to R.layout.item_product_search,
        "ProductItemBinding" to R.layout.item_cart,
        "ProductItemBinding2" to R.layout.product_item2,
        "ProductLoadingAltBinding" to R.layout.item_products_home_screen_full_size,
        "ProductLoadingBinding" to R.layout.item_products_home_screen,
        "PromocodeBinding" to R.layout.promocode,
        "SavedAddressItemBinding" to R.layout.item_tag_address,
        "SbpItemBinding" to R.layout.sbp_item,
        "SbpSearchBinding" to R.layout.sbp_search,
        "StockItemBinding" to R.layout.stock_item,
        "StoreBinding" to R.layout.store,
        "StoreBinding2" to R.layout.item_store,
        "StoreItemBinding" to R.layout.item_write_off_recycle,
        "StoreItemBinding2" to R.layout.item_store_card,
        "StoreItemBinding3" to R.layout.item_store_points_recycler,
        "StoreItemStrapBinding" to R.layout.store_item_strap,
        "StorePositionBinding" to R.layout.item_store_position,
        "StoreProductsBinding" to R.layout.item_home_screen_dashboard,
        "StoreStrapItemBinding" to R.layout.item_favorite_recycle,
        "StoreTagDeliveryBinding" to R.layout.item_tag_delivery,
        "StoreTagLayoutBinding" to R.layout.item_tag,
        "StoreTagMarkerBinding" to R.layout.item_tag_marker,
        "SuggestionBinding" to R.layout.item_search_suggestion,
        "TagItemBinding" to R.layout.item_filter_tag,
        "ValueItemBinding" to R.layout.item_string_wheel,
    )

    /**
     * The emoji library's views require an installed provider, so one is installed before each
     * test; without it any layout holding such a view would land in the broken list.
     */
    @Before
    fun installEmoji() {
        EmojiManager.install(GoogleEmojiProvider())
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // Class names come from the compiled output on disk, so the test depends on running from
        // the module root; a missing directory makes listFiles return null, which orEmpty turns
        // into no classes instead of a crash. Names with a dollar sign are nested classes and are
        // dropped. Each path becomes a package name by swapping slashes for dots, e.g.
        // ru/teldevia/databinding gives ru.teldevia.databinding.
        val bindings = listOf("app/binding", "ru/teldevia/databinding", "databinding").flatMap { dir ->
            File("target/classes/$dir").listFiles().orEmpty().map { it.name }.filter { "$" !in it && it.endsWith(".class") }
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }.filter { ViewBinding::class.java.isAssignableFrom(it) }
        // The floor guards against a silent pass: if the directories are missing or renamed the
        // scan finds nothing, and an empty broken list would otherwise succeed.
        assertTrue("no binding classes found", bindings.size > 50)

        // mapNotNull keeps one message per failing class and drops the null returned for each
        // class that built a root. Reflection wraps errors thrown inside inflate or bind in an
        // InvocationTargetException, which is why the message uses the cause when there is one.
        val broken = bindings.mapNotNull { cls ->
            try {
                // A fresh activity's inflater each time, so that <fragment> tags (the map screens) are
                // inflated too and their ids don't clash.
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
                // The inflater is cloned over a ContextThemeWrapper with AppTheme so the theme
                // attributes the layouts refer to can resolve.
                val inflater = activity.layoutInflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
                // Generated inflate methods are static, hence invoke with a null receiver, a null
                // parent and attachToParent false. Without such a method (or if it returns null)
                // the elvis branch calls the static bind on a freshly inflated layout; getValue
                // throws for a simple name absent from layouts, and that exception is caught below
                // and reported like any other failure.
                val binding = cls.methods.find { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, null as ViewGroup?, false)
                    ?: cls.getMethod("bind", View::class.java).invoke(
                        null, inflater.inflate(layouts.getValue(cls.simpleName), null, false)
                    )
                // A null root is reported apart from exceptions; the cast to ViewBinding holds
                // because only assignable classes were kept by the scan.
                if ((binding as ViewBinding).root == null) "${cls.name}: no root" else null
            } catch (e: Throwable) {
                "${cls.name}: ${(e.cause ?: e)}"
            }
        }
        // Joining the failures gives one assertion message listing every broken binding, one per
        // line.
        assertTrue(broken.joinToString("\n"), broken.isEmpty())
    }
}
