/*
 * Shows ingredients in a RecyclerView, each row with an add or remove button, and reports clicks
 * through the constructor callbacks. The caller fills the list with replaceIngredients or
 * addIngredients. Once a click succeeds, the caller calls updateUnwanted or removeIngredient with
 * the position the callback received. Rebinding a row after updateUnwanted clears the button's
 * progress spinner.
 */
package app.ingredients

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.IngredientItemBinding
import app.ext.invisible
import app.ext.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Ingredient

/**
 * The adapter edits the list passed in here directly, so anyone holding that list reference sees
 * every change.
 */
class IngredientAdapter(private val ingredients: MutableList<Ingredient>,
                                         private val onAddClick: (Long, String, Int) -> Unit,
                                         private val onRemoveClick: (Long, Int) -> Unit,
                                         private val onEmptyState: () -> Unit) : RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder>() {
    @SuppressLint("NotifyDataSetChanged")
    fun replaceIngredients(newIngredients: List<Ingredient>) {
        ingredients.clear()
        ingredients.addAll(newIngredients)
        notifyDataSetChanged()
    }

    /**
     * New rows go at the end: with 10 rows and 5 new ones, positions 10 to 14 are announced as
     * inserted.
     */
    fun addIngredients(newIngredients: List<Ingredient>) {
        val start = ingredients.size
        ingredients.addAll(newIngredients)
        notifyItemRangeInserted(start, newIngredients.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
        return IngredientViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
        // The click handler reads the holder's current adapter position at click time and
        // passes it back to the callbacks.
        holder.bind(ingredients[position], position)
    }

    override fun getItemCount(): Int {
        return ingredients.size
    }

    /**
     * When the last row is removed, onEmptyState is called instead of notifyItemRemoved, so the
     * caller handles the empty screen.
     */
    fun removeIngredient(position: Int) {
        ingredients.removeAt(position)
        if (ingredients.isEmpty()) {
            onEmptyState.invoke()
        } else {
            notifyItemRemoved(position)
        }
    }

    /**
     * Changes the Ingredient in place, and the rebind that follows swaps the button label and
     * hides its progress.
     */
    fun updateUnwanted(position: Int, unwanted: Boolean) {
        ingredients[position].unwanted = unwanted
        notifyItemChanged(position)
    }

    inner class IngredientViewHolder(parent: ViewGroup) : BindingViewHolder<IngredientItemBinding>(parent, R.layout.item_ingredient) {
        override fun createBinding(view: View): IngredientItemBinding {
            return IngredientItemBinding.bind(view)
        }

        /**
         * Both branches call hideProgress with a label, which clears any spinner left from an
         * earlier click when a holder is reused or rebound.
         */
        fun bind(ingredient: Ingredient, position: Int) {
            if (ingredient.unwanted == true) {
                itemContext.let { binding.isUnwanted.show() }
                (itemContext.let { binding.btnAction }).hideProgress(itemContext.getString(R.string.remove_item))
            } else {
                itemContext.let { binding.isUnwanted.invisible() }
                (itemContext.let { binding.btnAction }).hideProgress(itemContext.getString(R.string.add))
            }
            binding.ingredientTitle.text = ingredient.title

            binding.btnAction.bind {
                // The ingredient is the one captured at bind time, but its unwanted flag is read
                // at click time. NO_POSITION means the holder is no longer tied to a row, so the
                // click is ignored.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    if (ingredient.unwanted == true) {
                        onRemoveClick.invoke(ingredient.id, currentPosition)
                    } else {
                        onAddClick.invoke(ingredient.id, ingredient.title.orEmpty(), currentPosition)
                    }

                    binding.btnAction.showProgress {
                        progressColor = Color.BLACK
                    }
                }
            }
        }
    }
}
