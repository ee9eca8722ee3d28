package app.injection

import app.network.api.AccountApi
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.teldevia.MyApplication
import ru.teldevia.presentation.ui.feedback.FeedbackActivity

/**
 * The application builds its component at start, and a screen's inject call fills its presenter
 * with the app-wide instances: two screens share the same account repository.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenInjectionTest {

    @Test
    fun screensGetPresentersOverTheAppWideInstances() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val first = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

        val accountApi = app.applicationComponent.auth()
        assertSame(accountApi, accountApiOf(first.presenter))
        assertSame(accountApi, accountApiOf(second.presenter))
    }

    private fun accountApiOf(presenter: Any): Any? =
        presenter.javaClass.declaredFields.first { AccountApi::class.java.isAssignableFrom(it.type) }
            .apply { isAccessible = true }.get(presenter)
}
