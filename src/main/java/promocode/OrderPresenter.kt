package promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.KeyboardActivity
import app.base.LifecycleBottomSheet
import app.binding.PromocodeBinding
import app.ext.ApiException
import app.ext.gone
import app.ext.show
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import providers.bind
import ru.teldevia.R

/**
 * The promo-code sheet of the cart. The applied code reaches the cart screen through the cart
 * store, so the sheet only closes on success.
 */
class OrderPresenter : LifecycleBottomSheet() {

    @Inject
    lateinit var provider: OrderCardsProvider

    val binding: PromocodeBinding by viewBinding(PromocodeBinding::bind)

    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.promocode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as KeyboardActivity?)?.activityComponent?.injectOrderPresenter(this)
        binding.imagePromocodeApply.bind { applyPromo() }
    }

    private fun applyPromo() {
        binding.textViewPromocodeNotFound.gone()
        // Child 1 of the flipper is the progress bar, child 0 the apply icon.
        binding.viewFlipperPromocodeApply.displayedChild = 1
        disposable = provider.applyPromo(binding.editTextPromocode.text.toString().trim())
            .subscribe({ dismiss() }, {
                binding.viewFlipperPromocodeApply.displayedChild = 0
                // The server names a rejected code in its promo_code field error.
                binding.textViewPromocodeNotFound.text = (it as? ApiException)?.headers?.get("promo_code")
                    ?: getString(R.string.promocode_not_found)
                binding.textViewPromocodeNotFound.show()
            })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {

        fun show(fragment: Fragment, fragmentManager: FragmentManager) {
            OrderPresenter().show(fragmentManager, fragment.javaClass.simpleName)
        }
    }
}
