package app.snap

/** Told the adapter position of the item a SnapHelper settled on. */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChanged(position: Int)
}
