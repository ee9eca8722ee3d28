package providers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide bus: the stores post events, presenters and adapters observe them by type. Only events
 * posted after a subscription are received.
 */
class EventBus {

    private val events = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = events.onNext(event)

    fun <T : Any> observe(eventType: Class<T>): Observable<T> = events.ofType(eventType)
}
