package altelin

import app.base.BasePresenter

/**
 * Adds no behaviour of its own. It is the target that attachView binds to.
 */
class AlteLinPresenter : BasePresenter<Any>()
