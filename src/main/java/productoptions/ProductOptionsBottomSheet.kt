/*
 * Bottom sheet that lets the user edit the option counts of one cart product and save them. The
 * product arrives through the fragment arguments and is read lazily by cart. onViewCreated injects
 * and attaches the presenter before filling the list, so setupOptionsList runs after attachView.
 * Save passes the adapter's counts to the presenter, whose callbacks switch the loading view and,
 * on success, dismiss the sheet and run onDismissListener.
 */
package productoptions

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.base.LifecycleBottomSheet
import app.binding.FragmentProductOptionsBottomSheetBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.show
import app.options.OptionsInfoFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.ProductInCart

class ProductOptionsBottomSheet : LifecycleBottomSheet(), ProductOptionsView {

    @Inject
    lateinit var presenter: ProductOptionsPresenter

    /**
     * Reads the product back from the arguments with the typed getParcelable on API 33 and newer,
     * and with the older cast form below that. It is null when no argument was set.
     */
    private val cart by lazy {
        val bundle = arguments
        if (bundle != null && bundle.containsKey(KEY_PRODUCT_IN_CART)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_PRODUCT_IN_CART, ProductInCart::class.java)
            } else {
                bundle.getParcelable<Parcelable>(KEY_PRODUCT_IN_CART) as? ProductInCart
            }
        } else {
            null
        }
    }

    private val adapter = ProductOptionsAdapter()

    /**
     * Runs after a successful save has dismissed the sheet; it does nothing by default.
     */
    var onDismissListener = { }

    val binding: FragmentProductOptionsBottomSheetBinding by viewBinding(FragmentProductOptionsBottomSheetBinding::bind)

    companion object {
        private const val KEY_PRODUCT_IN_CART = "extra_product_in_cart"

        /**
         * The product is put in a Bundle passed to setArguments under KEY_PRODUCT_IN_CART, which
         * cart reads back.
         */
        fun newInstance(productInCart: ProductInCart) =
            ProductOptionsBottomSheet().apply {
                setArguments(
                    Bundle().apply {
                        putParcelable(KEY_PRODUCT_IN_CART, productInCart)
                    }
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle(STYLE_NO_FRAME, 0)
        // The show listener expands the sheet fully once the dialog appears.
        dialog?.setOnShowListener{ di-> expandBottomSheet(di) }
        return inflater.inflate(R.layout.fragment_product_options_bottom_sheet, container, false)
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // With skipCollapsed set, the sheet does not stop at its collapsed height.
        behavior.setSkipCollapsed(true)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    private fun setupOptionsList() {
        // Nothing is set up when the product or its options are missing, which leaves the list
        // empty and Save unbound.
        cart?.options?.let {
            binding.recyclerViewOptions.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerViewOptions.adapter = adapter
            adapter.setOptions(it.items)

            binding.textViewOptionName.text = it.title
            binding.textViewOptionDescription.text = htmlToSpanned(it.description)

            binding.buttonSaveOptions.bind {
                // Sends the product id together with every item's current count, not only the
                // items that changed.
                presenter.saveOptions(cart!!.id, adapter.buildOptionsWithQuantities())
            }
            binding.imageViewOptionsInfo.bind {
                presenter.onInfoClick()
            }
        }
    }

    override fun showLoading() {
        binding.viewLoadingOptionsBottomSheet.gone()
    }

    override fun hideLoading() {
        binding.viewLoadingOptionsBottomSheet.show()
    }

    override fun showOptionsInfo() {
        cart?.options?.let { options ->
            OptionsInfoFragment.newInstance(options.items, options.title)
                .show(requireFragmentManager(), "${options}")
        }
    }

    override fun onOptionsSaved() {
        // Dismisses the sheet first, then notifies the owner through onDismissListener.
        dismiss()
        onDismissListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as KeyboardActivity?)?.activityComponent?.injectProfilePresenter(this)
        presenter.attachView(this)
        setupOptionsList()
    }
}
