/*
 * Builds the objects each screen needs and passes them to that screen through static injector
 * helpers. A caller gets a builder from builder(), gives it the application-wide AppComponent with
 * setModule, then calls build to get an ActivityComponentFactory. That factory's create takes an
 * ActivityModule and returns an ActivityInjector. Most public inject methods on the injector pass
 * their target to a private helper, which calls the matching injector class with a presenter,
 * adapters or helpers from the private factory methods below. Every factory method constructs new
 * objects on each call, while shared services come from the one AppComponent, read and
 * null-checked on every use; the ActivityModule is read only to get a Context for adapters.
 */
package app.injection;

import dagger.internal.Preconditions;

import app.di.ActivityModule;
import app.di.ContextProvider;

import address.picker.AddressPickerPresenter;
import addresspicker.SelectAddressInjector;

import app.address2.AddressPresenter;
import addresssearch.SearchAddressActivityInjector;

import authregistration.AuthRegistrationActivityInjector;
import app.auth.phone.PhoneAuthPresenter;

import bonuspoints.BonusPointsActivityInjector;
import store.StoreAdapter;
import store.StorePresenter;

import altelin.AlteLinFragment;
import altelin.AlteLinInjector;
import altelin.AlteLinPresenter;

import cards.CardsActivityInjector;
import app.cards.CardsPresenter;

import cart.CartFragmentInjector;
import app.cart.CartPresenter;

import catalog.ui.IngredientAdapter;
import catalog.ui.ProductAdapter;
import catalog.ui.ProductCardPagerFragment;
import catalog.ProductCardPagerInjector;
import catalog.ui.ProductCartAdapter;
import catalog.ui.ProductCartPresenter;

import categoryproducts.CategoryProductsFragment;
import categoryproducts.CategoryProductsInjector;
import categoryproducts.ProductListPresenter;

import checkout.ui.CheckoutPresenter;
import checkout.ui.DateWheelAdapter;
import checkout.MakeOrderActivityInjector;
import checkout.ui.StringWheelAdapter;

import comments.CommentsActivityInjector;
import comments.CommentsPresenter;

import debug.DebugActivityInjector;
import app.endpoint.EndpointSelectionPresenter;

import deliverytime.SelectDeliveryTimeActivityInjector;
import selecttime.SelectDeliveryTimePresenter;

import editprofile.EditProfileActivityInjector;
import app.registration.RegistrationPresenter;

import enterphone.AuthEnterPhoneActivityInjector;
import enterphone.EnterPhonePresenter;

import app.favorites.FavoritesFragment;
import favorites.FavoritesFragmentInjector;
import app.favorites.FavoritesPresenter;
import app.favorites.ProductListAdapter;

import app.feedback.injection.ContactPresenter;
import app.feedback.injection.FeedbackActivityInjector;

import hint.HintActivityInjector;
import app.feedback.NoOpFeedbackCallback;

import app.home.HomeAdapter;
import app.home.HomeFragment;
import home.HomeFragmentInjector;
import app.home.HomePresenter;

import infopage.InformationPageActivityInjector;
import app.infopage.InformationPagePresenter;

import information.InformationActivityInjector;
import app.informationpage.InformationPageAdapter;
import app.informationpage.InformationPagesPresenter;

import app.ingredients.IngredientPresenter;
import ingredients.UnwantedIngredientsActivityInjector;

import injection.LanguageActivityInjector;
import injection.LanguageAdapter;
import injection.LanguagePresenter;

import main.MainActivityInjector;
import app.navigation.MainPresenter;

import menu.CartCountPresenter;
import menu.StoreActivityInjector;
import menu.StoreDetailFragmentInjector;
import menu.StoreProductAdapter;

import app.address.AddressListPresenter;
import myaddresses.MyAddressesActivityInjector;

import promocode.OrderCardsProvider;
import promocode.OrderPresenter;
import promocode.OrderPresenterInjector;

import orderdetail.OrderActivityInjector;

import cart.CartAdapter;
import cart.OrderFormalizeBottomFragment;
import orderformalize.OrderFormalizeBottomInjector;
import cart.OrderFormalizePresenter;

import app.orders2.OrderAdapter;
import app.orders2.OrderListPresenter;
import orderlist.OrdersActivityInjector;

import app.orderrate.OrderRateBottomSheet;
import orderrate.OrderRateBottomSheetInjector;
import app.orderrate.RatingPresenter;
import app.orderrate.RatingTagAdapter;

import payment.PaymentActivityInjector;
import payment.PaymentPresenter;

import presentpoints.PresentPointsActivityInjector;
import presentpoints.PresentPointsPresenter;

import productcard.ProductCardBottomSheetFragment;
import productcard.ProductCardBottomSheetInjector;
import productcard.ProductCardPresenter;

import productoptions.ProductOptionsBottomSheet;
import productoptions.ProductOptionsInjector;
import productoptions.ProductOptionsPresenter;

import productsearch.ProductSearchActivityInjector;
import productsearch.ProductSearchPresenter;

import app.profile.ProfileFragment;
import profile.ProfileFragmentInjector;
import app.profile.ProfilePresenter;

import app.repository.UserRepository;
import app.repository.CartRepositoryImpl;
import app.repository.FavoritesRepositoryImpl;
import app.repository.OrderRepositoryImpl;
import app.repository.ProductRepositoryImpl;
import app.repository.SbpMembersRepository;
import app.repository.StoreRepositoryImpl;

import sbp.SbpAdapter;
import sbp.SbpActivityInjector;
import sbp.SbpPresenter;

import app.search.ProductResultsAdapter;
import app.search.RecentInquiriesAdapter;
import search.SearchActivityInjector;
import app.search.SearchPresenter;
import app.search.StoreResultsAdapter;
import app.search.SuggestionsAdapter;

import settings.SettingsFragmentInjector;
import settings.SettingsPresenter;

import shop.GinzaShopActivityInjector;
import shop.GinzaShopFragmentInjector;
import cart2.StoreProductsPresenter;

import app.orders.OrdersPresenter;
import splash.SplashActivityInjector;

import app.stock.injection.StockActivityInjector;

import storemap.StoreMapFragmentInjector;

import app.welvemex.PagerTitleAdapter;
import app.welvemex.StoreListPresenter;
import app.welvemex.WelveMexFragment;
import welvemex.WelveMexFragmentInjector;

