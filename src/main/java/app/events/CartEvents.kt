package app.events

/** Posted on the EventBus by CartStore each time the cart response is replaced. */
class CartChangedEvent

/** Posted with CartChangedEvent; count is the cart's item count, null when there is no cart. */
class CartCountEvent(val count: Long?)

/** Posted on the EventBus by FavoritesStore when the favourite ids change. */
class FavoritesChangedEvent
