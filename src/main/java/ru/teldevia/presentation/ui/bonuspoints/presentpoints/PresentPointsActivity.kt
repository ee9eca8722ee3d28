/*
 * Collects a phone and a number of points to give and hands both to the presenter on confirm. The
 * presenter calls openStoreSelection, which opens the write-off split in send mode and closes this
 * screen. The presenter reports back through showBonuses for the balance text and through
 * showPointsError for a rejected amount.
 */
package ru.teldevia.presentation.ui.bonuspoints.presentpoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.KeyboardActivity
import app.binding.PhoneEntryBinding
import app.ext.clearErrorOnTextChange
import app.ext.formatPriceLong
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import presentpoints.PresentPointsPresenter
import presentpoints.PresentPointsView
import providers.PhoneMaskWatcher
import providers.bind
import ru.teldevia.R
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity

/**
 * Takes the phone to give points to and how many, then opens the store split that sends them.
 */
class PresentPointsActivity : KeyboardActivity(), PresentPointsView {

    companion object {
        fun createIntent(context: Context) = Intent(context, PresentPointsActivity::class.java)
    }

    @Inject
    lateinit var presenter: PresentPointsPresenter

    val binding by viewBinding(PhoneEntryBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_entry)
        // Back from the toolbar hides the keyboard before finishing, as openStoreSelection does.
        binding.toolbar.setNavigationOnClickListener { hideKeyboardAndFinish() }
        activityComponent.injectPresentPointsActivity(this)
        presenter.attachView(this)

        // The button is enabled only while the phone is complete.
        binding.editEnterPhone.addTextChangedListener(PhoneMaskWatcher("+7 (###) ###-##-##", binding.buttonConfirm))
        binding.editEnterPoints.clearErrorOnTextChange(binding.inputEnterPoints)
        binding.buttonConfirm.bind {
            // The amount goes through toLongOrNull, so blank text, non-digits or
            // 9223372036854775808 arrive as null. The phone goes as typed, mask included.
            presenter.onConfirmClick(
                binding.editEnterPhone.text.toString(),
                binding.editEnterPoints.text.toString().toLongOrNull()
            )
        }
        presenter.loadUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showBonuses(bonuses: Long?) {
        binding.textDescription.text = getString(R.string.present_points_balance, bonuses.formatPriceLong())
    }

    override fun showPointsError() {
        binding.inputEnterPoints.error = getString(R.string.present_points_error)
    }

    override fun openStoreSelection(phone: String, amount: Long) {
        // The phone is reduced with extractDigits only here. send sets autoSplit and the phone, so
        // the next screen sends the points itself, and this one finishes without waiting for a
        // result.
        WriteOffPointsActivity.launcher.send(this, PhoneMaskWatcher.extractDigits(phone), amount)
        hideKeyboardAndFinish()
    }
}