import app.writeoff.WriteOffAdapter;
import writeoff.WriteOffPointsActivityInjector;
import app.writeoff.WriteOffPresenter;

import ru.teldevia.presentation.ui.address.SelectAddressFragment;
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity;
import ru.teldevia.presentation.ui.address.saved.MyAddressesActivity;
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity;
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity;
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity;
import ru.teldevia.presentation.ui.bonuspoints.BonusPointsActivity;
import ru.teldevia.presentation.ui.bonuspoints.presentpoints.PresentPointsActivity;
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity;
import ru.teldevia.presentation.ui.cards.CardsActivity;
import ru.teldevia.presentation.ui.cart.CartFragment;
import ru.teldevia.presentation.ui.debug.DebugActivity;
import ru.teldevia.presentation.ui.feedback.FeedbackActivity;
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity;
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment;
import ru.teldevia.presentation.ui.hint.HintActivity;
import ru.teldevia.presentation.ui.information.InformationActivity;
import ru.teldevia.presentation.ui.informationpage.InformationPageActivity;
import ru.teldevia.presentation.ui.ingredients.UnwantedIngredientsActivity;
import ru.teldevia.presentation.ui.language.LanguageActivity;
import ru.teldevia.presentation.ui.main.MainActivity;
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity;
import ru.teldevia.presentation.ui.makeorder.comments.CommentsActivity;
import ru.teldevia.presentation.ui.makeorder.selecttime.SelectDeliveryTimeActivity;
import ru.teldevia.presentation.ui.order.detail.OrderActivity;
import ru.teldevia.presentation.ui.order.list.OrdersActivity;
import ru.teldevia.presentation.ui.payment.PaymentActivity;
import ru.teldevia.presentation.ui.profile.edit.EditProfileActivity;
import ru.teldevia.presentation.ui.sbp.SbpActivity;
import ru.teldevia.presentation.ui.search.SearchActivity;
import ru.teldevia.presentation.ui.settings.SettingsFragment;
import ru.teldevia.presentation.ui.splash.SplashActivity;
import ru.teldevia.presentation.ui.stock.detail.StockActivity;
import ru.teldevia.presentation.ui.store.detail.StoreActivity;
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment;
import ru.teldevia.presentation.ui.store.detail.StoreDetailMapActivity;
import ru.teldevia.presentation.ui.store.detail.productSearch.ProductSearchActivity;
import ru.teldevia.presentation.ui.store.map.StoreMapActivity;
import ru.teldevia.presentation.ui.store.map.StoreMapFragment;

/**
 * Only builder() and the nested builder are public. ScreenComponentImpl and
 * ActivitySubcomponentImpl are private, so callers reach them only as ActivityComponentFactory and
 * ActivityInjector.
 */
public final class ScreenComponentFactory {
  /**
   * Returns a fresh builder on each call, and the builder's constructor is private, so this is the
   * only way to get one.
   */
  public static ScreenComponentFactory.ScreenComponentBuilder builder() {
    return new ScreenComponentFactory.ScreenComponentBuilder();
  }

  public static final class ScreenComponentBuilder {
    /**
     * Stays null until setModule runs. If build is called without it,
     * Preconditions.checkBuilderRequirement throws IllegalStateException.
     */
    private AppComponent module;

    public ScreenComponentFactory.ScreenComponentBuilder setModule(AppComponent module) {
      // The argument is null-checked before it is stored.
      this.module = Preconditions.checkNotNull(module);
      // Returning the same builder lets calls chain as builder().setModule(app).build(). A second
      // setModule call replaces the module stored by the first.
      return this;
    }

    public ActivityComponentFactory build() {
      // The stored module is checked to be set (AppComponent.class names it in the error) before
      // the component is built. The whole component keeps this one AppComponent for its lifetime.
      Preconditions.checkBuilderRequirement(module, AppComponent.class);
      // Each build call creates a new ScreenComponentImpl, so building twice from one builder
      // gives two components that hold the same AppComponent reference.
      return new ScreenComponentImpl(module);
    }

    private ScreenComponentBuilder() {
    }
  }

  /**
   * Holds the AppComponent for every subcomponent it creates, and is the ActivityComponentFactory
   * that build returns.
   */
  private static final class ScreenComponentImpl implements ActivityComponentFactory {
    /**
     * Final and assigned once in the constructor. The builder has already rejected null, so
     * getModule does not return null.
     */
    private final AppComponent module;

    /**
     * Refers to this same object. create hands it to each ActivitySubcomponentImpl, which reaches
     * the AppComponent through getModule.
     */
    private final ScreenComponentImpl self = this;

    /**
     * Reached only from ScreenComponentBuilder.build, after the module requirement has been
     * checked.
     */
    private ScreenComponentImpl(AppComponent module) {
      this.module = module;
    }

    @Override
    public ActivityInjector create(ActivityModule activityModule) {
      // The module is null-checked before the subcomponent is created.
      Preconditions.checkNotNull(activityModule);
      // There is no caching here. Every create call returns a separate ActivitySubcomponentImpl
      // tied to the ActivityModule passed in, and all of them share this component's AppComponent.
      return new ActivitySubcomponentImpl(self, activityModule);
    }

    /**
     * Static accessor for the private module field. Each AppComponent read in
     * ActivitySubcomponentImpl goes through this method, and the subcomponent keeps no
     * AppComponent field of its own.
     */
    static AppComponent getModule(ScreenComponentFactory.ScreenComponentImpl screenComponent) {
      return screenComponent.module;
    }
  }

  /**
   * Does the member injection for one ActivityModule. Public overrides delegate to private inject
   * helpers, and the factory methods build new objects on every request. Two screens injected by
   * the same subcomponent therefore never share a presenter, adapter or repository built here,
   * though they may share whatever the AppComponent accessors return.
   */
  private static final class ActivitySubcomponentImpl implements ActivityInjector {
    /**
     * Parent component, and this subcomponent's only route to AppComponent services.
     */
    private final ScreenComponentFactory.ScreenComponentImpl componentImpl;

    private final ActivitySubcomponentImpl self = this;

    /**
     * Source of the Context passed to StoreProductAdapter, app.home.ProductListAdapter and LanguageAdapter.
     */
    private final ActivityModule activityModule;

