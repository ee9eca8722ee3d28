/*
 * Keeps a nullable reference to one view of type T between attachView and detachView, and puts
 * every Rx stream started through its subscribe helpers into one CompositeDisposable. Each helper
 * applies an AppSchedulers transformer, subscribes the given callbacks and registers the result,
 * so detachView disposes them all at once; subscribeForever skips both steps. Callbacks reach the
 * view through the view property, which throws once the view is detached. The presenter can be
 * attached again after a detach because the composite is cleared, not disposed.
 */
package app.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import providers.AppSchedulers

/** Base presenter that preserve a list of rxjava subscriptions and cancel it on detach call */
abstract class BasePresenter<T: BaseView> {

    /**
     * Null whenever no view is attached; read it through view or isViewAttached.
     */
    private var attachedView: T? = null

    /**
     * Holds every stream registered by the subscribe helpers; subclasses may add their own here so
     * they also end on detach.
     */
    protected val disposables = CompositeDisposable()

    @Suppress("MemberVisibilityCanBePrivate")
    open fun attachView(view: T) {
        // Set before onViewAttached runs, so the hook can already use view.
        this.attachedView = view
        onViewAttached()
    }

    open fun detachView() {
        attachedView = null
        // clear disposes the current streams but leaves the composite usable, so a later
        // attachView can start new ones; dispose would make it reject every later add.
        disposables.clear()
        // Runs after the view is already null, so overrides must not read view.
        onDetach()
    }

    protected open fun onViewAttached() {}

    protected open fun onDetach() {}

    /**
     * Throws ViewNotAttachedException instead of returning null, so any access after detachView,
     * including from a late callback, throws.
     */
    val view: T get() = attachedView ?: throw ViewNotAttachedException()

    /**
     * Same object as view, with the same throw when no view is attached.
     */
    val viewState: T get() = view

    val isViewAttached get() = attachedView != null

    /**
     * The disposable is added to disposables, so detachView cancels it, and is also returned so a
     * caller can cancel this one stream earlier.
     */
    fun subscribeCompletable(completable: Completable, onNext: () -> Unit, onError: (Throwable) -> Unit): Disposable {
        val disposable = completable
            .compose(AppSchedulers.completable())
            .subscribe(onNext::invoke, onError::invoke)
        disposables.add(disposable)
        return disposable
    }

    /**
     * The type parameter T here is the stream's element type and shadows the class's view type.
     */
    fun <T> subscribeFlowable(
        flowable: Flowable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        val disposable = flowable
            .compose(AppSchedulers.flowable())
            .subscribe(onNext::invoke, onError::invoke)
        disposables.add(disposable)
        return disposable
    }

    /**
     * No error callback: an error from this stream goes to RxJavaPlugins.onError as
     * OnErrorNotImplementedException; use subscribeObservableWithError when errors can occur.
     */
    fun <T> subscribeObservable(
        observable: Observable<T>,
        onNext: (T) -> Unit
    ): Disposable {
        val disposable = observable
            .compose(AppSchedulers.observable())
            .subscribe(onNext::invoke)
        disposables.add(disposable)
        return disposable
    }

    fun <T> subscribeObservableWithError(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        val disposable = observable
            .compose(AppSchedulers.observable())
            .subscribe(onNext::invoke, onError::invoke)
        disposables.add(disposable)
        return disposable
    }

    fun <T> subscribeSingle(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        val disposable = single
            .compose(AppSchedulers.single())
            .subscribe(onSuccess::invoke, onError::invoke)
        disposables.add(disposable)
        return disposable
    }

    /**
     * subscribeRequest, singleObserver and the subscribeWithError extension below all delegate to
     * subscribeSingle, so their streams are also cleared on detach.
     */
    fun <T> subscribeRequest(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribeSingle(single, onSuccess, onError)

    fun <T> singleObserver(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribeSingle(single, onSuccess, onError)

    fun <T> Single<T>.subscribeWithError(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribeSingle(this, onSuccess, onError)

    /** Not disposed on detach: lives as long as the presenter. */
    fun <T> subscribeForever(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        observable.subscribe(onNext::invoke)

    /**
     * Thrown by view and viewState when no view is attached.
     */
    class ViewNotAttachedException : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
