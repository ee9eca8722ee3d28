/*
 * Screen for browsing ingredients and marking or unmarking them as unwanted, with a search mode
 * opened from the toolbar. The activity is the IngredientView for the injected presenter: it
 * forwards taps and typed search text to the presenter and renders the list, empty, no-results,
 * loading and error states the presenter asks for. Typed text reaches the presenter through a
 * PublishSubject fed by a TextWatcher. The presenter is attached in onCreate and detached in
 * onDestroy.
 */
package ru.teldevia.presentation.ui.ingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.show
import app.ingredients.IngredientAdapter
import app.ingredients.IngredientPresenter
import app.ingredients.IngredientView
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Ingredient
import ru.teldevia.databinding.ActivityUnwantedIngredientsBinding

class UnwantedIngredientsActivity : KeyboardActivity(), IngredientView {

  val binding by viewBinding(ActivityUnwantedIngredientsBinding::bind)

  @Inject
  lateinit var presenter: IngredientPresenter

  /**
   * True while the full list is shown. A search of three or more characters sets it false, so
   * shrinking the text below three triggers exactly one refresh.
   */
  private var searchReset = true
  /**
   * Last flag passed to appendIngredients. onUnwantedChanged reads it to choose between removing a
   * row and updating it in place.
   */
  private var ingredientsEnabled = true
  private var searchWatcher: TextWatcher? = null

  private lateinit var adapter: IngredientAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_unwanted_ingredients)

    // Injection has to come before attachView, because reading the lateinit presenter earlier
    // throws.
    activityComponent.injectUnwantedIngredientsActivity(this)
    presenter.attachView(this)
    showProgress()

    binding.btnSearch.bind {
      binding.customTitle.gone()
      binding.btnSearch.gone()
      // The old watcher is detached before the text is cleared, so the clearing is not reported as
      // input. setupSearchWatcher then adds a new watcher, which keeps one watcher attached per
      // search session.
      searchWatcher?.let { binding.editSearchIngredients.removeTextChangedListener(it) }
      presenter.cancelSearch()
      binding.editSearchIngredients.setText("")
      binding.editSearchIngredients.show()
      setupSearchWatcher()
      presenter.refresh()

      binding.editSearchIngredients.requestFocusFromTouch()
      showSoftKeyboard(binding.editSearchIngredients)
    }
    binding.btnClear.setOnClickListener { onClearClick(it) }
    binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

    presenter.loadUnwanted()
    binding.ingredientsList.layoutManager = LinearLayoutManager(this)
    adapter = IngredientAdapter(
        ArrayList(),
        onAddClick = { id, title, position ->
          presenter.addIngredient(id, title, position)
        }, onRemoveClick = { id, position ->
      presenter.restoreIngredient(id, position)
    }, onEmptyState = {
      showEmptyState()
    })
    binding.ingredientsList.adapter = adapter
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.detachView()
  }

  private fun onClearClick(view: View) {
    binding.editSearchIngredients.setText("")
  }

  private fun onBackClick(view: View) {
    onBackPressed()
  }

  private fun setupSearchWatcher() {
    // Each search session gets a new subject, and presenter.observeSearch receives it below.
    val search = PublishSubject.create<String>()
    val watcher = object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        if (s?.length ?: 0 > 0) showClearButton() else hideClearButton()

        // Searching starts at three characters; shorter input restores the full list once
        if (s.toString().length >= 3) {
          showProgress()
          search.onNext(s.toString())
          searchReset = false
        } else if (!searchReset) {
          presenter.refresh()
          searchReset = true
        }
      }
    }
    searchWatcher = watcher
    binding.editSearchIngredients.addTextChangedListener(watcher)

    presenter.observeSearch(search)
  }

  override fun showIngredients(items: List<Ingredient>) {
    adapter.addIngredients(items)
  }

  override fun appendIngredients(ingredients: List<Ingredient>?, enabled: Boolean) {
    ingredientsEnabled = enabled
    // A null list is treated as empty, so the adapter's contents are replaced rather than kept.
    adapter.replaceIngredients(ingredients.orEmpty())
  }

  override fun showList() {
    binding.textCommonIngredient.show()
  }

  override fun showContent() {
    binding.textCommonIngredient.gone()
  }

  override fun showError(message: String?) {
    // Falls back to the generic internet-error text when the presenter supplies no message.
    val msg = message ?: getString(R.string.error_internet_message)
    makeSnackbar(msg).show()
  }

  override fun showEmptyState() {
    binding.flipperUnwanted.apply {
      textEmpty.run {
        setText(R.string.unwanted_ingredients_description)
        maxLines = 10
      }
      titleEmpty.gone()
      setEmptyImage(R.drawable.ic_img_ingredients)
      textAsButtonEmpty.gone()
      showEmpty()
    }
  }

  override fun showNoResults() {
    binding.flipperUnwanted.apply {
      setEmptyAnimimation(R.raw.poisk)
      textEmpty.text = getString(R.string.unwanted_ingredient_emty_error)
      titleEmpty.text = getString(R.string.empty_search_title)
      textAsButtonEmpty.gone()
      showEmpty()
    }
  }

  override fun showProgress() {
    binding.flipperUnwanted.showLoading()
  }

  override fun hideProgress() {
    binding.flipperUnwanted.showData()
  }

  override fun onSessionExpired() {
    showError(getString(R.string.error_no_internet_message))
  }

  override fun hideLoading() {
    binding.flipperUnwanted.showData()
  }

  override fun onRetryRequested() {
    binding.flipperUnwanted.apply {
      textError.show()
      titleError.show()
      textAsButtonError.show()
      // The retry action reloads the unwanted list, which is the same call onCreate uses.
      setStateInternetError {
        presenter.loadUnwanted()
      }
    }
  }

  fun hideClearButton() {
    binding.btnClear.gone()
  }

  fun showClearButton() {
    binding.btnClear.show()
  }

  override fun onUnwantedChanged(position: Int, unwanted: Boolean) {
    // A row is removed only when it is un-marked and ingredients are enabled. In every other case,
    // including any mark as unwanted, the row stays and only its flag changes.
    if (!unwanted && ingredientsEnabled) adapter.removeIngredient(position)
    else adapter.updateUnwanted(position, unwanted)
  }

  override fun onBackPressed() {
    // Leaving search mode restores the title bar and the full list
    if (binding.editSearchIngredients.isVisible) {
      binding.editSearchIngredients.gone()
      hideKeyboard2()
      binding.customTitle.show()
      binding.btnSearch.show()
      binding.btnClear.gone()
      // The search is cancelled before the unwanted list is reloaded, matching the order the
      // search button uses when it enters search mode.
      presenter.cancelSearch()
      presenter.loadUnwanted()
    } else {
      super.onBackPressed()
    }
  }

  override fun showSearchQuery(query: String) {
    // Hands the list view and the current query to the presenter for paginated search results.
    presenter.attachPagination(binding.ingredientsList, query)
  }

  companion object {
    /**
     * Builds the explicit intent that other screens use to open this activity.
     */
    fun createIntent(context: Context) = Intent(context, UnwantedIngredientsActivity::class.java)
  }
}