    /**
     * Called only from ScreenComponentImpl.create, which has already null-checked activityModule.
     */
    private ActivitySubcomponentImpl(ScreenComponentFactory.ScreenComponentImpl componentImpl,
        ActivityModule activityModule) {
      this.componentImpl = componentImpl;
      this.activityModule = activityModule;
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      // The helper's return value is ignored. Injection works only through the calls the helper
      // makes on the activity.
      injectMainActivity2(activity);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // A new MainPresenter is built on every injection, so injecting a recreated MainActivity
      // gives it a different presenter object.
      MainActivityInjector.injectPresenter(instance, mainPresenter());
      return instance;
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
      injectSplashActivity2(activity);
    }

    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      // SplashActivity gets the app.orders OrdersPresenter, which reads five AppComponent
      // services, including geocoderInteractor and internetHelper.
      SplashActivityInjector.injectPresenter(instance, ordersPresenter());
      return instance;
    }

    @Override
    public void injectOrderActivity(OrderActivity activity) {
      injectOrderActivity2(activity);
    }

    private OrderActivity injectOrderActivity2(OrderActivity instance) {
      // OrderActivity receives the cart3.CartPresenter made by orderDetailPresenter, not the
      // app.cart CartPresenter that CartFragment uses.
      OrderActivityInjector.injectPresenter(instance, orderDetailPresenter());
      return instance;
    }

    @Override
    public void injectGinzaShopActivity(GinzaShopActivity activity) {
      injectGinzaShopActivity2(activity);
    }

    private GinzaShopActivity injectGinzaShopActivity2(GinzaShopActivity instance) {
      // GinzaShopActivity receives a cart2.CartPresenter, one of three CartPresenter types in this
      // class. Check the package before changing its dependencies.
      GinzaShopActivityInjector.injectPresenter(instance, ginzaShopPresenter());
      return instance;
    }

    @Override
    public void injectOrdersActivity(OrdersActivity activity) {
      injectOrdersActivity2(activity);
    }

    private OrdersActivity injectOrdersActivity2(OrdersActivity instance) {
      OrdersActivityInjector.injectPresenter(instance, orderListPresenter());
      // The OrderAdapter is built with no arguments and gets no link to the OrderListPresenter.
      // OrdersActivity must connect the two itself.
      OrdersActivityInjector.injectAdapter(instance, new OrderAdapter());
      return instance;
    }

    @Override
    public void injectStoreMapActivity(StoreMapActivity activity) {
    }

    @Override
    public void injectStockActivity(StockActivity activity) {
      injectStockActivity2(activity);
    }

    private StockActivity injectStockActivity2(StockActivity instance) {
      // Uses the app.stock.injection StorePresenter. It is a different type from the store and
      // app.stores presenters that share its simple name.
      StockActivityInjector.injectPresenter(instance, stockPresenter());
      return instance;
    }

    @Override
    public void injectAuthRegistrationActivity(AuthRegistrationActivity activity) {
      injectAuthRegistrationActivity2(activity);
    }

    private AuthRegistrationActivity injectAuthRegistrationActivity2(AuthRegistrationActivity instance) {
      // PhoneAuthPresenter uses the same accountInteractor and appFeatures accessors as
      // EnterPhonePresenter, but each screen gets its own presenter instance.
      AuthRegistrationActivityInjector.injectPresenter(instance, phoneAuthPresenter());
      return instance;
    }

    @Override
    public void injectStoreMapPresenter(StoreMapFragment fragment) {
      // This override receives a StoreMapFragment and fills it with an app.stores StorePresenter
      // built from storeInteractor and auth.
      injectStoreMapScreen(fragment);
    }

    private StoreMapFragment injectStoreMapScreen(StoreMapFragment instance) {
      StoreMapFragmentInjector.injectPresenter(instance, storeMapPresenter());
      return instance;
    }

    @Override
    public void injectBonusPointsActivity(BonusPointsActivity activity) {
      injectBonusPointsActivity2(activity);
    }

    private BonusPointsActivity injectBonusPointsActivity2(BonusPointsActivity instance) {
      // BonusPointsActivity gets store.StorePresenter, which holds a new UserRepository and a new
      // StoreRepositoryImpl. A new StoreAdapter is injected next.
      BonusPointsActivityInjector.injectPresenter(instance, storePresenter());
      BonusPointsActivityInjector.injectAdapter(instance, new StoreAdapter());
      return instance;
    }

    @Override
    public void injectStoreActivity(StoreActivity activity) {
      injectStoreActivity2(activity);
    }

    private StoreActivity injectStoreActivity2(StoreActivity instance) {
      // StoreActivity receives only a CartCountPresenter. Its CartRepositoryImpl is a new object,
      // separate from the one in StoreDetailFragment's adapter.
      StoreActivityInjector.injectPresenter(instance, cartCountPresenter());
      return instance;
    }

    @Override
    public void injectStoreDetailMapActivity(StoreDetailMapActivity activity) {
    }

    @Override
    public void injectCommentsActivity(CommentsActivity activity) {
      injectCommentsActivity2(activity);
    }

    private CommentsActivity injectCommentsActivity2(CommentsActivity instance) {
      // CommentsPresenter is built around a new UserRepository and reads nothing else from the
      // AppComponent directly.
      CommentsActivityInjector.injectPresenter(instance, commentsPresenter());
      return instance;
    }

    @Override
    public void injectOrderPresenter(OrderPresenter orderPresenter) {
      // The target here is a presenter, not a screen. OrderPresenter receives an
      // OrderCardsProvider backed by basketManager.
      injectOrderPresenter2(orderPresenter);
    }

    private OrderPresenter injectOrderPresenter2(OrderPresenter instance) {
      OrderPresenterInjector.injectPresenter(instance, orderCardsProvider());
      return instance;
    }

    @Override
    public void injectProfilePresenter(ProductOptionsBottomSheet productOptionsBottomSheet) {
      // This override receives a ProductOptionsBottomSheet. The parameter type, not the method
      // name, decides which helper runs.
      injectProductOptionsBottomSheet(productOptionsBottomSheet);
    }

    private ProductOptionsBottomSheet injectProductOptionsBottomSheet(ProductOptionsBottomSheet instance) {
      ProductOptionsInjector.injectPresenter(instance, productOptionsPresenter());
      return instance;
    }

