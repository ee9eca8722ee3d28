/*
 * Keeps favorite product ids in an in-memory list and posts FavoritesChangedEvent when they
 * change.
 */
package app.store

import app.events.FavoritesChangedEvent
import providers.EventBus

class FavoritesStore(private val eventBus: EventBus) {

    private val favoriteIds = ArrayList<Long>()

    /**
     * Posts one event for the whole batch, even when every id was already present or the list is
     * empty.
     */
    fun addFavorites(favoriteProducts: List<Long>) {
        favoriteProducts.forEach { id ->
            if (id !in favoriteIds) favoriteIds.add(id)
        }
        eventBus.post(FavoritesChangedEvent())
    }

    fun addFavorite(id: Long) {
        if (id !in favoriteIds) {
            favoriteIds.add(id)
            eventBus.post(FavoritesChangedEvent())
        }
    }

    fun clearFavorites() {
        favoriteIds.clear()
        eventBus.post(FavoritesChangedEvent())
    }

    fun removeFavorite(id: Long) {
        if (id in favoriteIds) {
            favoriteIds.remove(id)
            eventBus.post(FavoritesChangedEvent())
        }
    }

    /**
     * Returns the backing list itself, so the caller sees later changes.
     */
    fun getFavorites(): List<Long> = favoriteIds

    /**
     * A null list is ignored and posts no event, while a non-null list replaces the ids exactly as
     * given.
     */
    fun setFavorites(list: List<Long>?) {
        if (list != null) {
            favoriteIds.clear()
            favoriteIds.addAll(list)
            eventBus.post(FavoritesChangedEvent())
        }
    }
}
