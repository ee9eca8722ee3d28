/*
 * Shows a full-screen hint overlay that points at a screen location passed in the launch intent.
 * It cuts a hole in a dark overlay at that point, positions a line image relative to it, styles
 * the hint text, and closes with a fade when the clear text is tapped. The injected
 * NoOpFeedbackCallback is only attached and detached with the lifecycle.
 */
package ru.teldevia.presentation.ui.hint

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BaseView
import app.base.KeyboardActivity
import app.binding.HintViewBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.applyStyledSpans
import app.ext.dpToPx
import app.feedback.NoOpFeedbackCallback
import providers.bind
import ru.teldevia.R
import javax.inject.Inject

class HintActivity : KeyboardActivity(), BaseView {

    @Inject
    lateinit var presenter: NoOpFeedbackCallback
    /**
     * Read lazily from the intent; a missing extra gives 0.
     */
    private val xCoordinate by lazy {
        intent.getIntExtra("ru.teldevia.presentation.coord.x", 0)
    }
    private val yCoordinate by lazy {
        intent.getIntExtra("ru.teldevia.presentation.coord.y", 0)
    }

    val binding by viewBinding(BindingFactory())


    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window may lay out beyond the screen limits.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hint)
        activityComponent.injectHintActivity(this)

        presenter.attachView(this)

        with(binding) {
            val imageLayoutParams =
                imageHintLine.layoutParams as ConstraintLayout.LayoutParams
            // Places the line image 183 dp above the point. For example, with y = 800 at a density
            // of 2, 183 dp is 366 px, so the margin is 434 px.
            imageLayoutParams.topMargin = yCoordinate - 183.dpToPx()
            // The end margin is primaryIndex minus x, plus the margin_11 dimension in pixels.
            imageLayoutParams.marginEnd =
                primaryIndex - xCoordinate + resources.getDimensionPixelOffset(
                    R.dimen.margin_11
                )

            // Cuts the hole at the same x/y, with 46 dp in pixels as its size, over the black_90
            // color.
            overlayHint.setHole(R.color.black_90, xCoordinate, yCoordinate, 46.dpToPx())

            roundedBgTextViewHint.applyStyledSpans(
                R.style.TextStyle, "Roboto-Regular", "rounded", R.style.TextStyle2, "Roboto-Medium"
            )
            textHintClear.bind {
                hideKeyboardAndFinish()
                // Called right after finishing, so the close animates as a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object Launcher {
        /**
         * location must hold at least two values: x at index 0 and y at index 1. NO_HISTORY drops
         * the hint once it is left, and NEW_TASK allows launching from a non-activity context.
         */
        fun newIntent(context: Context, location: IntArray) =
            Intent(context, HintActivity::class.java).apply {
                putExtra("ru.teldevia.presentation.coord.x", location[0])
                putExtra("ru.teldevia.presentation.coord.y", location[1])
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    class BindingFactory : (BaseActivity) -> HintViewBinding {
        override fun invoke(activity: BaseActivity) = HintViewBinding.bind(findRootView(activity))
    }
}
