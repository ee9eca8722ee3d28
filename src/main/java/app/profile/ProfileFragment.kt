/*
 * Profile screen that shows either a signed-in user's header, phone and bonus balance or a guest
 * login prompt, as ProfilePresenter decides from the account data it loads. The presenter is
 * injected and attached in onViewCreated, asked to reload in onStart and again on each resume, and
 * answers through the ProfileView methods until it is detached in onDestroyView. Buttons open
 * other activities directly or push fragments through the host's FragmentRouter. Results from the
 * activities started here are matched by request code in onActivityResult. userCityId and
 * phoneWatcher are set by the view callbacks and read later by click handlers and the next
 * callback.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.base.LifecycleFragment
import app.dialog.AlertDialog
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.show
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.bind
import providers.PhoneMaskWatcher
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.enums.City
import ru.teldevia.databinding.FragmentProfileBinding
import ru.teldevia.presentation.ui.address.saved.MyAddressesActivity
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.bonuspoints.BonusPointsActivity
import ru.teldevia.presentation.ui.cards.CardsActivity
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.feedback.FeedbackActivity
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.information.InformationActivity
import ru.teldevia.presentation.ui.ingredients.UnwantedIngredientsActivity
import ru.teldevia.presentation.ui.order.list.OrdersActivity
import ru.teldevia.presentation.ui.profile.edit.EditProfileActivity
import ru.teldevia.presentation.ui.settings.SettingsFragment

class ProfileFragment : LifecycleFragment(), ProfileView {
    @Inject
    lateinit var presenter: ProfilePresenter
    val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)
    /**
     * City id from the last showUser or showCity call, passed to the saved-addresses screen; it
     * stays 0 until one of them has run.
     */
    private var userCityId = 0L

    /**
     * Mask watcher currently attached to headerDescription, kept so it can be removed before a new
     * one is added or the guest state is shown.
     */
    private var phoneWatcher: PhoneMaskWatcher? = null
    /**
     * Set only when the host implements FragmentRouter; while null, every router call here does
     * nothing.
     */
    private var router: FragmentRouter? = null
    /**
     * Null until the first onCreateView reads the argument, so the argument is read at most once
     * per instance.
     */
    private var changeLanguageFlag: Boolean? = null

    // Route passed in the arguments, MORE when absent
    private val routeLazy by lazy {
        // Falls back to Route.MORE when there are no arguments, no "route" key, or the stored
        // value is not a Route.
        arguments?.takeIf { it.containsKey("route") }?.let {
            // API 33 adds the typed getParcelable overload; older releases need the untyped call
            // plus a safe cast.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("route", Route::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("route") as? Route
            }
        }
            ?: Route.MORE
    }

    private val route: Route
        get() = routeLazy

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentRouter) {
            router = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (changeLanguageFlag == null) {
            changeLanguageFlag = arguments?.getBoolean(language_flag)
        }

        // When the fragment was built by newInstanceForLanguage, Settings is pushed on top at
        // once, and the flag is cleared in both the field and the argument bundle so a recreated
        // view or fragment does not push it again.
        if (changeLanguageFlag == true) {
            changeLanguageFlag = false

            arguments?.putBoolean(language_flag, false)

            router?.showFragment(
                SettingsFragment.newInstance(true, route),
                PushRouteStrategy(route)
            )

            // Zero animation resources turn off the activity transition for this switch.
            activity?.overridePendingTransition(0, 0)
        }

        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.activityComponent?.injectPaymentPresenter(this)
        // Injection on the line above must have filled presenter, since it is lateinit; the cast
        // there throws if the host is not a BaseActivity.
        presenter.attachView(this)

        binding.btnBonuses.setOnClickListener { onBonusesClick(it) }
        // Initial header action opens login; showUser and showCity rebind it once the profile
        // state is known.
        binding.btnHeaderAction.bind {
            startActivityForResult(
                AuthEnterPhoneActivity.createIntent(requireContext()),
                601
            )
        }
        binding.btnGinzaShop.setOnClickListener { onGinzaShopClick(it) }
        binding.btnSettings.bind {
            router?.showFragment(SettingsFragment.newInstance(false, route), PushRouteStrategy(route))
        }
        binding.btnCall.setOnClickListener { onCallClick(it) }
        binding.btnInformation.bind {
            startActivity(
                InformationActivity.createIntent(
                    requireContext()
                )
            )
        }
        binding.btnFeedback.bind {
            startActivityForResult(
                FeedbackActivity.newIntent(
                    requireContext()
                ), 603
            )
        }
        binding.btnUnwantedIngredients.bind {
            startActivity(
                UnwantedIngredientsActivity.createIntent(
                    requireContext()
                )
            )
        }
        binding.btnCards.bind {
            startActivity(
                CardsActivity.createIntent(
                    requireContext()
                )
            )
        }
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult rather than straight to this fragment.
        binding.btnHistory.bind {
            requireActivity().startActivityForResult(
                OrdersActivity.createIntent(
                    requireContext()
                ), 987
            )
        }
        // Reads userCityId at tap time, so it uses the city from the latest profile callback.
        binding.btnMyAddresses.bind {
            startActivity(
                MyAddressesActivity.createIntent(
                    requireContext(),
                    userCityId
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Shows the loading state, unlike the reloads after login, editing or resume.
        presenter.loadProfile(true)
    }

    override fun onResume() {
        super.onResume()
        // Marks this fragment's route as the selected tab in the host.
        router?.selectTab(route)

        // Refreshes auth data and then reloads the profile without the spinner, whether that
        // request succeeds or fails.
        presenter.onAuthSuccess()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the view binding is still valid.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to a host it has left.
        router = null
        super.onDetach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The login result checks the "login" extra rather than resultCode; a null data intent
            // skips the reload.
            601 -> if (data != null && data.getBooleanExtra("login", false)) {
                presenter.loadProfile(false)
            }
            602 -> if (resultCode == Activity.RESULT_OK) {
                presenter.loadProfile(false)
            }
            // Successful feedback gets a confirmation dialog whose OK button only dismisses it.
            603 -> if (resultCode == Activity.RESULT_OK) {
                AlertDialog.Builder(requireContext())
                    .setIcon(R.drawable.ic_review)
                    .setMessage(R.string.feedback_success_message)
                    .setPositiveButton(getString(R.string.ok)) { di, _ -> dismissDialog(di) }
                    .show()
            }
            // On RESULT_OK from the orders screen, shows a snackbar and pushes the cart;
            // makeSnackbar may return null, in which case only the navigation happens.
            987 -> if (resultCode == Activity.RESULT_OK) {
                makeSnackbar(
                    R.string.order_add_to_cart,
                    R.color.dark_mint_87
                )
                    ?.show()

                router?.showFragment(CartFragment.create(), PushRouteStrategy(Route.CART), true)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Also started through the host activity; 284 has no branch in this fragment's
     * onActivityResult.
     */
    private fun onBonusesClick(v: View) {
        requireActivity().startActivityForResult(
            BonusPointsActivity.createIntent(requireContext()),
            284
        )
    }

    private fun onGinzaShopClick(v: View) {
        router?.showFragment(GinzaShopFragment.newInstance(route), PushRouteStrategy(route))
    }

    /**
     * The presenter supplies the stored city phone and calls back into callPhone.
     */
    private fun onCallClick(v: View) {
        presenter.callCity()
    }

    override fun showProgress() {
        binding.stateViewFlipper.showLoading()
    }

    override fun hideProgress() {
        binding.stateViewFlipper.showData()
    }

    /**
     * Signed-in state: fills the header with name and masked phone, shows the bonus balance and
     * makes the header action open profile editing with code 602.
     */
    override fun showUser(name: String, phone: String, bonus: Long, city: Long) {
        this.userCityId = city
        // The bonuses button and btnGinzaShop are shown only for City.ST_PETERSBURG.cityId and
        // hidden for every other id.
        if (city == City.ST_PETERSBURG.cityId) {
            binding.btnBonuses.show()
            binding.btnGinzaShop.show()
        } else {
            binding.btnBonuses.gone()
            binding.btnGinzaShop.gone()
        }
        binding.apply {
            headerTitle.text = name

            // Removing the previous watcher keeps repeated showUser calls, such as after onStart
            // and onResume, from stacking several masks on one field.
            phoneWatcher?.let { binding.headerDescription.removeTextChangedListener(it) }
            phoneWatcher = PhoneMaskWatcher("+7 (###) ###-##-##")
            headerDescription.addTextChangedListener(phoneWatcher)
            // Clearing first means the new watcher sees the phone entered into an empty field
            // rather than edited into old text.
            headerDescription.text = ""
            headerDescription.text = phone

            profileBonusCount.text = bonus.formatPriceLong()

            btnHeaderAction.bind {
                startActivityForResult(
                    EditProfileActivity.createIntent(
                        requireContext()
                    ), 602
                )
            }
            btnHeaderAction.setImageResource(R.drawable.ic_edit_large)

            profileWrap.show()
        }
    }

    /**
     * Guest state: hides the profile block, shows the login prompt and points the header action
     * back to login with code 601; also used when loading fails.
     */
    override fun showCity(city: Long) {
        this.userCityId = city
        if (city == City.ST_PETERSBURG.cityId) {
            binding.btnBonuses.show()
            binding.btnGinzaShop.show()
        } else {
            binding.btnBonuses.gone()
            binding.btnGinzaShop.gone()
        }
        binding.apply {
            profileWrap.gone()

            headerTitle.text = getString(R.string.login_action)
            // The watcher is dropped so the prompt text is not run through the phone mask.
            phoneWatcher?.let { binding.headerDescription.removeTextChangedListener(it) }
            phoneWatcher = null
            headerDescription.text = getString(R.string.login_or_registration)
            btnHeaderAction.bind {
                startActivityForResult(
                    AuthEnterPhoneActivity.createIntent(
                        requireContext()
                    ), 601
                )
            }
            btnHeaderAction.setImageResource(R.drawable.ic_login)
        }
    }

    override fun callPhone(userCityPhone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; the URI text comes from the call_phone string with the phone inserted.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.call_phone, userCityPhone))))
    }

    companion object ProfileFragmentFactory {
        /**
         * Argument key for the language flag, shared by both factories and onCreateView.
         */
        private const val language_flag = "ru.teldevia.change.language"
        /**
         * Normal entry: the language flag is false, so Settings is not opened automatically.
         */
        fun newInstance(route: Route): ProfileFragment {

            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(language_flag, false)
                    putParcelable("route", route)
                }
            }
        }

        /**
         * Language entry: the flag is true, so the first onCreateView pushes SettingsFragment over
         * this screen.
         */
        fun newInstanceForLanguage(route: Route): ProfileFragment {

            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(language_flag, true)
                    putParcelable("route", route)
                }
            }
        }
    }

}
