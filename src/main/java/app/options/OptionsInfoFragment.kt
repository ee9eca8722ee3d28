/*
 * Bottom sheet that lists OptionItems under a title, both passed in the fragment's arguments by
 * newInstance. onCreateDialog hooks a show listener that opens the sheet fully expanded.
 * onViewCreated then sets the title, attaches OptionsAdapter to a vertical list and wires the
 * close image to dismiss. The items and title are read lazily from arguments, so an instance built
 * without them shows no list and a null title.
 */
package app.options

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LifecycleBottomSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.OptionItem
import ru.teldevia.databinding.FragmentOptionsInfoBinding

class OptionsInfoFragment : LifecycleBottomSheet() {

    companion object Factory {

        fun newInstance(optionItems: ArrayList<OptionItem>, title: String): OptionsInfoFragment =
            OptionsInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("extra_option_items", optionItems)
                    putString("extra_option_title", title)
                }
            }

        /**
         * Runs when the dialog shows. It finds the Material sheet container and makes it fit its
         * content, expand at once and skip the collapsed state, so hiding goes straight from
         * expanded. If the container isn't found, nothing changes.
         */
        private fun onDialogShow(dialogInterface: DialogInterface) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isFitToContents = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    /**
     * Built by FragmentBindingFactory from the already inflated root view instead of inflating
     * again. requireView throws if the binding is touched before onCreateView has returned a view.
     */
    val binding: FragmentOptionsInfoBinding by viewBinding(FragmentBindingFactory())

    private val optionItems: ArrayList<OptionItem>? by lazy { arguments?.getParcelableArrayList("extra_option_items") }
    private val title: String? by lazy { arguments?.getString("extra_option_title") }

    private val adapter = OptionsAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(::onDialogShow)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_options_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.titleText.text = title

        // With no items in the arguments, the list gets no layout manager or adapter and stays
        // empty.
        optionItems?.let { items ->
            binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
            binding.optionsList.adapter = adapter
            adapter.setItems(items)
        }

        binding.imageClose.bind { dismiss() }
    }

    class FragmentBindingFactory : (LifecycleBottomSheet) -> FragmentOptionsInfoBinding {
        override fun invoke(fragment: LifecycleBottomSheet): FragmentOptionsInfoBinding {
            return FragmentOptionsInfoBinding.bind(fragment.requireView())
        }
    }

}
