/*
 * Shows stores as clustered markers on a Google map, with a horizontal store list under it that
 * snaps to one card at a time, and acts as the view that StorePresenter drives. onViewCreated
 * injects and attaches the presenter and asks for the map asynchronously. onMapReady then builds
 * the ClusterManager, asks the presenter for one store (when a non-zero id was passed) or for a
 * search by store type, loads the user and requests location. The presenter answers through
 * callbacks such as showStores, moveCamera and highlightStore. Marker taps and list snaps both
 * report back to the presenter. googleMap and clusterManager exist only after onMapReady, which is
 * why several callbacks check them first.
 */
package ru.teldevia.presentation.ui.store.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import javax.inject.Inject
import app.base.BaseActivity
import app.base.LocationFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.attachSnapHelper
import app.ext.dpToPx
import app.ext.show
import app.ext.toBitmap
import app.router.Route
import app.snap.OnSnapPositionChangeListener
import app.snap.SnapOnScrollListener
import app.stores.StoreListAdapter
import app.stores.StoreListView
import app.stores.StorePresenter
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import app.binding.ClusterMarkerBinding
import ru.teldevia.databinding.FragmentStoreMapBinding
import app.binding.StoreMarkerBinding
import ru.teldevia.presentation.ui.store.detail.StoreActivity

/**
 * The same instance receives map events (cluster item clicks, camera idle) as well as presenter
 * callbacks.
 */
