/*
 * Shows a bottom sheet in one of two payment states, chosen by the AlteLinType that Launcher.show
 * stores in the arguments. Once the view exists, the presenter is injected and attached. The
 * matching bind method then sets the texts, shows or hides the progress indicator and wires both
 * buttons.
 */
package altelin

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.base.BaseView
import app.base.KeyboardActivity
import app.base.LifecycleBottomSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.teldevia.R
import ru.teldevia.databinding.FragmentAlteLinBinding

/**
 * Bottom sheet whose text and buttons depend on the AlteLinType passed in its arguments.
 * Button clicks and dismissals are reported to the host activity.
 */
class AlteLinFragment :
    LifecycleBottomSheet(),
    BaseView {

    companion object Launcher {
        const val BOTTOM_SHEET_INFO_TYPE_KEY = "ru.teldevia.presentation.ui.altelin.arg.bottom.sheet.info.type"

        /**
         * Putting the type into the arguments bundle lets FragmentManager keep it if the fragment
         * is recreated, and alteLinType reads it back from there.
         */
        fun show(fragmentManager: FragmentManager, type: AlteLinType) {
            val key = "ru.teldevia.presentation.ui.altelin"
            AlteLinFragment().apply {
                arguments = bundleOf(BOTTOM_SHEET_INFO_TYPE_KEY to type)
            }.show(fragmentManager, key)
        }
    }

    /**
     * Casting to BottomSheetDialog and the non-null assertion on design_bottom_sheet throw if the
     * dialog is of another kind or lacks that view. Otherwise the sheet opens fully expanded
     * instead of at its peek height.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isFitToContents = true
    }

    // region Injects
    @Inject
    lateinit var presenter: AlteLinPresenter

    private val binding by viewBinding(FragmentAlteLinBinding::bind)
    // endregion

    // region Properties
    private val listener: AlteLinListener? by lazy {
        activity as? AlteLinListener
    }

    /**
     * Null when there are no arguments or no value under the key, and onViewCreated then dismisses
     * the sheet. API 33 and later use the typed getParcelable. Older versions cast an untyped
     * Parcelable safely, giving null for any other class.
     */
    private val alteLinType: AlteLinType? by lazy {
        val bundle = arguments
        if (bundle == null || !bundle.containsKey(BOTTOM_SHEET_INFO_TYPE_KEY)) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(BOTTOM_SHEET_INFO_TYPE_KEY, AlteLinType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(BOTTOM_SHEET_INFO_TYPE_KEY) as? AlteLinType
        }
    }
    // endregion

    // region Methods
    private fun bindBankNotFound() {
        binding.circularProgressIndicatorAlteLin.gone()
        binding.textTitle.setText(R.string.bottom_sheet_info_sbp_bank_not_found_title)
        binding.textMessage.setText(R.string.bottom_sheet_info_sbp_bank_not_found_message)
        binding.buttonGold.setText(R.string.bottom_sheet_info_sbp_bank_not_found_gold_button)
        binding.buttonGold.setOnClickListener {
            // The dismiss listener is cleared first, so the dismiss() below does not also report a
            // cancel after the gold click.
            dialog?.setOnDismissListener(null)
            listener?.onBankNotFoundGoldClick()
            dismiss()
        }
        binding.buttonSilver.setText(R.string.bottom_sheet_info_sbp_bank_not_found_silver_button)
        binding.buttonSilver.setOnClickListener {
            dialog?.setOnDismissListener(null)
            listener?.onBankNotFoundCancel()
            dismiss()
        }

        // Any dismissal not started by one of the buttons is reported as a cancel.
        dialog?.setOnDismissListener {
            listener?.onBankNotFoundCancel()
        }
    }

    private fun bindPaymentLoading() {
        binding.circularProgressIndicatorAlteLin.show()
        binding.textTitle.setText(R.string.bottom_sheet_info_sbp_payment_loading_title)
        binding.textMessage.setText(R.string.bottom_sheet_info_sbp_payment_loading_message)
        binding.buttonGold.setText(R.string.bottom_sheet_info_sbp_payment_loading_gold_button)
        binding.buttonGold.setOnClickListener {
            // As in bindBankNotFound, clearing the listener keeps the gold click from also
            // producing onPaymentCancel.
            dialog?.setOnDismissListener(null)
            listener?.onPaymentGoldClick()
            dismiss()
        }
        binding.buttonSilver.setText(R.string.bottom_sheet_info_sbp_payment_loading_silver_button)
        binding.buttonSilver.setOnClickListener {
            dialog?.setOnDismissListener(null)
            listener?.onPaymentCancel()
            dismiss()
        }

        dialog?.setOnDismissListener {
            listener?.onPaymentCancel()
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)

        // The listener is set before the dialog is shown, so the expansion applies on its first
        // display.
        dialog?.setOnShowListener {
            expandBottomSheet(it)
        }

        return inflater.inflate(R.layout.fragment_bottom_sheet_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as KeyboardActivity?).let { activity ->
            activity?.activityComponent?.injectUnwantedIngredientsPresenter(this)
        }
        // presenter is lateinit, so injection must run first; otherwise this access throws.
        presenter.attachView(this)

        // Each enum value selects its bind method, and a missing type closes the sheet at once.
        when (alteLinType) {
            AlteLinType.SBP_BANK_NOT_FOUND -> {
                bindBankNotFound()
            }
            AlteLinType.SBP_RUN_PAYMENT -> {
                bindPaymentLoading()
            }
            null -> {
                dismiss()
            }
        }
    }
    // endregion
}
