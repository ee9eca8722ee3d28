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
import androidx.recyclerview.widget.r_2
import com.bumptech.glide.Glide
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import app.base.BaseActivity
import app.base.LocationFragment
import app.delegate.viewBinding
import app.ext.attachSnapHelper
import app.ext.dpToPx
import app.ext.show
import app.ext.toBitmap
import app.router.Route
import app.stores.StoreListAdapter
import app.stores.StoreListView
import app.stores.StorePresenter
import providers.SnapPositionListener
import providers.SnapScrollListener
import providers.makeSnackbar
import providers.onClick
import ru.teldevia.R
import ru.teldevia.data.model.Store
import app.binding.ClusterMarkerBinding
import ru.teldevia.databinding.FragmentStoreMapBinding
import app.binding.StoreMarkerBinding
import ru.teldevia.presentation.ui.store.detail.StoreActivity

/**
 * Map of stores with clustered markers and a horizontal snapping list below. A nonzero store id
 * shows one store; otherwise it searches by store type.
 */
class StoreMapFragment :
    LocationFragment(),
    k5.e_2,
    s8.c_2.f_2<Store>,
    StoreListView,
    k5.c_2.c_3 {
    override val binding: FragmentStoreMapBinding by viewBinding(BindingFactory())

    private lateinit var mapFragment: SupportMapFragment
    private lateinit var googleMap: k5.c_2
    private var mapControlsView: View? = null
    private var clusterManager: s8.c_2<Store>? = null
    private var userMarker: m5.f_2? = null
    private var areaCircle: m5.d_2? = null

    private val storeId: Long by lazy { arguments?.getLong(EXTRA_STORE_ID) ?: 0L }
    private val storeType: String? by lazy { arguments?.getString(EXTRA_STORE_TYPE) }
    /**
     * Falls back to Route.REST when the key is absent or the value is not a Route. SDK 33 and
     * later use the typed getParcelable.
     */
    private val route: Route by lazy {
        arguments
            ?.takeIf { args -> args.containsKey(EXTRA_ROUTE) }
            ?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(EXTRA_ROUTE, Route::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable(EXTRA_ROUTE) as? Route
                }
            }
            ?: Route.REST
    }

    @Inject
    lateinit var presenter: StorePresenter

    override fun b7(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_store_map,
        container,
        false,
    )

    override fun w7(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.w7(view, savedInstanceState)
        (activity as BaseActivity?)?.component()?.injectStoreMapPresenter(this)

        // Runs after injection, because presenter is lateinit and would throw if read before it is
        // set.
        presenter.attachView(this)

        mapFragment =
            (
                s4()
                    .findFragmentById(R.id.mapFragmentView)
            ) as SupportMapFragment
        mapFragment.y8(this)

        // Container of the map's built-in controls, found through the map's internal view ids
        val childView = mapFragment.view
        mapControlsView = (childView?.findViewById<View>("1".toInt())?.parent as View?)
            ?.findViewById("2".toInt())

        binding.btnCloseMap.onClick { activity?.onBackPressed() }

        binding.bottomStoreList.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
            ),
        )
        // Positions are reported only when scrolling settles, so each swipe gives the presenter
        // one selection instead of one per frame.
        binding.bottomStoreList.attachSnapHelper(
            r_2(),
            SnapScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : SnapPositionListener {
                override fun onSnapPositionChanged(position: Int) {
                    presenter.onStoreClicked(position)
                }
            },
        )

        // This first handler marks the camera as pending and requests location.
        // onLocationRequestStarted later replaces it with onLocateClicked.
        binding.btnLocation.setOnClickListener { view -> onRefreshClicked(view) }
    }

    override fun S6(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.S6(requestCode, resultCode, data)
        // 284 is the request code used when opening a store in showStores. A 386 result is passed
        // on to the host activity, which then finishes.
        if (requestCode == 284 && resultCode == 386) {
            val activity = requireActivity()
            activity.setResult(386)
            activity.finishAfterTransition()
        }
    }

    override fun onLocationReceived() {
        getLastLatLng()?.let(::showUserLocation2)
        // cameraPending is set only by the refresh button, so the camera follows a location fix
        // once per press.
        if (cameraPending) {
            getLastLatLng()?.let { location ->
                googleMap.c(
                    k5.b_2.a(
                        location,
                        CAMERA_ZOOM_LEVEL,
                    ),
                )
            }
            // Cleared even when no last location exists, so a later fix does not move the camera
            // unasked.
            cameraPending = false
        }
    }

    override fun onLocationUnavailable() {
    }

    override fun onLocationRequestStarted() {
        binding.btnLocation.setOnClickListener { view: View -> onLocateClicked(view) }
    }

    private fun onLocateClicked(view: View) {
        getLastLatLng()?.let { location ->
            googleMap.c(
                k5.b_2.a(
                    location,
                    CAMERA_ZOOM_LEVEL,
                ),
            )
        }
    }

    private fun onRefreshClicked(view: View) {
        cameraPending = true

        requestLocation()
    }

    private var cameraPending = false

    @SuppressLint("MissingPermission")
    override fun k1(googleMap: k5.c_2) {
        this.googleMap = googleMap

        // Moves the Google watermark to the top end corner of the map
        val gmWatermark =
            mapFragment
                .view
                ?.findViewWithTag<View>("GoogleWatermark")

        // Without a watermark view the layout stays as is. A rule value of 0 removes a rule and -1
        // (RelativeLayout.TRUE) sets it. Both START/LEFT and END/RIGHT are set so the placement
        // holds in left-to-right and right-to-left layouts.
        gmWatermark?.let { watermark ->
            val currentLayoutParams = watermark.layoutParams as RelativeLayout.LayoutParams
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
            watermark.layoutParams = currentLayoutParams
        }

        // This is the only place clusterManager is created. Until it exists, the null-safe calls
        // in showStores and o1 do nothing.
        clusterManager =
            s8.c_2<Store>(
                /* context = */ context,
                /* map = */ this.googleMap,
            ).also { it.k(this) }

        clusterManager?.l(ClusterRenderer())

        this.googleMap.g().b(false)
        this.googleMap.g().a(false)

        this.googleMap.m(clusterManager)
        this.googleMap.i(this)

        // Either one store is loaded or stores are searched; a null storeType is passed through
        // unchanged.
        if (storeId != 0L) {
            presenter.loadStore(storeId)
        } else {
            presenter.searchStores(storeType)
        }
        presenter.loadUser()
        requestLocation()
    }

    private fun showUserLocation2(position: LatLng) {
        userMarker?.e()
        val marker =
            m5.g_2().n0(position).i(0.5f, 0.5f).j0(
                createMarkerIcon(requireContext(), R.drawable.ic_pin_user),
            )
        // userMarker keeps only the latest marker from this method. Markers added in
        // showUserLocation are not tracked.
        userMarker = googleMap.b(marker)
    }

    override fun showUserLocation(position: LatLng) {
        val marker =
            m5.g_2()
                .n0(position)
                .i(0.5f, 1f)
                .j0(
                    createMarkerIcon(requireContext(), R.drawable.ic_pin_address_clean),
                )
        googleMap.b(marker)
    }

    override fun moveCamera(
        point: LatLng,
        radius: Double,
    ) {
        areaCircle?.a()
        val options = m5.e_2()
        options.i(point)
        options.j0(radius)
        options.k0(ContextCompat.getColor(requireContext(), R.color.area_border_color))
        options.j(ContextCompat.getColor(requireContext(), R.color.area_fill_color))
        options.l0(2f)
        // areaCircle holds only the latest circle built from these options.
        areaCircle = googleMap.a(options)
    }

    override fun o1() {
        clusterManager?.o1()
    }

    override fun showStores(stores: List<Store>) {
        clusterManager?.d()
        clusterManager?.c(stores)
        clusterManager?.f()

        // For an empty list the adapter and selection keep their previous state.
        if (stores.isNotEmpty()) {
            val adapter = StoreListAdapter(stores)
            adapter.setListener { store ->
                val intent: Intent = StoreActivity.createIntent(this.requireContext(), store.id)
                this.startActivityForResult(intent, 284)
            }
            binding.bottomStoreList.setAdapter(adapter)
            // Picks the nearest store. For distances 1.2, 0.4 and 3.0 it picks the second; ties go
            // to the first in the list.
            val store0 = stores.minByOrNull { it.distance }
            store0?.let { X0(it) }
        }
    }

    override fun showNoInternet() {
        showError(
            getString(R.string.error_no_internet_message),
        )
    }

    override fun highlightStore(index: Int) {
        // Posting defers the scroll until after the pending layout, so the index applies to the
        // current adapter.
        binding.bottomStoreList.post { scrollListTo(index) }
    }

    private fun scrollListTo(index: Int) {
        binding.bottomStoreList.z1(index)
    }

    override fun openStore(store: Store) {
        showStore(store)
        googleMap.c(
            k5.b_2.a(
                store.position,
                CAMERA_ZOOM_LEVEL,
            ),
        )
    }

    private fun showStore(store: Store) {
        // The bottom list is shown only in search mode. A single-store screen keeps it hidden.
        if (storeId == 0L) {
            binding.bottomStoreList.show()
        }
        googleMap.c(
            k5.b_2.a(
                store.position,
                CAMERA_ZOOM_LEVEL,
            ),
        )
        presenter.onMapClicked(store.position)
    }

    override fun e7() {
        // Detached before super so the presenter does not call back into a view that is being torn
        // down.
        presenter.detachView()

        super.e7()
    }

    override fun showError(message: String?) {
        makeSnackbar(
            message ?: getString(R.string.error_internet),
        )?.show()
    }

    /**
     * Always returns true after selecting the store.
     */
    override fun X0(store: Store): Boolean {
        showStore(store)
        presenter.selectStore(store.id)
        return true
    }

    private inner class ClusterRenderer :
        u8.f_2<Store>(
            context,
            googleMap,
            clusterManager,
        ) {
        /**
         * The image is loaded at a fixed 52dp square. Errors while redrawing are swallowed and
         * leave the placeholder icon in place.
         */
        private inner class ClusterIconTarget(
            val markerBinding: StoreMarkerBinding,
            val marker: m5.f_2,
            width: Int,
            height: Int,
        ) : b3.c_2<Bitmap>(width, height) {
            override fun h(placeholder: Drawable?) {
            }

            override fun a(
                resource: Bitmap,
                transition: c3.b_2<in Bitmap>?,
            ) {
                try {
                    markerBinding.markerImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    markerBinding.markerImage.setImageBitmap(resource)
                    marker.g(m5.c_2.a(markerBinding.root.toBitmap()))
                    marker.f(0.5f, 1f)
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * A placeholder icon is drawn first. The Glide result replaces it when the load finishes.
         */
        override fun V(
            item: Store,
            marker: m5.f_2,
        ) {
            super.V(item, marker)

            context?.let { context ->
                LayoutInflater.from(context)?.let {
                    val binding = StoreMarkerBinding.inflate(LayoutInflater.from(requireContext()))
                    try {
                        binding.markerImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.markerImage.setImageResource(R.drawable.ic_placeholder_m)
                        marker.g(m5.c_2.a(binding.root.toBitmap()))
                        marker.f(0.5f, 1f)
                    } catch (ignored: Exception) {
                    }
                    Glide
                        .with(context)
                        .j()
                        .K0(item.icon)
                        .d()
                        .E0(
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

        override fun U(
            cluster: s8.a_2<Store>,
            markerOptions: m5.g_2,
        ) {
            super.U(cluster, markerOptions)

            context?.let { context ->
                LayoutInflater.from(context)?.let {
                    val binding = ClusterMarkerBinding.inflate(LayoutInflater.from(requireContext()))
                    binding.textViewClusterSize.text =
                        if (cluster.a() > 99) {
                            getString(
                                R.string.marker_cluster_max_size,
                            )
                        } else {
                            cluster.a().toString()
                        }
                    markerOptions.j0(
                        m5.c_2.a(binding.root.toBitmap()),
                    )
                }
            }
        }

        /**
         * Clusters are formed only from two or more stores, so a single store keeps its own
         * marker.
         */
        override fun a0(cluster: s8.a_2<Store>): Boolean = cluster.a() >= 2
    }

    /**
     * Returns null when the drawable cannot be loaded. Bounds must match the bitmap, or draw
     * paints into empty bounds. A drawable without an intrinsic size (-1) makes createBitmap
     * throw.
     */
    private fun createMarkerIcon(
        context: Context,
        @DrawableRes resId: Int,
    ) = ContextCompat.getDrawable(context, resId)?.run {
        this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
        Bitmap
            .createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
            .also {
                this.draw(Canvas(it))
            }.let { m5.c_2.a(it) }
    }

    companion object {
        /**
         * The same zoom is used for every camera move on this screen.
         */
        private const val CAMERA_ZOOM_LEVEL = 14f
        private const val EXTRA_STORE_ID = "store_id"
        private const val EXTRA_STORE_TYPE = "store_type"
        private const val EXTRA_ROUTE = "route"

        /**
         * Leaves route at its REST default and storeType null.
         */
        fun newInstanceForStore(storeId: Long) =
            StoreMapFragment().apply {
                arguments =
                    Bundle().apply {
                        putLong(EXTRA_STORE_ID, storeId)
                    }
            }

        /**
         * Passes no store id, so the fragment starts in search mode.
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
