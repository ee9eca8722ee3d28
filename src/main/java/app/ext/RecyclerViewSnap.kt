package app.ext

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.snap.OnSnapPositionChangeListener
import app.snap.SnapOnScrollListener

/**
 * The default behavior notifies during scrolling; listener may be null.
 */
fun RecyclerView.attachSnapHelper(
	snapHelper: SnapHelper,
	behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
	listener: OnSnapPositionChangeListener? = null
) {
	// First we disable the current OnFlingListener, this could be another SnapHelper. If we don't
	// the current SnapHelper would conflict with the new one.
	onFlingListener = null

	snapHelper.attachToRecyclerView(this)

	// Then we add a listener that follows the snap position
	val snapListener = SnapOnScrollListener(snapHelper, behavior, listener)
	addOnScrollListener(snapListener)
}

/**
 * Returns NO_POSITION when there is no layout manager or no view to snap to.
 */
fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
	val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
	val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
	return layoutManager.getPosition(snapView)
}
