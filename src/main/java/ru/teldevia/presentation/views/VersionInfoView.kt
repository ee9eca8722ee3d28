/*
 * Builds a version banner at construction. In release builds it hides itself and clears its
 * background and click listener. Otherwise it shows a themed touch background, passes a block that
 * starts DebugActivity to bind, and adds a small TextView listing fixed version fields and the
 * current server endpoint.
 */
package ru.teldevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import app.ext.gone
import app.ext.show
import providers.bind
import ru.teldevia.presentation.ui.debug.DebugActivity
import app.store.AppInfo
import app.store.EndpointProvider

class VersionInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        with(this) {
            setupView()
        }
    }

    private fun setupView() {
        val appInfo = AppInfo()

        // The release path returns early, so no TextView is ever added there.
        if (appInfo.isRelease()) {
            gone()

            setBackgroundResource(0)
            setOnClickListener(null)

            return
        }

        show()

        // Resolves the theme's selectableItemBackground attribute to a resource id, which gives
        // the standard pressed feedback.
        TypedValue().let {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)

            setBackgroundResource(it.resourceId)
        }

        bind {
            val intent = DebugActivity.createIntent(context)

            context.startActivity(intent)
        }

        addView(TextView(context).apply {
            text =
                "Version code: 2068\nVersion name: 4.2.2\nBuild type: release\nCurrent server: ${
                    EndpointProvider(
                        context, appInfo
                    ).getEndpoint()
                }"

            // Dip units keep the text at 10 dp regardless of the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)

            // A multiplier of 0.8 packs the lines to 80% of their default height.
            setLineSpacing(0f, 0.8f)
        })
    }
}
