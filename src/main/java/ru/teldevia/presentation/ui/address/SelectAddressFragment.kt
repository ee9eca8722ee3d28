/*
 * Lets the user pick an address by dragging a Google map under a fixed centre pin, by searching,
 * or from a strip of saved addresses, and pick a city from a bottom sheet. The fragment injects
 * its presenter, attaches itself as the view, and forwards clicks, camera stops, location fixes
 * and activity results to it. The presenter answers through the view methods, which update the
 * text field, camera, adapters and dialogs, or end the screen with a result or a jump to
 * MainActivity. Without Play services no map is requested, so every map-dependent method first
 * checks that map is initialized. During camera moves started in code, the idle listener is
 * removed, so those moves do not reach presenter.onMapMoved.
 */
package ru.teldevia.presentation.ui.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.picker.AddressAdapter
import address.picker.AddressPickerPresenter
import address.picker.AddressSelectView
import address.picker.CityAdapter
import app.base.KeyboardActivity
import app.base.LocationFragment
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import app.ext.dpToPx
import app.ext.gone
import app.ext.invisible
import app.ext.show
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.enums.StartFrom
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.City
import ru.teldevia.data.model.User
import app.binding.BottomSelectCityBinding
import ru.teldevia.databinding.FragmentSelectAddressBinding
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.main.MainActivity
import app.store.AuthStorage
import javax.inject.Inject

class SelectAddressFragment : LocationFragment(), OnMapReadyCallback, AddressSelectView {

    companion object {
        /**
         * Stores the start source under "from", the key that startFrom reads back.
         */
        fun newInstance(from: StartFrom): SelectAddressFragment {
            val args = Bundle()
            args.putParcelable("from", from)

            val fragment = SelectAddressFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Uses the typed getParcelable on API 33 and above and a cast below it. Falls back to SPLASH
     * when there are no arguments, no "from" key, or a null or mismatched value.
     */
    private val startFrom: StartFrom by lazy {
        arguments?.takeIf { it.containsKey("from") } ?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("from", StartFrom::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("from") as? StartFrom
            }
        } ?: StartFrom.SPLASH
    }

    /**
     * Binds to the view inflated in onCreateView, so it is usable only between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragmentSelectAddressBinding::bind)
    /**
     * Assigned in onViewCreated from the child fragment declared in the layout.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Assigned only in onMapReady, which never runs when Play services are unavailable.
     */
    private lateinit var map: GoogleMap
    /**
     * Created in showAddresses; until then clearAddressSelection, showAddressOnMap and
     * showAddressList skip it.
     */
    private lateinit var adapter: AddressAdapter
    /**
     * Kept so showTitle does not stack a second dialog and onDestroyView can dismiss it.
     */
    private var distantAddressDialog: AlertDialog? = null
    /**
     * True when no auth token is stored; it decides between the saved-address strip and the login
     * button, and is cleared after a successful login.
     */
    private var guestMode: Boolean = false

    @Inject lateinit var presenter: AddressPickerPresenter
    @Inject lateinit var authProvider: AuthStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as KeyboardActivity?)?.activityComponent?.injectAddressPresenter(this)
        // The injection call above must run first, because presenter and authProvider are lateinit
        // and would throw if read earlier.
        guestMode = !authProvider.hasToken()

        // Attached before any presenter call so its callbacks reach this view; detached in
        // onDestroyView.
        presenter.attachView(this)

        // Скрываем кнопку закрыть если мы стартуем из сплеша.
        if (startFrom == StartFrom.SPLASH) {
            binding.btnClose.gone()
        }
        else {
            binding.btnClose.show()
        }

        binding.btnClearAddress.invisible()

        binding.btnClose.setOnClickListener {
            closeClick()
        }

        binding.btnSelectAddress.setOnClickListener {
            selectAddressButtonClick()
        }

        mapFragment = childFragmentManager.findFragmentById(R.id.mapFragmentView) as SupportMapFragment

