/*
 * Supplies one ProductCardPagerFragment per product id, and every page gets the same store and
 * flags. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. getItem
 * records each page it creates by position, and destroyItem drops that entry before the base class
 * saves and removes the page.
 */
package productcard

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import catalog.ui.ProductCardPagerFragment
import ru.teldevia.data.model.Store

@SuppressLint("WrongConstant")
class ProductCardPagerAdapter(
    fragmentManager: FragmentManager,
    private val items: List<Long>,
    private val store: Store,
    private val needShowStore: Boolean,
    private val needShowRecommended: Boolean
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentsByPosition = SparseArray<ProductCardPagerFragment>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount() = items.size

    /**
     * Builds a new fragment on each call. items[position] throws for a position outside the list.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = ProductCardPagerFragment.show(
            items[position],
            store,
            needShowStore,
            needShowRecommended
        )

        fragmentsByPosition.put(position, fragment)
        return fragment
    }
}