    @Override
    public void injectPaymentActivity(PaymentActivity activity) {
      injectPaymentActivity2(activity);
    }

    private PaymentActivity injectPaymentActivity2(PaymentActivity instance) {
      // PaymentPresenter's only dependency is a new OrderRepositoryImpl. That repository reads
      // sharedPrefsManager, preferencesHelper and analytics.
      PaymentActivityInjector.injectPresenter(instance, paymentPresenter());
      return instance;
    }

    @Override
    public void injectCardsActivity(CardsActivity activity) {
      injectCardsActivity2(activity);
    }

    private CardsActivity injectCardsActivity2(CardsActivity instance) {
      // CardsPresenter takes metricTracker first and a new UserRepository second.
      CardsActivityInjector.injectPresenter(instance, cardsPresenter());
      return instance;
    }

    @Override
    public void injectSelectDeliveryTimeActivity(SelectDeliveryTimeActivity activity) {
      injectSelectDeliveryTimeActivity2(activity);
    }

    private SelectDeliveryTimeActivity injectSelectDeliveryTimeActivity2(SelectDeliveryTimeActivity instance) {
      // The SelectDeliveryTimePresenter has no dependencies and is passed through injectHelper.
      // Both wheel adapters are new no-argument instances built on every injection.
      SelectDeliveryTimeActivityInjector.injectHelper(instance, new SelectDeliveryTimePresenter());
      SelectDeliveryTimeActivityInjector.injectDateAdapter(instance, new DateWheelAdapter());
      SelectDeliveryTimeActivityInjector.injectStringAdapter(instance, new StringWheelAdapter());
      return instance;
    }

    @Override
    public void injectSelectAddressMapActivity(SelectAddressMapActivity activity) {
    }

    @Override
    public void injectWriteOffPointsActivity(WriteOffPointsActivity activity) {
      injectWriteOffPointsActivity2(activity);
    }

    /**
     * Presenter and adapter are separate objects. The presenter's StoreRepositoryImpl and
     * UserRepository are new instances that only share the AppComponent helpers beneath
     * them.
     */
    private WriteOffPointsActivity injectWriteOffPointsActivity2(WriteOffPointsActivity instance) {
      WriteOffPointsActivityInjector.injectPresenter(instance, writeOffPresenter());
      WriteOffPointsActivityInjector.injectAdapter(instance, new WriteOffAdapter());
      return instance;
    }

    @Override
    public void injectPaymentPresenter(ProfileFragment profileFragment) {
      // This override receives a ProfileFragment and injects a ProfilePresenter built from auth
      // and preferencesHelper.
      injectProfileFragment(profileFragment);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragmentInjector.injectPresenter(instance, profilePresenter());
      return instance;
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      injectSettingsFragment2(fragment);
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      // SettingsPresenter depends only on preferencesHelper.
      SettingsFragmentInjector.injectPresenter(instance, settingsPresenter());
      return instance;
    }

    @Override
    public void injectStoreDetailPresenter(StoreDetailFragment fragment) {
      // This override receives a StoreDetailFragment and fills three members: presenter, product
      // adapter and preferencesHelper.
      injectStoreDetailScreen(fragment);
    }

    private StoreDetailFragment injectStoreDetailScreen(StoreDetailFragment instance) {
      // The presenter slot gets the menu.UserRepository from catalogPresenter. This is a different
      // type from the app.repository UserRepository that accountRepository builds.
      StoreDetailFragmentInjector.injectPresenter(instance, catalogPresenter());
      // StoreProductAdapter needs a Context, so this injection reads the ActivityModule.
      StoreDetailFragmentInjector.injectProductAdapter(instance, storeProductAdapter());
      // The presenter and adapter are injected before this step. If the accessor returns null, the
      // NullPointerException thrown here leaves the fragment with only those two members set.
      StoreDetailFragmentInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
      return instance;
    }

    @Override
    public void injectCartFragment(CartFragment fragment) {
      injectCartFragment2(fragment);
    }

    private CartFragment injectCartFragment2(CartFragment instance) {
      CartFragmentInjector.injectPresenter(instance, cartPresenter());
      // productItemAdapter is the same factory CategoryProductsFragment uses. Each call still
      // builds its own adapter, cart and favorites repositories, and Context lookup.
      CartFragmentInjector.injectAdapter(instance, productItemAdapter());
      return instance;
    }

    @Override
    public void injectBonusPresenter(WelveMexFragment welveMexFragment) {
      // This override receives a WelveMexFragment and fills its presenter, auth provider and title
      // adapter.
      injectWelveMexFragment(welveMexFragment);
    }

