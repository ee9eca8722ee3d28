/*
 * Declares one member-injection entry per screen. The targets are activities, fragments, bottom
 * sheets and one presenter, and an instance comes from ActivityComponentFactory.create. Each
 * target type appears exactly once, so the parameter type, not the method name, decides which
 * method a screen calls. Several names mention a presenter, tracker, loader or formatter while
 * their parameter is a fragment or bottom sheet.
 */
package app.injection

import promocode.OrderPresenter
import categoryproducts.CategoryProductsFragment
import app.favorites.FavoritesFragment
import app.home.HomeFragment
import app.orderrate.OrderRateBottomSheet
import app.profile.ProfileFragment
import app.welvemex.WelveMexFragment
import altelin.AlteLinFragment
import cart.OrderFormalizeBottomFragment
import catalog.ui.ProductCardPagerFragment
import productcard.ProductCardBottomSheetFragment
import productoptions.ProductOptionsBottomSheet
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.presentation.ui.address.SelectAddressFragment
import ru.teldevia.presentation.ui.address.saved.MyAddressesActivity
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.presentation.ui.bonuspoints.BonusPointsActivity
import ru.teldevia.presentation.ui.bonuspoints.presentpoints.PresentPointsActivity
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity
import ru.teldevia.presentation.ui.cards.CardsActivity
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.debug.DebugActivity
import ru.teldevia.presentation.ui.feedback.FeedbackActivity
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.hint.HintActivity
import ru.teldevia.presentation.ui.information.InformationActivity
import ru.teldevia.presentation.ui.informationpage.InformationPageActivity
import ru.teldevia.presentation.ui.ingredients.UnwantedIngredientsActivity
import ru.teldevia.presentation.ui.language.LanguageActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity
import ru.teldevia.presentation.ui.makeorder.comments.CommentsActivity
import ru.teldevia.presentation.ui.makeorder.selecttime.SelectDeliveryTimeActivity
import ru.teldevia.presentation.ui.order.detail.OrderActivity
import ru.teldevia.presentation.ui.order.list.OrdersActivity
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.presentation.ui.profile.edit.EditProfileActivity
import ru.teldevia.presentation.ui.sbp.SbpActivity
import ru.teldevia.presentation.ui.search.SearchActivity
import ru.teldevia.presentation.ui.settings.SettingsFragment
import ru.teldevia.presentation.ui.splash.SplashActivity
import ru.teldevia.presentation.ui.stock.detail.StockActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import ru.teldevia.presentation.ui.store.detail.StoreDetailMapActivity
import ru.teldevia.presentation.ui.store.detail.productSearch.ProductSearchActivity
import ru.teldevia.presentation.ui.store.map.StoreMapActivity
import ru.teldevia.presentation.ui.store.map.StoreMapFragment

