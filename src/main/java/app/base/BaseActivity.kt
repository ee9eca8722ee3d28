/*
 * Base activity that passes its lifecycle callbacks as LifecycleEvent objects to a list of
 * EventListener plugins, wraps the context for fonts and locale, and gives each screen an
 * injection component. onCreate registers plugins, sends CreateEvent and RestoreEvent on either
 * side of super.onCreate, then resolves the activity id and builds mActivityComponent from a
 * factory kept in the shared componentCache. The id is saved in onSaveInstanceState and read back
 * on recreation, so the same factory is reused after a configuration change.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.LongSparseArray
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.di.ActivityModule
import app.events.EventListener
import app.events.LifecycleEvent
import app.ext.getScreenHeight2
import app.ext.getScreenWidth2
import app.injection.ActivityComponentFactory
import app.injection.ActivityInjector
import app.injection.ScreenComponentFactory
import app.locale.LocaleManager
import app.plugins.ActivityResultRegistry
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.concurrent.atomic.AtomicLong
import ru.teldevia.MyApplication
import ru.teldevia.R
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), Positionable {

	private val lifecyclePlugin = ActivityResultRegistry()
	private val plugins = mutableListOf<EventListener>()

	private fun addPlugin(plugin: EventListener) {
		plugins.add(plugin)
	}

	// Logs the event and forwards it to every registered plugin
	private fun dispatchLifecycle(event: LifecycleEvent) {
		Timber.tag("LifeCircle").d("${javaClass.name}(${javaClass.simpleName}.kt:1) $event")
		plugins.forEach { it.onLifecycleEvent(event) }
	}

	private fun clearPlugins() {
		plugins.clear()
	}

	/**
	 * Runs first in every onCreate, before any event is dispatched; an override should call super
	 * so lifecyclePlugin stays registered and still gets ActivityResultEvent.
	 */
	protected open fun registerPlugins() {
		addPlugin(lifecyclePlugin)
	}

	private val calligraphyInterceptor by lazy {
		CalligraphyInterceptor(
			CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/Roboto-Regular.ttf")
				.setFontAttrId(R.attr.fontPath)
				.build()
		)
	}
	var savedState: Bundle? = null

	protected val inflationPipeline: ViewPump by lazy {
		ViewPump
			.builder().addInterceptor(calligraphyInterceptor)
			.build()
	}

	lateinit var mActivityComponent: ActivityInjector
		private set

	val activityComponent: ActivityInjector get() = mActivityComponent

	// The application context, whose resources LocaleUpdater brings to the chosen language below API 26.
	fun getLocaleTarget(): Context = applicationContext

	private var activityId: Long = 0L

	/**
	 * Computed on the first read of primaryIndex and kept for the life of this instance;
	 * secondaryIndex works the same way through darkThemeRes.
	 */
	private val lightThemeRes by lazy { getScreenWidth2() }
	private val darkThemeRes by lazy { getScreenHeight2() }

	override val primaryIndex: Int get() = lightThemeRes
	override val secondaryIndex: Int get() = darkThemeRes

	/**
	 * The locale is applied to the base context first and ViewPump wraps it from outside, so views
	 * inflated here pass through inflationPipeline and use the localized resources.
	 */
	override fun attachBaseContext(newBase: Context) {
		ViewPump.init(inflationPipeline)
		super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.getLocalizedContext(newBase)))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		dispatchLifecycle(LifecycleEvent.ActivityResultEvent(requestCode, resultCode, data))
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		registerPlugins()
		dispatchLifecycle(LifecycleEvent.CreateEvent(savedInstanceState))
		super.onCreate(savedInstanceState)
		dispatchLifecycle(LifecycleEvent.RestoreEvent(savedInstanceState))

		// Only a null bundle draws a fresh id, because getLong returns 0 for a missing key.
		// Example: the first activity gets 0 and the counter moves to 1; after a rotation the
		// saved 0 is read back and the cached factory is found.
		activityId = savedInstanceState?.getLong(KEY_ACTIVITY_ID)
					 ?: activityIdCounter.getAndIncrement()
		// Components are cached by activity id so they survive configuration changes
		val component = componentCache.get(activityId) ?: run {
			ScreenComponentFactory.builder()
				.setModule(MyApplication.from(this).applicationComponent)
				.build()
				.also { componentCache.put(activityId, it) }
		}
		// The factory is shared across recreations, but each activity instance gets a new
		// component built around itself through ActivityModule.
		mActivityComponent = component.create(ActivityModule(this))
	}

	override fun onDestroy() {
		if (!isChangingConfigurations) {
			componentCache.remove(activityId)
		}
		dispatchLifecycle(LifecycleEvent.DestroyEvent)
		// Cleared after DestroyEvent, so plugins still receive that event and no later callback
		// reaches them.
		clearPlugins()
		super.onDestroy()
	}

	override fun onPause() {
		dispatchLifecycle(LifecycleEvent.PauseEvent)
		super.onPause()
	}

	override fun onResume() {
		dispatchLifecycle(LifecycleEvent.ResumeEvent)
		super.onResume()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putLong(KEY_ACTIVITY_ID, activityId)
	}

	override fun onStart() {
		super.onStart()
		dispatchLifecycle(LifecycleEvent.StartEvent)
	}

	companion object {

		private val activityIdCounter = AtomicLong()
		private val componentCache = LongSparseArray<ActivityComponentFactory>()

		private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
	}
}