        // Проверяем доступность гугл сервисов
        val available = context?.let { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it) }
        // A null context gives null here, which also counts as unavailable. Without services the
        // presenter loads cities and the user at once; otherwise those loads wait for onMapReady,
        // so camera callbacks find the map ready.
        if (available != ConnectionResult.SUCCESS) {
            presenter.loadCitiesAndSelect()
            presenter.loadUser()
        } else {
            mapFragment.getMapAsync(this)
        }

        // Центрируем подпись маркера после отрисовки фрагмента карты.
        Handler(Looper.getMainLooper()).postDelayed({
            // After 500 ms centerMarkerLabel runs, but it only changes anything when the map was
            // never initialized.
            if (view != null) centerMarkerLabel()
        }, 500)

        binding.addressEdit.setOnClickListener {
            searchAddressClick()
        }

        binding.btnClearAddress.setOnClickListener {
            clearAddressClick()
        }

        binding.btnSelectCity.setOnClickListener {
            selectCityClick()
        }

        binding.btnLogin.setOnClickListener {
            loginClick()
        }

        // Показываем сохраненные адреса только если пользователь авторизован
        updateSavedAddressesView()

        // When opened from order creation, the city cannot be changed on this screen.
        if (startFrom == StartFrom.MAKE_ORDER) {
            binding.btnSelectCity.gone()
        }

        binding.locationButton.setOnClickListener {
            locationClick()
        }
        // Keeps the presenter informed whether the sheet is still showing, just as showCities does
        // after opening it.
        binding.sheet.addOnSheetDismissedListener {
            bottomSheetStateChanged()
        }
    }

    override fun clearAddressSelection() {
        if (::adapter.isInitialized) {
            adapter.clearSelection()
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // The progress state shows a black spinner on the button, and hiding it restores the
        // select-address label.
        if (visible) {
            binding.btnSelectAddress.showProgress { progressColor = Color.BLACK }
        } else {
            binding.btnSelectAddress.hideProgress(R.string.btn_select_address_label)
        }
    }

    /**
     * Returns the chosen address to the calling activity under "address" with RESULT_OK and closes
     * it.
     */
    override fun showAddressDetails(address: Address) {
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("address", address)
        )
        activity?.finish()
    }

    /**
     * Opens MainActivity with an empty list and finishes the host activity; nothing happens
     * without a context.
     */
    override fun showEmptyState() {
        context?.let {
            startActivity(MainActivity.newIntent(it, arrayListOf()))
            activity?.finish()
        }
    }

    override fun showTitle(phone: String) {
        // Prevents a second dialog while one is already on screen.
        if (distantAddressDialog?.isShowing == true) return

        distantAddressDialog = AlertDialog.Builder(requireContext())
                .setIcon(R.drawable.ic_adresses)
                .setTitle(R.string.distant_address_dialog_title)
                .setMessage(getString(R.string.distant_address_dialog_description, phone))
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        distantAddressDialog?.show()
    }

    override fun showAddressOnMap(
        address: String,
        lat: Double?,
        lng: Double?,
        needAnimate: Boolean,
        enableNextButton: Boolean
    ) {
        // An empty address hides the clear button and the header with invisible, so the layout
        // keeps their space.
        if (address.isEmpty()) {
            binding.btnClearAddress.invisible()
            binding.editAddressHeader.invisible()
        } else {
            binding.btnClearAddress.show()
            binding.editAddressHeader.show()
        }

        binding.addressEdit.setText(address)
        binding.btnSelectAddress.isEnabled = enableNextButton
        if (::adapter.isInitialized) {
            adapter.selectByAddress(address)
        }

        // The camera moves only when animation is requested, both coordinates are present and the
        // map exists.
        if (needAnimate && lat != null && lng != null) {
            if (::map.isInitialized) {
                // The idle listener is re-added 300 ms after the animation finishes or is
                // cancelled, so the idle event that ends this programmatic move is not sent to
                // presenter.onMapMoved.
                clearMapIdleListener()

                val location = LatLng(lat, lng)
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(location, 17f),
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            Handler(Looper.getMainLooper()).postDelayed({
                                setMapIdleListener()
                            }, 300)
                        }

                        override fun onCancel() {
                            Handler(Looper.getMainLooper()).postDelayed({
                                setMapIdleListener()
                            }, 300)
                        }
                    }
                )
            }
        }
    }

    override fun requestLocation() = requestLocationPermission()

    /**
     * lastLatLng is inherited from LocationFragment; a null value means no fix and nothing is
     * forwarded.
     */
    override fun onLocationReceived() {
        if (lastLatLng != null) {
            presenter.onLocationPicked(lastLatLng!!)
        }
    }

    /**
     * Once a location request has started, the location button stops asking for permission and
     * only re-centres the camera on lastLatLng.
     */
    override fun onLocationRequestStarted() {
        binding.locationButton.setOnClickListener {
            locateClick()
        }
    }

    override fun onLocationUnavailable() {
        presenter.onLocationDisabled()
    }

    /**
     * Closes the bottom sheet; no keyboard call is made here.
     */
    override fun hideKeyboard() {
        binding.sheet.dismissSheet()
    }

    override fun hideEmptyState() {
        showMessage(getString(R.string.error_no_internet_message))
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Перемещаем нижнюю часть для маркета GOOGLE чтобы она не загораживала нижнее окно
        val watermarkView = mapFragment.view?.findViewWithTag<View>("GoogleWatermark")
        if (watermarkView != null) {
            val layoutParams = watermarkView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            layoutParams.bottomMargin = 8.dpToPx()
            layoutParams.marginStart = 8.dpToPx()
            watermarkView.layoutParams = layoutParams
        }

        // Assigned before the presenter loads data, so showCity and moveMapTo find it initialized.
        map = googleMap
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = false

        presenter.loadCitiesAndSelect()
        presenter.loadUser()
        requestLocation()

        // Any camera move swaps the pin to the grab image at 134 dp; the idle listener restores
        // 118 dp.
        map.setOnCameraMoveStartedListener {
            onCameraMoveStarted(it)
        }
    }

    /**
     * Despite the name, true hides the main content and shows the progress frame, and false does
     * the reverse.
     */
    override fun setSaveButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.constraintLayoutMainWrap.gone()
            binding.frameLayoutProgress.show()
        } else {
            binding.constraintLayoutMainWrap.show()
            binding.frameLayoutProgress.gone()
        }
    }

    override fun hideLoading() {
        showMessage(getString(R.string.address_not_selected))
    }

    /**
     * A null message falls back to the generic internet error; if makeSnackbar returns null,
     * nothing is shown.
     */
    override fun showMessage(message: String?) {
        val text = message ?: getString(R.string.error_internet)
        makeSnackbar(text)?.show()
    }

    override fun showAddresses(addresses: List<Address>, enableNextButton: Boolean) {
        // Each call replaces the adapter, which drops any earlier selection. A tap on position 0
        // calls presenter.saveAddress; a tap on, for example, position 2 selects that item's
        // address.
        adapter = AddressAdapter(addresses, { position: Int, address: Address ->
            if (position == 0) {
                presenter.saveAddress()
            } else {
                presenter.selectAddress(address, true)
            }
        }, enableNextButton)
        binding.addressList.adapter = adapter

        // The save-address hint shows only while the list holds at most one entry, and is hidden
        // from two entries up.
        if (addresses.size > 1) {
            binding.textViewSaveAddress.gone()
        } else {
            binding.textViewSaveAddress.show()
        }
    }

    /**
     * Appends a further page to the current adapter; it is ignored before showAddresses has run.
     */
    override fun showAddressList(addresses: List<Address>) {
        if (::adapter.isInitialized) {
            adapter.addAddresses(addresses)
        }
    }

    override fun attachPagination() {
        presenter.attachPagination(binding.addressList)
    }

    override fun showCity(name: String, lat: Double, lng: Double, animate: Boolean) {
        binding.cityLabel.text = name
        if (animate) {
            if (::map.isInitialized) {
                // City view uses zoom 10, against 12 in moveMapTo, 14 for locating and 17 for an
                // address. Unlike the animated moves, this jump leaves the idle listener in place.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 10f))
            }
        }
    }

    override fun showCities(cities: List<City>, selectedCityId: Long) {
        // A fresh sheet view and CityAdapter are built on every call.
        val cityBinding = BottomSelectCityBinding.inflate(LayoutInflater.from(requireContext()))
        binding.sheet.showWithSheetView(cityBinding.root)

        cityBinding.cityList.layoutManager = LinearLayoutManager(context)
        // Choosing a city sets it through the presenter with true and closes the sheet.
        cityBinding.cityList.adapter = CityAdapter(cities, selectedCityId) { cityId ->
            presenter.setCity(cityId, true)
            binding.sheet.dismissSheet()
        }

        presenter.setSplashMode(binding.sheet.isSheetShowing)
    }

    /**
     * An open sheet is only closed; otherwise the host finishes with RESULT_OK and the
     * "change_city" flag.
     */
    override fun setFavoriteState(changeCity: Boolean) {
        if (binding.sheet.isSheetShowing) {
            binding.sheet.dismissSheet()
        } else {
            activity?.setResult(Activity.RESULT_OK, android.content.Intent().putExtra("change_city", changeCity))
            activity?.finish()
        }
    }

    override fun moveMapTo(lat: Double, lng: Double) {
        if (::map.isInitialized) {
            // Same pattern as showAddressOnMap, but the idle listener returns right after the
            // animation finishes or is cancelled, with no delay.
            clearMapIdleListener()
            val location = LatLng(lat, lng)
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(location, 12f),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        setMapIdleListener()
                    }

                    override fun onCancel() {
                        setMapIdleListener()
                    }
                }
            )
        }
    }

    override fun closeScreen() {
        showMessage(getString(R.string.address_not_final_error))
    }

    private fun onCameraMoveStarted(reason: Int) {
        // The reason argument is not used; every camera move start switches the pin.
        binding.centerMarker.layoutParams.height = 134.dpToPx()
        binding.centerMarker.setImageResource(R.drawable.ic_pin_address_grab)
    }

    private fun centerMarkerLabel() {
        // Acts only when no map was ever created: it hides the fragment's own marker and centres
        // the first child of the map fragment's root, that child's leading text and its second
        // child.
        if (!::map.isInitialized) {
            binding.markerWrap.gone()
            if (::mapFragment.isInitialized) {
                val frame = mapFragment.view as ViewGroup
                var f = frame.getChildAt(0)
                if (f != null) {
                    val layout = f.layoutParams as FrameLayout.LayoutParams
                    layout.gravity = Gravity.CENTER
                    f.layoutParams = layout
                }

                val mainFrame = f as ViewGroup
                val mainFrameText = mainFrame.getChildAt(0) as TextView
                mainFrameText.gravity = Gravity.CENTER
                f = mainFrame.getChildAt(1)
                if (f != null) {
                    val mainFrameImage = f.layoutParams as LinearLayout.LayoutParams?
                    if (mainFrameImage != null) {
                        mainFrameImage.gravity = Gravity.CENTER
                        f.layoutParams = mainFrameImage
                    }
                }
            }
        }
    }

    /**
     * Callers must check that map is initialized, because this method does not.
     */
    private fun clearMapIdleListener() {
        map.setOnCameraIdleListener(null)
    }

    private fun setMapIdleListener() {
        if (::map.isInitialized) {
            map.setOnCameraIdleListener {
                // После остановки камеры
                binding.centerMarker.layoutParams.height = 118.dpToPx()
                binding.centerMarker.setImageResource(R.drawable.ic_pin_address)

                // Every time the camera stops, the presenter gets the map centre, which is the
                // point under the fixed pin.
                presenter.onMapMoved(map.cameraPosition.target)
            }
        }
    }

    private fun selectAddressButtonClick() {
        // The next button passes the start source to the presenter, which decides where to go.
        presenter.proceedFromStart(startFrom)
    }

    private fun closeClick() {
        presenter.checkUserCity()
    }

    private fun searchAddressClick() {
        // Request code 1; the current field text is passed as the starting query.
        context?.let { startActivityForResult(SearchAddressActivity.createIntent(it, binding.addressEdit.text.toString()), 1) }
    }

    private fun clearAddressClick() {
        presenter.selectAddress(null)
    }

    private fun selectCityClick() {
        presenter.showCities()
    }

    private fun loginClick() {
        // Request code 3; the result is handled in onActivityResult.
        context?.let { startActivityForResult(AuthEnterPhoneActivity.Navigator.createIntent(it), 3) }
    }

    private fun locationClick() {
        requestLocationPermission(showDeniedDialog = true)
    }

    private fun bottomSheetStateChanged() {
        presenter.setSplashMode(binding.sheet.isSheetShowing)
    }

    private fun locateClick() {
        if (::map.isInitialized) {
            lastLatLng?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 14f))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results with data are handled: 1 is search, 2 carries "is_deleted", 3 is
        // login.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                val address =
                    if (data.hasExtra("address")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("address", Address::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra("address") as? Address
                        }
                    } else null

                // If the "address" extra is absent, null is passed with true.
                presenter.selectAddress(address, true)
            } else if (requestCode == 2) {
                val isDeleted = data.getBooleanExtra("is_deleted", false)
                if (isDeleted) presenter.refreshAddresses()
            } else if (requestCode == 3) {
                val isSuccess = data.getBooleanExtra("login", false)
                if (isSuccess) {
                    // After login the screen leaves guest mode, shows the saved-address strip and
                    // refreshes it.
                    guestMode = false
                    updateSavedAddressesView()

                    val user: User? =
                        if (data.hasExtra("user")) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                data.getParcelableExtra("user", User::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                data.getParcelableExtra("user") as? User
                            }
                        } else null

                    val address = user?.address
                    if(address != null) {
                        // A user with an address leaves at once: from the splash to MainActivity,
                        // from an order back with that address, otherwise through
                        // setFavoriteState(false). A user without one continues through
                        // proceedFromStart with true.
                        when (startFrom) {
                            StartFrom.SPLASH -> showEmptyState()
                            StartFrom.MAKE_ORDER -> showAddressDetails(address)
                            else -> setFavoriteState(false)
                        }
                    } else presenter.proceedFromStart(startFrom, true)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is detached and the dialog dismissed before super, so no callback or
        // dialog outlives the view.
        presenter.detachView()
        distantAddressDialog?.dismiss()
        distantAddressDialog = null
        super.onDestroyView()
    }

    /**
     * Called from onViewCreated and after login. Signed-in users get a horizontal list, which the
     * presenter then refreshes.
     */
    private fun updateSavedAddressesView() {
        if (guestMode) {
            binding.frameLayoutSavedAddresses.gone()
            binding.btnLogin.show()
        } else {
            binding.frameLayoutSavedAddresses.show()
            binding.btnLogin.gone()

            binding.addressList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            presenter.refreshAddresses()
        }
    }
}