    private WelveMexFragment injectWelveMexFragment(WelveMexFragment instance) {
      WelveMexFragmentInjector.injectPresenter(instance, storeListPresenter());
      // appFeatures goes into the AuthProvider slot. The same accessor also feeds ProductAdapter,
      // HomeAdapter and several presenters.
      WelveMexFragmentInjector.injectAuthProvider(instance, Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()));
      // This PagerTitleAdapter is separate from the one SearchActivity gets, because each
      // injection constructs its own.
      WelveMexFragmentInjector.injectTitleAdapter(instance, new PagerTitleAdapter());
      return instance;
    }

    @Override
    public void injectMyAddressesActivity(MyAddressesActivity activity) {
      injectMyAddressesActivity2(activity);
    }

    private MyAddressesActivity injectMyAddressesActivity2(MyAddressesActivity instance) {
      // AddressListPresenter needs only auth.
      MyAddressesActivityInjector.injectPresenter(instance, addressListPresenter());
      return instance;
    }

    @Override
    public void injectProductSearchActivity(ProductSearchActivity activity) {
      injectProductSearchActivity2(activity);
    }

    private ProductSearchActivity injectProductSearchActivity2(ProductSearchActivity instance) {
      // ProductSearchPresenter wraps productSearchInteractor. The same accessor is used by
      // ProductListPresenter, SearchPresenter and catalogPresenter.
      ProductSearchActivityInjector.injectPresenter(instance, productSearchPresenter());
      return instance;
    }

    @Override
    public void injectEditProfileActivity(EditProfileActivity activity) {
      injectEditProfileActivity2(activity);
    }

    private EditProfileActivity injectEditProfileActivity2(EditProfileActivity instance) {
      // EditProfileActivity receives a RegistrationPresenter built from auth and
      // accountInteractor.
      EditProfileActivityInjector.injectPresenter(instance, registrationPresenter());
      return instance;
    }

    @Override
    public void injectMakeOrderActivity(MakeOrderActivity activity) {
      injectMakeOrderActivity2(activity);
    }

    private MakeOrderActivity injectMakeOrderActivity2(MakeOrderActivity instance) {
      // MakeOrderActivity gets a CheckoutPresenter. See checkoutPresenter for its six
      // dependencies.
      MakeOrderActivityInjector.injectPresenter(instance, checkoutPresenter());
      return instance;
    }

    @Override
    public void injectInformationActivity(InformationActivity activity) {
      injectInformationActivity2(activity);
    }

    private InformationActivity injectInformationActivity2(InformationActivity instance) {
      InformationActivityInjector.injectPresenter(instance, informationPagesPresenter());
      // InformationPageAdapter is built with no arguments and is not passed to the presenter.
      InformationActivityInjector.injectAdapter(instance, new InformationPageAdapter());
      return instance;
    }

    @Override
    public void injectSearchAddressActivity(SearchAddressActivity activity) {
      injectSearchAddressActivity2(activity);
    }

    private SearchAddressActivity injectSearchAddressActivity2(SearchAddressActivity instance) {
      // The AddressPresenter used for address search reads only geocoderInteractor.
      SearchAddressActivityInjector.injectPresenter(instance, addressPresenter());
      return instance;
    }

    @Override
    public void injectAddressPresenter(SelectAddressFragment fragment) {
      // This override receives a SelectAddressFragment and injects an AddressPickerPresenter
      // followed by a location provider.
      injectAddressScreen(fragment);
    }

    private SelectAddressFragment injectAddressScreen(SelectAddressFragment instance) {
      SelectAddressInjector.injectPresenter(instance, addressPickerPresenter());
      // appFeatures is injected as the location provider, the same accessor that also backs
      // AuthProvider in WelveMexFragment.
      SelectAddressInjector.injectLocationProvider(instance, Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()));
      return instance;
    }

    @Override
    public void injectAuthEnterPhoneActivity(AuthEnterPhoneActivity activity) {
      injectAuthEnterPhoneActivity2(activity);
    }

    private AuthEnterPhoneActivity injectAuthEnterPhoneActivity2(AuthEnterPhoneActivity instance) {
      // EnterPhonePresenter is built from the same two services, in the same order, as
      // PhoneAuthPresenter.
      AuthEnterPhoneActivityInjector.injectPresenter(instance, enterPhonePresenter());
      return instance;
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity activity) {
      injectFeedbackActivity2(activity);
    }

    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      // FeedbackActivity's ContactPresenter depends only on auth.
      FeedbackActivityInjector.injectPresenter(instance, contactPresenter());
      return instance;
    }

    @Override
    public void injectSearchActivity(SearchActivity activity) {
      injectSearchActivity2(activity);
    }

    private SearchActivity injectSearchActivity2(SearchActivity instance) {
      // SearchActivity receives seven objects: one presenter and six adapters, all constructed
      // during this call.
      SearchActivityInjector.injectPresenter(instance, searchPresenter());
      SearchActivityInjector.injectTitleAdapter(instance, new PagerTitleAdapter());
      SearchActivityInjector.injectFrequentInquiriesAdapter(instance, new RecentInquiriesAdapter());
      SearchActivityInjector.injectSuggestionAdapter(instance, new SuggestionsAdapter());
      // injectSuggestionAdapter and injectSuggestionListAdapter each get their own
      // SuggestionsAdapter, so the two slots never hold the same instance.
      SearchActivityInjector.injectSuggestionListAdapter(instance, new SuggestionsAdapter());
      SearchActivityInjector.injectStoreAdapter(instance, new StoreResultsAdapter());
      SearchActivityInjector.injectProductAdapter(instance, new ProductResultsAdapter());
      return instance;
    }

    @Override
    public void injectUnwantedIngredientsActivity(UnwantedIngredientsActivity activity) {
      injectUnwantedIngredientsActivity2(activity);
    }

    private UnwantedIngredientsActivity injectUnwantedIngredientsActivity2(UnwantedIngredientsActivity instance) {
      // IngredientPresenter reads productInfoInteractor, which no other factory in this class
      // uses.
      UnwantedIngredientsActivityInjector.injectPresenter(instance, ingredientPresenter());
      return instance;
    }

    @Override
    public void injectInformationPageActivity(InformationPageActivity activity) {
      injectInformationPageActivity2(activity);
    }

    private InformationPageActivity injectInformationPageActivity2(InformationPageActivity instance) {
      // InformationPagePresenter and InformationPagesPresenter both wrap infoPageInteractor, but
      // they are different types built separately.
      InformationPageActivityInjector.injectPresenter(instance, informationPagePresenter());
      return instance;
    }

    @Override
    public void injectTimeFormatter(OrderFormalizeBottomFragment orderFormalizeBottomFragment) {
      // This override receives an OrderFormalizeBottomFragment and injects its presenter and a
      // CartAdapter.
      injectOrderFormalizeBottomFragment(orderFormalizeBottomFragment);
    }

    private OrderFormalizeBottomFragment injectOrderFormalizeBottomFragment(OrderFormalizeBottomFragment instance) {
      // OrderFormalizePresenter takes a new FavoritesRepositoryImpl first, then five AppComponent
      // services.
      OrderFormalizeBottomInjector.injectPresenter(instance, orderFormalizePresenter());
      // The CartAdapter here is new and not shared with CartFragment, which gets a
      // app.home.ProductListAdapter instead.
      OrderFormalizeBottomInjector.injectAdapter(instance, new CartAdapter());
      return instance;
    }

    @Override
    public void injectAnalyticsTracker(HomeFragment fragment) {
      // This override receives a HomeFragment and injects its presenter and adapter.
      injectHomeFragment(fragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // One HomeFragment injection creates two separate CartRepositoryImpl objects, one in
      // homePresenter and one in homeAdapter, plus a UserRepository and a FavoritesRepositoryImpl.
      // State held inside a repository object is not shared between the presenter and the adapter.
      HomeFragmentInjector.injectPresenter(instance, homePresenter());
      HomeFragmentInjector.injectAdapter(instance, homeAdapter());
      return instance;
    }

    @Override
    public void injectLanguageActivity(LanguageActivity activity) {
      injectLanguageActivity2(activity);
    }

    private LanguageActivity injectLanguageActivity2(LanguageActivity instance) {
      // The no-argument LanguagePresenter goes through injectTypeChecker, and the LanguageAdapter
      // goes through injectProjection. The adapter is built with the activity's Context.
      LanguageActivityInjector.injectTypeChecker(instance, new LanguagePresenter());
      LanguageActivityInjector.injectProjection(instance, languageAdapter());
      return instance;
    }

    @Override
    public void injectErrorReporter(ProductCardPagerFragment productCardPagerFragment) {
      // This override receives a ProductCardPagerFragment.
      injectProductCardPagerFragment(productCardPagerFragment);
    }

    private ProductCardPagerFragment injectProductCardPagerFragment(ProductCardPagerFragment instance) {
      // This injection creates eight new objects: a ProductCartPresenter with its product, cart
      // and favorites repositories, an IngredientAdapter, a ProductCartAdapter and two
      // ProductAdapter instances.
      ProductCardPagerInjector.injectPresenter(instance, productCartPresenter());
      ProductCardPagerInjector.injectIngredientAdapter(instance, new IngredientAdapter());
      ProductCardPagerInjector.injectAddCartAdapter(instance, new ProductCartAdapter());
      ProductCardPagerInjector.injectProductAdapter(instance, productAdapter());
      // productAdapter is called a second time, so the recommend slot gets its own ProductAdapter
      // instead of sharing the product one.
      ProductCardPagerInjector.injectRecommendAdapter(instance, productAdapter());
      return instance;
    }

    @Override
    public void injectCartPresenter(OrderRateBottomSheet orderRateBottomSheet) {
      // This override receives an OrderRateBottomSheet and injects a RatingPresenter and a
      // RatingTagAdapter.
      injectOrderRateBottomSheet(orderRateBottomSheet);
    }

    private OrderRateBottomSheet injectOrderRateBottomSheet(OrderRateBottomSheet instance) {
      OrderRateBottomSheetInjector.injectPresenter(instance, ratingPresenter());
      OrderRateBottomSheetInjector.injectTagAdapter(instance, new RatingTagAdapter());
      return instance;
    }

    @Override
    public void injectGinzaShopPresenter(GinzaShopFragment fragment) {
      // This override receives a GinzaShopFragment.
      injectGinzaShopScreen(fragment);
    }

    private GinzaShopFragment injectGinzaShopScreen(GinzaShopFragment instance) {
      // The presenter is a StoreProductsPresenter holding five new repositories. See
      // storeProductsPresenter.
      GinzaShopFragmentInjector.injectPresenter(instance, storeProductsPresenter());
      // This is the app.favorites ProductListAdapter, built without arguments. It is not the
      // app.home type that productItemAdapter builds with a Context.
      GinzaShopFragmentInjector.injectAdapter(instance, new ProductListAdapter());
      return instance;
    }

    @Override
    public void injectDebugActivity(DebugActivity activity) {
      injectDebugActivity2(activity);
    }

    private DebugActivity injectDebugActivity2(DebugActivity instance) {
      // DebugActivity gets EndpointSelectionPresenter, the only consumer of debugSettings in this
      // class.
      DebugActivityInjector.injectPresenter(instance, endpointSelectionPresenter());
      return instance;
    }

    @Override
    public void injectSbpActivity(SbpActivity activity) {
      injectSbpActivity2(activity);
    }

    private SbpActivity injectSbpActivity2(SbpActivity instance) {
      SbpActivityInjector.injectPresenter(instance, sbpPresenter());
      // SbpAdapter is passed through injectHelper. SbpPresenter was built just before it with a
      // new SbpMembersRepository.
      SbpActivityInjector.injectHelper(instance, new SbpAdapter());
      return instance;
    }

    @Override
    public void injectImageLoader(CategoryProductsFragment categoryProductsFragment) {
      // This override receives a CategoryProductsFragment.
      injectCategoryProductsFragment(categoryProductsFragment);
    }

    private CategoryProductsFragment injectCategoryProductsFragment(CategoryProductsFragment instance) {
      // ProductListPresenter reads four AppComponent services, including favoritesInteractor.
      CategoryProductsInjector.injectPresenter(instance, productListPresenter());
      CategoryProductsInjector.injectAdapter(instance, productItemAdapter());
      return instance;
    }

    @Override
    public void injectContactsPresenter(ProductCardBottomSheetFragment productCardBottomSheetFragment) {
      // This override receives a ProductCardBottomSheetFragment. Its ProductCardPresenter needs
      // only connectionObserver.
      injectProductCardBottomSheetFragment(productCardBottomSheetFragment);
    }

    private ProductCardBottomSheetFragment injectProductCardBottomSheetFragment(ProductCardBottomSheetFragment instance) {
      ProductCardBottomSheetInjector.injectPresenter(instance, productCardPresenter());
      return instance;
    }

    @Override
    public void injectStockPresenter(FavoritesFragment favoritesFragment) {
      // This override receives a FavoritesFragment.
      injectFavoritesFragment(favoritesFragment);
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      FavoritesFragmentInjector.injectPresenter(instance, favoritesPresenter());
      // Like GinzaShopFragment, this fragment gets a no-argument app.favorites ProductListAdapter.
      FavoritesFragmentInjector.injectAdapter(instance, new ProductListAdapter());
      return instance;
    }

    @Override
    public void injectUnwantedIngredientsPresenter(AlteLinFragment alteLinFragment) {
      // This override receives an AlteLinFragment.
      injectAlteLinFragment(alteLinFragment);
    }

    private AlteLinFragment injectAlteLinFragment(AlteLinFragment instance) {
      // AlteLinPresenter has no dependencies, so it is constructed inline without a factory
      // method.
      AlteLinInjector.injectPresenter(instance, new AlteLinPresenter());
      return instance;
    }

    private ProductCardPresenter productCardPresenter() {
      // Values read from the AppComponent are always null-checked. Objects constructed in this
      // class are passed as they are.
      return new ProductCardPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()));
    }

    /**
     * Each call returns a new ProductAdapter backed by appFeatures. ProductCardPagerFragment calls
     * it twice per injection.
     */
    private ProductAdapter productAdapter() {
      return new ProductAdapter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()));
    }

    /**
     * Builds three new repositories for the presenter. productRepository makes 2 AppComponent
     * reads, cartRepository 2 and favoritesRepository 3, and the five direct arguments add 5, so
     * one call makes 12 checked accessor calls.
     */
    private ProductCartPresenter productCartPresenter() {
      return new ProductCartPresenter(productRepository(), cartRepository(), favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * Built from sharedPrefsManager and preferencesHelper. It is used by productCartPresenter,
     * storeProductsPresenter and cartPresenter, and each of them gets its own instance.
     */
    private ProductRepositoryImpl productRepository() {
      return new ProductRepositoryImpl(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    /**
     * ProductOptionsPresenter needs only basketManager.
     */
    private ProductOptionsPresenter productOptionsPresenter() {
      return new ProductOptionsPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()));
    }

    private ProductSearchPresenter productSearchPresenter() {
      return new ProductSearchPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productSearchInteractor()));
    }

    /**
     * Each HomeAdapter gets its own cart and favorites repositories. One call makes 10
     * AppComponent reads: 2 for the cart repository, 3 for the favorites repository and 5 direct.
     */
    private HomeAdapter homeAdapter() {
      return new HomeAdapter(cartRepository(), favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()));
    }

    /**
     * Reads sharedPrefsManager and analytics. It is called from eight factories
     * (ginzaShopPresenter, cartCountPresenter, homePresenter, homeAdapter, storeProductAdapter,
     * productItemAdapter, productCartPresenter and storeProductsPresenter), and each call makes a
     * new instance.
     */
    private CartRepositoryImpl cartRepository() {
      return new CartRepositoryImpl(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()));
    }

    /**
     * Needs sharedPrefsManager, preferencesHelper and eventTracker. It is the only repository in
     * this class that takes eventTracker.
     */
    private FavoritesRepositoryImpl favoritesRepository() {
      return new FavoritesRepositoryImpl(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()));
    }

    /**
     * OrderCardsProvider depends on basketManager, the same accessor used by
     * ProductOptionsPresenter, MainPresenter and CartPresenter.
     */
    private OrderCardsProvider orderCardsProvider() {
      return new OrderCardsProvider(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()));
    }

    /**
     * Arguments are passed by position in this order: preferencesHelper, debugSettings,
     * metricTracker.
     */
    private EndpointSelectionPresenter endpointSelectionPresenter() {
      return new EndpointSelectionPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).debugSettings()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()));
    }

    private PhoneAuthPresenter phoneAuthPresenter() {
      return new PhoneAuthPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).accountInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()));
    }

    /**
     * geocoderInteractor also feeds CheckoutPresenter, AddressPickerPresenter and
     * AddressPresenter.
     */
    private OrdersPresenter ordersPresenter() {
      return new OrdersPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).accountInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).geocoderInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()));
    }

    /**
     * Written with its package because app.cart.CartPresenter is already imported under the simple
     * name CartPresenter.
     */
    private cart2.CartPresenter ginzaShopPresenter() {
      return new cart2.CartPresenter(cartRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * Takes the same two services as ProductRepositoryImpl. It feeds storeProductsPresenter,
     * storePresenter, checkoutPresenter and writeOffPresenter, each with a separate instance.
     */
    private StoreRepositoryImpl storeRepository() {
      return new StoreRepositoryImpl(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    private StoreListPresenter storeListPresenter() {
      // Mixes two AppComponent values with a new UserRepository. Argument order must match
      // StoreListPresenter's constructor.
      return new StoreListPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), accountRepository());
    }

    /**
     * MainPresenter reads five AppComponent services and no repository built here.
     */
    private MainPresenter mainPresenter() {
      return new MainPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * One call creates five repositories (product, cart, favorites, store, user) and makes 16
     * AppComponent reads: 2+2+3+2+3 inside the repositories plus 4 direct. The positional order of
     * its nine arguments must match the constructor.
     */
    private StoreProductsPresenter storeProductsPresenter() {
      return new StoreProductsPresenter(productRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), cartRepository(), favoritesRepository(), storeRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), accountRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * Builds app.repository.UserRepository from sharedPrefsManager, preferencesHelper and
     * metricTracker. The menu.UserRepository returned by catalogPresenter is a different type.
     */
    private UserRepository accountRepository() {
      return new UserRepository(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()));
    }

    /**
     * OrderRepositoryImpl is built only for PaymentPresenter.
     */
    private OrderRepositoryImpl orderRepository() {
      return new OrderRepositoryImpl(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()));
    }

    /**
     * OrderListPresenter uses internetHelper and preferencesHelper and no repository.
     */
    private OrderListPresenter orderListPresenter() {
      return new OrderListPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    /**
     * PresentPointsPresenter needs only metricTracker.
     */
    private PresentPointsPresenter presentPointsPresenter() {
      return new PresentPointsPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()));
    }

    private InformationPagePresenter informationPagePresenter() {
      return new InformationPagePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).infoPageInteractor()));
    }

    private RegistrationPresenter registrationPresenter() {
      return new RegistrationPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).accountInteractor()));
    }

    /**
     * This is the imported app.cart.CartPresenter. It takes eight arguments, with the new
     * productRepository fifth, between analytics and productInteractor.
     */
    private CartPresenter cartPresenter() {
      return new CartPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), productRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    @Override
    public void injectPresentPointsActivity(PresentPointsActivity activity) {
      // Follows the same pattern as the other inject overrides: the public method delegates and
      // ignores the returned instance.
      injectPresentPointsActivity2(activity);
    }

    private PresentPointsActivity injectPresentPointsActivity2(PresentPointsActivity instance) {
      PresentPointsActivityInjector.injectPresenter(instance, presentPointsPresenter());
      return instance;
    }

    /**
     * store.StorePresenter takes accountRepository first, then storeRepository, both created new
     * on each call.
     */
    private StorePresenter storePresenter() {
      return new StorePresenter(accountRepository(), storeRepository());
    }

    private PaymentPresenter paymentPresenter() {
      return new PaymentPresenter(orderRepository());
    }

    private ContactPresenter contactPresenter() {
      return new ContactPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()));
    }

    /**
     * Argument order is productSearchInteractor, basketManager, metricTracker,
     * favoritesInteractor.
     */
    private ProductListPresenter productListPresenter() {
      return new ProductListPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productSearchInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).favoritesInteractor()));
    }

    /**
     * CheckoutPresenter mixes five AppComponent services with one new StoreRepositoryImpl, which
     * goes fifth.
     */
    private CheckoutPresenter checkoutPresenter() {
      return new CheckoutPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).geocoderInteractor()), storeRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    private InformationPagesPresenter informationPagesPresenter() {
      return new InformationPagesPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).infoPageInteractor()));
    }

    /**
     * SearchPresenter combines storeInteractor, searchInteractor and productSearchInteractor with
     * preferencesHelper, and takes a new UserRepository last.
     */
    private SearchPresenter searchPresenter() {
      return new SearchPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).searchInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productSearchInteractor()), accountRepository());
    }

    /**
     * Argument order is geocoderInteractor, auth, preferencesHelper.
     */
    private AddressPickerPresenter addressPickerPresenter() {
      return new AddressPickerPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).geocoderInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    @Override
    public void injectHintActivity(HintActivity activity) {
      injectHintActivity2(activity);
    }

    private HintActivity injectHintActivity2(HintActivity instance) {
      // HintActivity gets a no-argument NoOpFeedbackCallback instead of a presenter.
      HintActivityInjector.injectCallback(instance, new NoOpFeedbackCallback());
      return instance;
    }

    private AddressListPresenter addressListPresenter() {
      return new AddressListPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()));
    }

    private AddressPresenter addressPresenter() {
      return new AddressPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).geocoderInteractor()));
    }

    private ProfilePresenter profilePresenter() {
      return new ProfilePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    /**
     * CartCountPresenter and cart2.CartPresenter take the same two kinds of arguments, but each
     * call makes its own CartRepositoryImpl.
     */
    private CartCountPresenter cartCountPresenter() {
      return new CartCountPresenter(cartRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * HomePresenter takes eight arguments, two of them new repositories: the cart repository
     * second and the user repository seventh.
     */
    private HomePresenter homePresenter() {
      return new HomePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productInteractor()), cartRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()), accountRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()));
    }

    /**
     * StoreProductAdapter and app.home.ProductListAdapter get the same eight arguments in the same
     * order. The last is a Context obtained from ContextProvider.provideContext(activityModule).
     */
    private StoreProductAdapter storeProductAdapter() {
      return new StoreProductAdapter(cartRepository(), favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()), ContextProvider.provideContext(activityModule));
    }

    /**
     * Qualified as cart3.CartPresenter because the app.cart name is imported. placeInteractor, its
     * third argument, is read nowhere else in this class.
     */
    private cart3.CartPresenter orderDetailPresenter() {
      return new cart3.CartPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).favoritesInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).placeInteractor()), accountRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()));
    }

    private CardsPresenter cardsPresenter() {
      return new CardsPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), accountRepository());
    }

    /**
     * CommentsPresenter depends only on a new UserRepository.
     */
    private CommentsPresenter commentsPresenter() {
      return new CommentsPresenter(accountRepository());
    }

    private OrderFormalizePresenter orderFormalizePresenter() {
      return new OrderFormalizePresenter(favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * WriteOffPresenter gets storeRepository first, then accountRepository.
     */
    private WriteOffPresenter writeOffPresenter() {
      return new WriteOffPresenter(storeRepository(), accountRepository());
    }

    private EnterPhonePresenter enterPhonePresenter() {
      return new EnterPhonePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).accountInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()));
    }

    private IngredientPresenter ingredientPresenter() {
      return new IngredientPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productInfoInteractor()));
    }

    /**
     * Fully qualified because store.StorePresenter is imported. This one needs only
     * storeInteractor.
     */
    private app.stock.injection.StorePresenter stockPresenter() {
      return new app.stock.injection.StorePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()));
    }

    /**
     * FavoritesPresenter takes seven AppComponent services and no repository built here.
     */
    private FavoritesPresenter favoritesPresenter() {
      return new FavoritesPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).favoritesInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()));
    }

    /**
     * RatingPresenter reads internetHelper, auth and preferencesHelper, in that order.
     */
    private RatingPresenter ratingPresenter() {
      return new RatingPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).internetHelper()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    /**
     * Also written with its package to avoid the imported store.StorePresenter. It is the
     * StoreMapFragment presenter.
     */
    private app.stores.StorePresenter storeMapPresenter() {
      return new app.stores.StorePresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).auth()));
    }

    private SettingsPresenter settingsPresenter() {
      return new SettingsPresenter(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).preferencesHelper()));
    }

    /**
     * SbpPresenter's only argument is a new SbpMembersRepository.
     */
    private SbpPresenter sbpPresenter() {
      return new SbpPresenter(sbpMembersRepository());
    }

    /**
     * SbpMembersRepository reads only sharedPrefsManager.
     */
    private SbpMembersRepository sbpMembersRepository() {
      return new SbpMembersRepository(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).sharedPrefsManager()));
    }

    /**
     * Returns menu.UserRepository, fully qualified because app.repository.UserRepository is
     * imported. StoreDetailFragment takes it as its presenter, and it holds one new
     * FavoritesRepositoryImpl among its seven arguments.
     */
    private menu.UserRepository catalogPresenter() {
      return new menu.UserRepository(Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).storeInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).productSearchInteractor()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).basketManager()), favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).metricTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()));
    }

    /**
     * Fully qualified because app.favorites.ProductListAdapter is imported under the same simple
     * name. CartFragment and CategoryProductsFragment each get a new one.
     */
    private app.home.ProductListAdapter productItemAdapter() {
      return new app.home.ProductListAdapter(cartRepository(), favoritesRepository(), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).appFeatures()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analytics()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).eventTracker()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).connectionObserver()), Preconditions.checkNotNullFromComponent(ScreenComponentImpl.getModule(componentImpl).analyticsDelegate()), ContextProvider.provideContext(activityModule));
    }

    /**
     * LanguageAdapter needs only the Context, and each call looks it up again through
     * ContextProvider.
     */
    private LanguageAdapter languageAdapter() {
      return new LanguageAdapter(ContextProvider.provideContext(activityModule));
    }
  }
}
