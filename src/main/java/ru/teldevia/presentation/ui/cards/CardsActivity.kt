/*
 * Shows the user's cards in a list where tapping a card makes it the default and deleting one
 * needs confirmation. onCreate injects the presenter, attaches this view, builds the adapter and
 * hands the list to the presenter. The presenter then reports back through the CardsView methods,
 * which either switch the state flipper between loading, data, empty and error or change the
 * adapter. Deletion goes through loadUser, then the showUser dialog, then deleteCard, then
 * onCardDeleted.
 */
package ru.teldevia.presentation.ui.cards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.cards.CardAdapter
import app.cards.CardsPresenter
import app.cards.CardsView
import app.ext.ApiException
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import javax.inject.Inject
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Card
import ru.teldevia.databinding.ActivityCardsBinding

class CardsActivity : KeyboardActivity(), CardsView {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_cards)
		binding.toolbar.setNavigationOnClickListener { onBackPressed() }
		// Injection must come before attachView, because reading the lateinit presenter before
		// that throws.
		activityComponent.injectCardsActivity(this)
		presenter.attachView(this)
		binding.cardList.layoutManager = LinearLayoutManager(this)
		// A delete tap does not delete anything by itself. It asks the presenter for the user,
		// which leads to the confirmation dialog in showUser.
		adapter = CardAdapter(
			onItemClick = { id, position ->
				presenter.makeDefaultCard(id, position)
			}, onDeleteClick = { cardId, position ->
				presenter.loadUser(cardId, position)
			})
		binding.cardList.adapter = adapter
		// This runs after the adapter is attached, so cards that come back through showCards have
		// somewhere to go.
		presenter.bindRecyclerView(binding.cardList)
	}

	companion object {
		fun createIntent(context: Context) = Intent(context, CardsActivity::class.java)
	}

	val binding by viewBinding(ActivityCardsBinding::bind)

	@JvmSuppressWildcards
	@Inject
	lateinit var presenter: CardsPresenter

	/**
	 * The adapter stays null until onCreate, so every callback reaches it with a safe call.
	 */
	private var adapter: CardAdapter? = null

	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	override fun onCardSelected(position: Int) {
		adapter?.selectCard(position)
	}

	override fun showUser(name: String,
	                      cardId: Long,
	                      position: Int) {
		// The card is deleted only from the positive button, which passes on the same cardId and
		// position the delete tap produced.
		AlertDialog
			.Builder(this)
			.setIcon(R.drawable.ic_delete_card)
			.setMessage(name?.let {
				getString(R.string.alert_delete_card, it)
			} ?: getString(R.string.alert_delete_card_null))
			.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
				dialog.dismiss()
			}
			.setPositiveButton(getString(R.string.delete)) { dialog, _ ->
				presenter.deleteCard(cardId, position)
				dialog.dismiss()
			}
			.show()
	}

	override fun showNetworkError() {
		makeSnackbar(getString(R.string.error_no_internet_message))
			.show()
	}

	override fun hideLoading() {
		binding.stateViewFlipper.showData()
	}

	override fun showLoading() {
		binding.stateViewFlipper.showLoading()
	}

	override fun showUserNetworkError() {
		// Retry binds the list again and reruns the same load that onCreate started.
		binding.stateViewFlipper.setStateInternetError {
			presenter.bindRecyclerView(binding.cardList)
		}
	}

	override fun showGenericError() {
		binding.stateViewFlipper.showUnknownError()
	}

	override fun showValidationError(apiError: ApiException) {
		binding.stateViewFlipper.setStateError()
	}

	override fun showEmptyState() {
		binding.stateViewFlipper.setEmptyImage(R.drawable.ic_img_empty_card)
		binding.stateViewFlipper.titleEmpty.text = getString(R.string.empty_card_title)
		binding.stateViewFlipper.textEmpty.text = getString(R.string.empty_card_description)
		binding.stateViewFlipper.showEmpty()
	}

	override fun showCards(cards: List<Card>) {
		adapter?.addCards(cards)
	}

	override fun onCardDeleted(
		position: Int
	) {
		adapter?.removeCardAt(position)
		// Removing the last card shows the empty state. For example, one card minus one leaves
		// itemCount at 0.
		if (adapter?.itemCount == 0) showEmptyState()
	}

	override fun showDeleteError() {
		makeSnackbar(getString(R.string.error_title))
			.show()
	}
}
