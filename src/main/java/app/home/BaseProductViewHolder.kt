package app.home

open class BaseProductViewHolder {

    private class IndexedInvokeAdapter(
        val onClick: (Int) -> Unit,
        val index: Int,
    ) : () -> Unit {
        /**
         * Binds a fixed index so a click handler taking an index fits a no-argument callback.
         */
        override fun invoke() = onClick(index)
    }

}
