/*
 * Shows a bottom-sheet dialog that pages through product cards for one store, with an optional
 * store header above the pager. The companion show packs the ids, start page, store and flags into
 * arguments, and the properties below read them back. In onViewCreated the presenter is injected
 * and attached, the header is drawn and the ids go to the presenter, which calls back
 * showProductCards to build the pager. The store is read from arguments on every access, so
 * setStore changes what later reads see.
 */
package productcard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity
import app.base.EventFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.dpToPx
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import app.ui.bottomsheet.ViewPagerBottomSheetBinder
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialog
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.databinding.FragmentProductCardBottomBinding
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment

class ProductCardBottomSheetFragment : EventFragment(), ProductCardView {

    companion object {
        private const val ARG_PRODUCT_ID = "ru.teldevia.presentation.ui.productcard.arg_product_id"
        private const val ARG_POSITION = "ru.teldevia.presentation.ui.productcard.arg_position"
        private const val ARG_STORE = "ru.teldevia.presentation.ui.productcard.arg_store"
        private const val ARG_NEED_SHOW_STORE = "ru.teldevia.presentation.ui.productcard.arg_need_show_store"
        private const val ARG_NEED_SHOW_RECOMMENDED = "ru.teldevia.presentation.ui.productcard.arg_need_show_recommended"
        private const val TAG = "ru.teldevia.presentation.ui.productcard.tag_product_card"

        /**
         * Makes a new instance on each call. A null productIds is stored as a null array, and the
         * presenter then neither tracks nor shows anything.
         */
        fun show(
            productIds: List<Long>?,
            position: Int,
            fragmentManager: FragmentManager,
            store: Store,
            needShowStore: Boolean,
            needShowRecommended: Boolean
        ) {
            val fragment = ProductCardBottomSheetFragment()
            val bundle = Bundle()
            bundle.putLongArray(ARG_PRODUCT_ID, productIds?.toLongArray())
            bundle.putInt(ARG_POSITION, position)
            bundle.putParcelable(ARG_STORE, store)
            bundle.putBoolean(ARG_NEED_SHOW_STORE, needShowStore)
            bundle.putBoolean(ARG_NEED_SHOW_RECOMMENDED, needShowRecommended)
            fragment.arguments = bundle
            fragment.show(fragmentManager, TAG)
        }
    }

    /**
     * Set by the activity component injection in onViewCreated, so using it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductCardPresenter

    /**
     * Assigned only in showProductCards, after the presenter delivers the ids.
     */
    private lateinit var pagerAdapter: ProductCardPagerAdapter

    val binding: FragmentProductCardBottomBinding by viewBinding(FragmentProductCardBottomBinding::bind)

    /**
     * Lazy, so arguments are read once on first access. It is null when no id array was passed.
     */
    private val productIds: List<Long>? by lazy {
        arguments?.getLongArray(ARG_PRODUCT_ID)?.toList()
    }

    private val position by lazy {
        // getInt already returns 0 for a missing key, and the elvis covers missing arguments.
        arguments?.getInt(ARG_POSITION) ?: 0
    }

    private val needShowStore by lazy {
        // Both the key default and the elvis give true, so missing arguments show the store
        // header.
        arguments?.getBoolean(ARG_NEED_SHOW_STORE, true) ?: true
    }

    private val needShowRecommended by lazy {
        arguments?.getBoolean(ARG_NEED_SHOW_RECOMMENDED, true) ?: true
    }