class StoreMapFragment :
    LocationFragment(),
    OnMapReadyCallback,
    ClusterManager.OnClusterItemClickListener<Store>,
    StoreListView,
    GoogleMap.OnCameraIdleListener {
    /**
     * The factory calls requireView, so reading this before onCreateView returns, or after the
     * view is destroyed, throws.
     */
    val binding: FragmentStoreMapBinding by viewBinding(BindingFactory())

    private lateinit var mapFragment: SupportMapFragment
    /**
     * Assigned in onMapReady; paths that can run earlier guard with isInitialized.
     */
    private lateinit var googleMap: GoogleMap
    private var mapControlsView: View? = null
    /**
     * Stays null until onMapReady, so calls made through it before then are skipped.
     */
    private var clusterManager: ClusterManager<Store>? = null
    /**
     * Only one own-position marker is kept, because showUserLocation2 removes the previous one
     * before adding a new one.
     */
    private var userMarker: Marker? = null
    /**
     * moveCamera removes the previous circle, so at most one search area is drawn.
     */
    private var areaCircle: Circle? = null

    /**
     * 0L, also used when there are no arguments, means no single store was requested, and a search
     * by storeType runs instead.
     */
    private val storeId: Long by lazy { arguments?.getLong(EXTRA_STORE_ID) ?: 0L }
    private val storeType: String? by lazy { arguments?.getString(EXTRA_STORE_TYPE) }
    /**
     * Falls back to Route.REST when the key is missing or the stored value is not a Route.
     */
    private val route: Route by lazy {
        arguments
            ?.takeIf { args -> args.containsKey(EXTRA_ROUTE) }
            ?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    // The typed overload of getParcelable exists only from API 33.
                    args.getParcelable(EXTRA_ROUTE, Route::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable(EXTRA_ROUTE) as? Route
                }
            }
            ?: Route.REST
    }

    /**
     * Filled by the activity component in onViewCreated, which must happen before attachView and
     * every other presenter call.
     */
    @Inject
    lateinit var presenter: StorePresenter

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_store_map,
        container,
        false,
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.activityComponent?.injectStoreMapPresenter(this)

        // Attached before any load is started, so the presenter has a view to answer; it is
        // detached in onDestroyView.
        presenter.attachView(this)

        // The layout must hold a SupportMapFragment under this id; the non-null cast throws
        // otherwise.
        mapFragment =
            (
                childFragmentManager
                    .findFragmentById(R.id.mapFragmentView)
            ) as SupportMapFragment
        // onMapReady is called back later and does most of the setup.
        mapFragment.getMapAsync(this)
        // Without Play services no map comes, but the stores still fill the list below.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) != ConnectionResult.SUCCESS) {
            // Same choice as in onMapReady: a non-zero storeId loads that store, otherwise a
            // search by storeType runs.
            if (storeId != 0L) presenter.loadStore(storeId) else presenter.searchStores(storeType)
        }

        // Container of the map's built-in controls, found through the map's internal view ids
        val childView = mapFragment.view
        mapControlsView = (childView?.findViewById<View>("1".toInt())?.parent as View?)
            ?.findViewById("2".toInt())

        // Closing goes through the activity's back handling rather than removing this fragment
        // directly.
        binding.btnCloseMap.bind { activity?.onBackPressed() }

        binding.bottomStoreList.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
            ),
        )
        // PagerSnapHelper settles on one card, and the snapped index goes to
        // presenter.onStoreClicked, so swiping the list drives the selection.
        binding.bottomStoreList.attachSnapHelper(
            PagerSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChanged(position: Int) {
                    presenter.onStoreClicked(position)
                }
            },
        )

        // At first the button triggers a location refresh; onLocationRequestStarted later swaps in
        // onLocateClicked.
        binding.btnLocation.setOnClickListener { view -> onRefreshClicked(view) }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 284 is the request code used when showStores starts StoreActivity. When that screen
        // returns 386, the same result is passed to this activity, which then closes, so the
        // result travels one level further up.
        if (requestCode == 284 && resultCode == 386) {
            val activity = requireActivity()
            activity.setResult(386)
            activity.finishAfterTransition()
        }
    }

    /**
     * Does nothing until the map exists. Every fix redraws the own-position marker, but the camera
     * moves only when a refresh set cameraPending.
     */
    override fun onLocationReceived() {
        if (!::googleMap.isInitialized) return
        lastLatLng?.let(::showUserLocation2)
        if (cameraPending) {
            lastLatLng?.let { location ->
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        location,
                        CAMERA_ZOOM_LEVEL,
                    ),
                )
            }
            // Cleared even when no position was known, so later fixes do not pull the camera back.
            cameraPending = false
        }
    }

    override fun onLocationUnavailable() {
    }

    override fun onLocationRequestStarted() {
        binding.btnLocation.setOnClickListener { view: View -> onLocateClicked(view) }
    }

    /**
     * Centres on the last known position at CAMERA_ZOOM_LEVEL, and does nothing when no position
     * has arrived yet.
     */
    private fun onLocateClicked(view: View) {
        lastLatLng?.let { location ->
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location,
                    CAMERA_ZOOM_LEVEL,
                ),
            )
        }
    }

    /**
     * Sets the flag first so that the fix arriving after the permission request animates the
     * camera in onLocationReceived.
     */
    private fun onRefreshClicked(view: View) {
        cameraPending = true

        requestLocationPermission()
    }

    /**
     * True from a refresh tap until the next location fix is handled in onLocationReceived.
     */
    private var cameraPending = false

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Moves the Google watermark to the top end corner of the map
        val gmWatermark =
            mapFragment
                .view
                ?.findViewWithTag<View>("GoogleWatermark")

        gmWatermark?.let { watermark ->
            val currentLayoutParams = watermark.layoutParams as RelativeLayout.LayoutParams
            // RelativeLayout.TRUE is -1 and 0 removes a rule, so the bottom and start anchors are
            // dropped and the top and end anchors are set; both the LEFT/RIGHT and the START/END
            // forms are written.
            currentLayoutParams.apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
                addRule(RelativeLayout.ALIGN_PARENT_END, -1)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                topMargin = 8.dpToPx()
                marginEnd = 8.dpToPx()
            }
            // Assigning the params again makes the view lay itself out with the changed rules.
            watermark.layoutParams = currentLayoutParams
        }

        // This is the only place clusterManager is created. Until it exists, the null-safe calls
        // in showStores and onCameraIdle do nothing.
        clusterManager =
            ClusterManager<Store>(
                /* context = */ context,
                /* map = */ this.googleMap,
            ).also { it.setOnClusterItemClickListener(this) }

        // Must follow the assignment above, because ClusterRenderer's constructor passes
        // clusterManager and googleMap to DefaultClusterRenderer.
        clusterManager?.setRenderer(ClusterRenderer())

        // The layout has its own btnLocation, so the map's built-in button is hidden.
        this.googleMap.uiSettings.isMyLocationButtonEnabled = false
        this.googleMap.uiSettings.isCompassEnabled = false

        // Marker taps go to the ClusterManager, which hands taps on single stores to
        // onClusterItemClick.
        this.googleMap.setOnMarkerClickListener(clusterManager)
        // Each pan or zoom that settles is forwarded to the ClusterManager in onCameraIdle so the
        // clusters are recomputed.
        this.googleMap.setOnCameraIdleListener(this)

        if (storeId != 0L) {
            presenter.loadStore(storeId)
        } else {
            presenter.searchStores(storeType)
        }
        // Loading the user and requesting location wait for the map, because their callbacks draw
        // on it.
        presenter.loadUser()
        requestLocationPermission()
    }

    /**
     * Anchored at its centre (0.5, 0.5), so the icon's middle sits on the position.
     */
    private fun showUserLocation2(position: LatLng) {
        userMarker?.remove()
        val marker =
            MarkerOptions().position(position).anchor(0.5f, 0.5f).icon(
                createMarkerIcon(requireContext(), R.drawable.ic_pin_user),
            )
        userMarker = googleMap.addMarker(marker)
    }

    /**
     * Anchored at the bottom centre (0.5, 1), so the tip of the pin marks the point.
     */
    override fun showUserLocation(position: LatLng) {
        val marker =
            MarkerOptions()
                .position(position)
                .anchor(0.5f, 1f)
                .icon(
                    createMarkerIcon(requireContext(), R.drawable.ic_pin_address_clean),
                )
        googleMap.addMarker(marker)
    }

    override fun moveCamera(
        point: LatLng,
        radius: Double,
    ) {
        areaCircle?.remove()
        val options = CircleOptions()
        options.center(point)
        // CircleOptions takes the radius in metres, so 1000.0 draws a 1 km area, while the zoom
        // below stays fixed at 14 whatever the radius.
        options.radius(radius)
        options.strokeColor(ContextCompat.getColor(requireContext(), R.color.area_border_color))
        options.fillColor(ContextCompat.getColor(requireContext(), R.color.area_fill_color))
        options.strokeWidth(2f)
        areaCircle = googleMap.addCircle(options)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, CAMERA_ZOOM_LEVEL))
    }

    override fun onCameraIdle() {
        clusterManager?.onCameraIdle()
    }

    /**
     * Replaces all cluster items instead of merging and then reclusters. Before onMapReady the
     * cluster calls are skipped, but the list is still filled. An empty result leaves the previous
     * adapter in place.
     */
    override fun showStores(stores: List<Store>) {
        clusterManager?.clearItems()
        clusterManager?.addItems(stores)
        clusterManager?.cluster()

        if (stores.isNotEmpty()) {
            val adapter = StoreListAdapter(stores)
            adapter.setListener { store ->
                val intent: Intent = StoreActivity.createIntent(this.requireContext(), store.id)
                // Uses request code 284, which onActivityResult checks.
                this.startActivityForResult(intent, 284)
            }
            binding.bottomStoreList.setAdapter(adapter)
            // The nearest store is selected automatically: distances of 1200, 300 and 800 select
            // the store at 300.
            val store0 = stores.minByOrNull { it.distance }
            store0?.let { onClusterItemClick(it) }
        }
    }

    override fun showNoInternet() {
        showError(
            getString(R.string.error_no_internet_message),
        )
    }

    override fun highlightStore(index: Int) {
        // Posted so the scroll runs on a later main-thread turn, after the layout that a new
        // adapter queues.
        binding.bottomStoreList.post { scrollListTo(index) }
    }

    private fun scrollListTo(index: Int) {
        binding.bottomStoreList.smoothScrollToPosition(index)
    }

    override fun openStore(store: Store) {
        showStore(store)
        if (::googleMap.isInitialized) googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                store.position,
                CAMERA_ZOOM_LEVEL,
            ),
        )
    }

    private fun showStore(store: Store) {
        // The list is shown only in multi-store mode; with a single requested store it keeps its
        // layout visibility.
        if (storeId == 0L) {
            binding.bottomStoreList.show()
        }
        if (::googleMap.isInitialized) googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                store.position,
                CAMERA_ZOOM_LEVEL,
            ),
        )
        // Reports the store's position to the presenter as a map click, after the camera has
        // started moving.
        presenter.onMapClicked(store.position)
    }

    override fun onDestroyView() {
        // Detached before the view is torn down, so presenter callbacks stop reaching views that
        // are going away.
        presenter.detachView()

        super.onDestroyView()
    }

    /**
     * A null message falls back to the generic error text; makeSnackbar may return null, in which
     * case nothing is shown.
     */
    override fun showError(message: String?) {
        makeSnackbar(
            message ?: getString(R.string.error_internet),
        )?.show()
    }

    override fun onClusterItemClick(store: Store): Boolean {
        showStore(store)
        presenter.selectStore(store.id)
        // Returning true consumes the tap, so the map's default marker handling does not also run.
        return true
    }

    /**
     * An inner class, so it reads the fragment's context, googleMap and clusterManager; it is
     * created only in onMapReady, after both are set.
     */
    private inner class ClusterRenderer :
        DefaultClusterRenderer<Store>(
            context,
            googleMap,
            clusterManager,
        ) {
        /**
         * Glide target sized 52dp square that draws the loaded image into the marker's layout and
         * turns the whole layout into the marker icon.
         */
        private inner class ClusterIconTarget(
            val markerBinding: StoreMarkerBinding,
            val marker: Marker,
            width: Int,
            height: Int,
        ) : CustomTarget<Bitmap>(width, height) {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                // Any failure here leaves the placeholder icon set in onClusterItemRendered.
                try {
                    markerBinding.markerImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    markerBinding.markerImage.setImageBitmap(resource)
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBinding.root.toBitmap()))
                    marker.setAnchor(0.5f, 1f)
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Uses a two-step icon: a placeholder drawn at once, then Glide loads item.icon into the
         * same binding and replaces the icon when it arrives.
         */
        override fun onClusterItemRendered(
            item: Store,
            marker: Marker,
        ) {
            super.onClusterItemRendered(item, marker)

            context?.let { context ->
                LayoutInflater.from(context)?.let {
                    val binding = StoreMarkerBinding.inflate(LayoutInflater.from(requireContext()))
                    try {
                        binding.markerImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.markerImage.setImageResource(R.drawable.ic_placeholder_m)
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap()))
                        marker.setAnchor(0.5f, 1f)
                    } catch (ignored: Exception) {
                    }
                    Glide
                        .with(context)
                        .asBitmap()
                        .load(item.icon)
                        .centerInside()
                        .into(
                            ClusterIconTarget(
                                markerBinding = binding,
                                marker = marker,
                                width = 52.dpToPx(),
                                height = 52.dpToPx(),
                            ),
                        )
                }
            }
        }

        override fun onBeforeClusterRendered(
            cluster: Cluster<Store>,
            markerOptions: MarkerOptions,
        ) {
            super.onBeforeClusterRendered(cluster, markerOptions)

            context?.let { context ->
                LayoutInflater.from(context)?.let {
                    val binding = ClusterMarkerBinding.inflate(LayoutInflater.from(requireContext()))
                    // Counts above 99 show the capped text marker_cluster_max_size: 150 stores
                    // show that string, while 42 shows "42".
                    binding.textViewClusterSize.text =
                        if (cluster.size > 99) {
                            getString(
                                R.string.marker_cluster_max_size,
                            )
                        } else {
                            cluster.size.toString()
                        }
                    markerOptions.icon(
                        BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap()),
                    )
                }
            }
        }

        /**
         * Any two or more stores drawn close together become one cluster; a single store is always
         * its own marker.
         */
        override fun shouldRenderAsCluster(cluster: Cluster<Store>): Boolean = cluster.size >= 2
    }

    /**
     * Returns null when the drawable cannot be loaded. Otherwise it paints the drawable at its
     * intrinsic size into an ARGB_8888 bitmap.
     */
    private fun createMarkerIcon(
        context: Context,
        @DrawableRes resId: Int,
    ) = ContextCompat.getDrawable(context, resId)?.run {
        // draw uses the bounds, so without this a drawable with empty bounds would paint nothing.
        this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
        Bitmap
            .createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
            .also {
                this.draw(Canvas(it))
            }.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    companion object {
        /**
         * Shared by every camera move on this screen.
         */
        private const val CAMERA_ZOOM_LEVEL = 14f
        private const val EXTRA_STORE_ID = "store_id"
        private const val EXTRA_STORE_TYPE = "store_type"
        private const val EXTRA_ROUTE = "route"

        /**
         * Opens the map for one store; with no type or route set, storeType is null and route
         * falls back to Route.REST.
         */
        fun newInstanceForStore(storeId: Long) =
            StoreMapFragment().apply {
                arguments =
                    Bundle().apply {
                        putLong(EXTRA_STORE_ID, storeId)
                    }
            }

        /**
         * No store id is stored, so storeId reads as 0L and the screen runs a search by storeType.
         */
        fun newInstanceForRoute(
            route: Route,
            storeType: String?,
        ) = StoreMapFragment().apply {
            arguments =
                Bundle().apply {
                    putParcelable(EXTRA_ROUTE, route)
                    putString(EXTRA_STORE_TYPE, storeType)
                }
        }
    }
}
