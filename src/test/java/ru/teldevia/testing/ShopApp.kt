package ru.teldevia.testing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.HomeFragment
import app.profile.ProfileFragment
import app.store.AppInfo
import app.store.EndpointProvider
import org.junit.rules.ExternalResource
import ru.teldevia.MyApplication
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.views.StateViewFlipper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stub.backend.ShopServer
import stub.backend.User
import stub.backend.obj
import java.time.Duration
import java.util.TimeZone

/**
 * The app as Android runs it, under Robolectric, against the backend replacement started on this
 * machine: the endpoint setting (the one the debug screen writes) points the app at it.
 */
class ShopApp(private val grantLocation: Boolean = true) : ExternalResource() {

    lateinit var server: ShopServer

    private val zone = TimeZone.getDefault()

    val app get() = RuntimeEnvironment.getApplication()

    override fun before() {
        // Material keeps the shown snackbar in one manager for the whole JVM: a snackbar left on an
        // earlier test's screen, never dismissed, would hold back every snackbar after it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        server = ShopServer().start()
        EndpointProvider(app, AppInfo()).setEndpoint(server.baseUrl)
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    override fun after() {
        // the test's screens close as Android closes them: their presenters stop, and no frame or
        // answer of theirs runs into the next test
        started.asReversed().forEach { it.destroy() }
        server.stop()
        TimeZone.setDefault(zone) // tests move the device's clock zone to fix the store hours
    }

    /**
     * A returning user's start: the main screen was shown before and a delivery address chosen
     * (what onboarding saves), so the launcher goes from the splash, through the guest session,
     * straight to MainActivity. It returns once the home tab's first load (the dashboard, then the
     * cart) is over, so no answer to the start's requests changes the app's cart after the test has.
     */
    fun toMain(address: String = "Nevsky prospekt, 1"): MainActivity {
        PreferencesHelper(app).run { isShownMainScreen = true; this.address = address }
        launch()
        val main = awaitNext("the main screen") as MainActivity
        waitUntil("the main screen's first load") {
            main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>()
                .any { it.binding.stateFlipperRoot.displayedChild == StateViewFlipper.ViewState.DATA.displayedChild }
        }
        return main
    }

    /** Starts the manifest's launcher activity. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Creates, starts and resumes the activity the intent names. */
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()
    }

    /** Rebuilds [activity] as a rotation does, from its saved state, and returns the new one. */
    fun recreate(activity: Activity): Activity = started.first { it.get() === activity }.recreate().get()

    /** Lets the main thread, its clock and the background work run until [done] holds (or fails). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        var waited = 0L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (waited > timeoutMs) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            waited += 20
        }
    }

    /** The next activity the app asked to start, created and resumed, or null. */
    fun next(): Activity? = shadowOf(app).nextStartedActivity?.let { start(it) }

    /** Waits until the app starts another activity and returns it. */
    fun awaitNext(what: String = "the next screen"): Activity {
        var started: Intent? = null
        waitUntil(what) { started = shadowOf(app).nextStartedActivity; started != null }
        return start(started!!)
    }

    /** Opens the main screen's profile tab. */
    fun profile(main: MainActivity): ProfileFragment {
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    /** Logs in from the profile header as +7 900 123-45-67 with the SMS code the server sent, back on the main screen. */
    fun signIn(main: MainActivity): ProfileFragment {
        val profile = profile(main)
        profile.binding.btnHeaderAction.performClick()
        val enter = awaitNext("phone entry") as AuthEnterPhoneActivity
        enter.binding.editAuthPhone.setText("89001234567")
        enter.binding.btnAuthGetCode.performClick()
        val code = awaitNext("the code screen") as AuthRegistrationActivity
        code.binding.editRegCode.setText(server.smsCode("79001234567"))
        waitUntil("signed in") { code.isFinishing }
        back(code, enter)
        back(enter, main)
        return profile
    }

    /** Signs a user the server knows in through the app's own login call (what the login screen sends with the SMS code). */
    fun signInWithCode(adult: Boolean? = true): User {
        val phone = "79990001122"
        val state = server.state
        val user = synchronized(state) {
            state.requestCode(null, obj("phone" to phone))
            state.confirm(null, obj("phone" to phone, "code" to state.lastCode(phone), "name" to "Anna", "surname" to "Petrova"))
            state.requestCode(null, obj("phone" to phone))
            state.users.values.first { it.phone == phone }.also { it.adult = adult }
        }
        (app as MyApplication).applicationComponent.accountInteractor().login(phone, server.smsCode(phone)!!).blockingGet()
        return user
    }

    /** Hands the finished [child]'s result to the [parent] that started it for a result. */
    fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(
        shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    companion object {
        /** The texts an activity shows: every visible TextView's text, top to bottom. */
        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