    /**
     * Unlike the lazy fields, this is re-read on every access, so a Store written by setStore is
     * seen by later reads. The !! throws NullPointerException when the key is absent or holds
     * something other than a Store.
     */
    private val store: Store
        get() {
            val bundle = arguments
            var parcelable: Store? = null
            if (bundle != null && bundle.containsKey(ARG_STORE)) {
                // The typed getter is only available since API 33
                parcelable = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable(ARG_STORE, Store::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_STORE) as? Store
                }
            }
            return parcelable!!
        }

    /**
     * This does nothing if arguments are null. It does not redraw the header or the adapter's
     * pages, which keep the old store.
     */
    fun setStore(store: Store) {
        arguments?.putParcelable(ARG_STORE, store)

        if (parentFragment is StoreDetailFragment) {
            (parentFragment as StoreDetailFragment).updateStore(store)
        }
    }

    /**
     * Uses binding, so it needs the view to exist; the same holds for disablePaging.
     */
    fun enablePaging() {
        binding.pagerProduct.setSwipeLocked(false)
    }

    fun disablePaging() {
        binding.pagerProduct.setSwipeLocked(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle(STYLE_NO_FRAME, 0)
        // The listener fires once the dialog is shown, so the sheet opens fully expanded.
        dialog?.setOnShowListener { expandBottomSheet(it) }
        return inflater.inflate(R.layout.fragment_product_card_bottom, container, false)
    }

    override fun onDestroy() {
        // Lets the parent fragment react to the card going away
        parentFragment?.onActivityResult(347, Activity.RESULT_OK, null)
        super.onDestroy()
    }

    private fun expandBottomSheet(di: DialogInterface) {
        // This cast throws ClassCastException unless the dialog is a ViewPagerBottomSheetDialog.
        val dialog = di as ViewPagerBottomSheetDialog
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            ViewPagerBottomSheetBehavior.from(sheet).apply {
                setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED)
                // With collapsed skipped, dragging down hides the sheet instead of stopping at a
                // peek height.
                setSkipCollapsed(true)
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun updateStoreView(): Unit = with(binding) {
        if (needShowStore) {
            store.let {
                // The badge shows only for positive bonuses. For example, bonuses 50 with minOrder
                // 100 gets the white gold-bordered background, while bonuses 150 gets the light
                // gold one.
                if (it.bonuses > 0) {
                    textStorePoints.setBackgroundResource(
                        if (it.bonuses < it.minOrder)
                            R.drawable.bg_rounded_white_8_border_gold
                        else
                            R.drawable.bg_rounded_light_gold_8
                    )

                    textStorePoints.text = formatPriceLong(it.bonuses)
                    textStorePoints.show()
                } else textStorePoints.gone()

                imageKitchen.loadImage(it.image)
                textNameKitchen.text = it.storeTitle
                updateOpenStatus()
                // Only restaurant and flowers-and-gifts types get their own label; every other
                // type falls back to the generic one.
                textKitchenType.setText(
                    when (it.type) {
                        Store.StoreType.RESTAURANT.type -> R.string.continue_ordering_at_restaurant
                        Store.StoreType.FLOWERS_AND_GIFTS.type -> R.string.continue_ordering_at_store
                        else -> R.string.continue_ordering
                    }
                )

                // The click reads store again and opens GinzaShopActivity or StoreActivity for
                // store.id. It starts from the host activity with request code 284, so the result
                // goes to the activity, not to this fragment.
                layoutStore.bind {
                    requireActivity().startActivityForResult(
                        when (store.type) {
                            Store.StoreType.GINZA_SHOP.type -> GinzaShopActivity.createIntent(requireContext())
                            else -> StoreActivity.createIntent(requireContext(), store.id)
                        }, 284
                    )
                }
            }
        } else {
            binding.layoutStore.gone()
            // With the header hidden, the pager padding is set to zero.
            binding.pagerProduct.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Reads store afresh, so calling it after setStore shows the new open state.
     */
    fun updateOpenStatus() = with(binding) {
        viewOpen.setBackgroundResource(
            if (store.open) R.drawable.ic_store_open
            else R.drawable.ic_store_close
        )
    }

    /**
     * Order matters here. The presenter must be injected before attachView, and loadProducts calls
     * showProductCards right away, which needs the binding and the lazy arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewPagerBottomSheetBinder.attachToPager(binding.pagerProduct)
        (activity as BaseActivity?)?.activityComponent?.injectContactsPresenter(this)
        presenter.attachView(this)
        updateStoreView()
        presenter.loadProducts(productIds)
    }

    override fun showProductCards(productIds: List<Long>) {
        // childFragmentManager makes the pages children of this dialog fragment, and each page
        // gets the store as it is at this moment.
        pagerAdapter = ProductCardPagerAdapter(
            childFragmentManager,
            productIds,
            store,
            needShowStore,
            needShowRecommended
        )

        binding.pagerProduct.adapter = pagerAdapter
        // This is set after the adapter so the pager can move to the start page.
        binding.pagerProduct.currentItem = position
        // A negative margin makes neighbouring pages overlap by 12dp.
        binding.pagerProduct.pageMargin = (-12).dpToPx()
    }
}