interface ActivityInjector {
    fun injectCardsActivity(target: CardsActivity)
    /**
     * The parameter is StoreMapFragment, which is distinct from StoreMapActivity further down.
     */
    fun injectStoreMapPresenter(target: StoreMapFragment)
    fun injectOrderActivity(target: OrderActivity)
    /**
     * OrderPresenter is the one target not named as an activity, fragment or bottom sheet, yet it
     * is filled through the same injector.
     */
    fun injectOrderPresenter(target: OrderPresenter)
    fun injectSearchActivity(target: SearchActivity)
    /**
     * The parameter is SelectAddressFragment; the map variant SelectAddressMapActivity has its own
     * entry.
     */
    fun injectAddressPresenter(target: SelectAddressFragment)
    fun injectAuthEnterPhoneActivity(target: AuthEnterPhoneActivity)
    fun injectStockActivity(target: StockActivity)
    /**
     * The parameter is StoreDetailFragment, alongside separate entries for StoreActivity and
     * StoreDetailMapActivity.
     */
    fun injectStoreDetailPresenter(target: StoreDetailFragment)
    /**
     * The parameter is ProductCardPagerFragment, despite the error-reporting name.
     */
    fun injectErrorReporter(target: ProductCardPagerFragment)
    fun injectOrdersActivity(target: OrdersActivity)
    fun injectPresentPointsActivity(target: PresentPointsActivity)
    fun injectEditProfileActivity(target: EditProfileActivity)
    fun injectStoreDetailMapActivity(target: StoreDetailMapActivity)
    fun injectSettingsFragment(target: SettingsFragment)
    /**
     * The parameter is ProductOptionsBottomSheet, not a profile type; ProfileFragment goes through
     * injectPaymentPresenter.
     */
    fun injectProfilePresenter(target: ProductOptionsBottomSheet)
    fun injectSelectDeliveryTimeActivity(target: SelectDeliveryTimeActivity)
    fun injectSplashActivity(target: SplashActivity)
    fun injectUnwantedIngredientsActivity(target: UnwantedIngredientsActivity)
    fun injectStoreActivity(target: StoreActivity)
    fun injectStoreMapActivity(target: StoreMapActivity)
    /**
     * The parameter is FavoritesFragment, while StockActivity has its own entry above.
     */
    fun injectStockPresenter(target: FavoritesFragment)
    fun injectInformationActivity(target: InformationActivity)
    /**
     * The parameter is GinzaShopFragment; GinzaShopActivity uses injectGinzaShopActivity.
     */
    fun injectGinzaShopPresenter(target: GinzaShopFragment)
    fun injectWriteOffPointsActivity(target: WriteOffPointsActivity)
    /**
     * Target is WelveMexFragment.
     */
    fun injectBonusPresenter(target: WelveMexFragment)
    fun injectSbpActivity(target: SbpActivity)
    fun injectBonusPointsActivity(target: BonusPointsActivity)
    fun injectMakeOrderActivity(target: MakeOrderActivity)
    /**
     * The parameter is OrderRateBottomSheet; CartFragment is filled by injectCartFragment.
     */
    fun injectCartPresenter(target: OrderRateBottomSheet)
    fun injectGinzaShopActivity(target: GinzaShopActivity)
    /**
     * The parameter is ProfileFragment; PaymentActivity uses injectPaymentActivity at the end.
     */
    fun injectPaymentPresenter(target: ProfileFragment)
    fun injectFeedbackActivity(target: FeedbackActivity)
    fun injectMainActivity(target: MainActivity)
    /**
     * The parameter is HomeFragment, whatever the tracker name suggests.
     */
    fun injectAnalyticsTracker(target: HomeFragment)
    /**
     * The parameter is CategoryProductsFragment.
     */
    fun injectImageLoader(target: CategoryProductsFragment)
    /**
     * Target is AlteLinFragment.
     */
    fun injectUnwantedIngredientsPresenter(target: AlteLinFragment)
    fun injectSearchAddressActivity(target: SearchAddressActivity)
    fun injectProductSearchActivity(target: ProductSearchActivity)
    fun injectLanguageActivity(target: LanguageActivity)
    fun injectHintActivity(target: HintActivity)
    fun injectCartFragment(target: CartFragment)
    fun injectDebugActivity(target: DebugActivity)
    fun injectSelectAddressMapActivity(target: SelectAddressMapActivity)
    /**
     * The parameter is OrderFormalizeBottomFragment.
     */
    fun injectTimeFormatter(target: OrderFormalizeBottomFragment)
    fun injectMyAddressesActivity(target: MyAddressesActivity)
    fun injectAuthRegistrationActivity(target: AuthRegistrationActivity)
    /**
     * The parameter is ProductCardBottomSheetFragment, which is separate from
     * ProductCardPagerFragment.
     */
    fun injectContactsPresenter(target: ProductCardBottomSheetFragment)
    fun injectCommentsActivity(target: CommentsActivity)
    fun injectInformationPageActivity(target: InformationPageActivity)
    fun injectPaymentActivity(target: PaymentActivity)
}
