/*
 * Returns one item list, built once in the companion by DefaultItems.create and shared by every
 * instance.
 */
package app.menu

import model.Item
import provider.ItemProvider

/**
 * Provides the default item list.
 */
internal class ItemListProvider : ItemProvider {

    private val items = defaultItems

    override fun provide(): List<Item> = items

    private companion object {

        private val defaultItems = DefaultItems.create()
    }
}
