/*
 * Supplies the loading row shown at the end of a paginated RecyclerView through the Paginate
 * library's LoadingListItemCreator. onCreateViewHolder inflates a fixed layout; when isSmall is
 * true it shrinks the circular spinner to 18 dp square. Binding does nothing because the row shows
 * no data.
 */
package providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import com.paginate.recycler.LoadingListItemCreator
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import ru.teldevia.R

class LoadingAdapter (private val isSmall: Boolean? = false) : LoadingListItemCreator {

    companion object {
        private const val TYPE = R.layout.item_loading_new_offset
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            TYPE,
            parent,
            false
        )
        // A null isSmall counts as false, so only an explicit true gives the small spinner.
        if (isSmall == true) {
            view.findViewById<CircularProgressBar>(R.id.circularLoading).apply {
                layoutParams = layoutParams.apply {
                    height = dpToPx(18)
                    width = dpToPx(18)
                }
            }
        }

        return LoadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
