/*
 * Renders a fixed list of cities, highlights the one whose id equals selectedId and reports the
 * tapped city's id through onItemClick. Both the list and selectedId are set once at construction,
 * so showing a different selection requires a new adapter.
 */
package address.picker

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CityItemBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.City

class CityAdapter(
    private val cities: List<City>,
    private val selectedId: Long,
    private val onItemClick: ((id: Long) -> Unit)
): RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    inner class CityViewHolder(parent: ViewGroup)
        : BindingViewHolder<CityItemBinding>(parent, R.layout.item_city) {

        fun bindCity(city: City) {
            binding.cityName.text = city.title

            // The marker is set to GONE on every other row, so recycled rows drop an earlier
            // highlight; if no city matches, none is marked.
            if (selectedId == city.id) {
                binding.viewSelected.visibility = View.VISIBLE
            } else {
                binding.viewSelected.visibility = View.GONE
            }

            // Passes the city id rather than the position, so the caller needs no list lookup.
            binding.root.bind {
                onItemClick.invoke(city.id)
            }
        }

        override fun createBinding(view: View): CityItemBinding {
            return CityItemBinding.bind(view)
        }

    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bindCity(cities[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        return CityViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return cities.size
    }

}
