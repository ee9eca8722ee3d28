package app.base

/** Marker of the views a BasePresenter drives; each screen's view interface declares its own states. */
interface BaseView
