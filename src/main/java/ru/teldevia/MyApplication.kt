/*
 * Sets up process-wide state when the app starts. It wraps the base context with the one from
 * LocaleManager, logs RxJava errors that are never delivered, installs the emoji provider, and
 * builds the dependency component that supplies appInfo. Outside release builds it also plants a
 * Timber tree, and in debug it starts App Center. Other code reaches the application through
 * instance or from, which only work once onCreate has run.
 */
package ru.teldevia

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import app.locale.LocaleManager
import app.injection.AppComponent
import app.injection.AppComponentBuilder
import app.di.ApplicationModule
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

class MyApplication : Application() {

    /**
     * Holds the handler that was set before onCreate, so the new one can forward to it; if none
     * was set, the forwarding call is skipped.
     */
    private var previousExceptionHandler : Thread.UncaughtExceptionHandler? = null

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent : AppComponent


    override fun attachBaseContext(base: Context) {
        // The context is wrapped before super gets it, so the application's resources resolve
        // through the context LocaleManager returns.
        super.attachBaseContext(LocaleManager.getLocalizedContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.getLocalizedContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // This must be read before setDefaultUncaughtExceptionHandler below; reading it afterwards
        // would capture the new lambda, which would then call itself.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Pass uncaught exceptions on to the handler that was installed before
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            previousExceptionHandler?.uncaughtException(thread, e)
        }
        // Errors RxJava cannot deliver to any subscriber come here and are only logged, instead of
        // going to the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(ThrowableLogger)
        // EmojiTextView, in many layouts, draws through the installed provider.
        EmojiManager.install(GoogleEmojiProvider())

        // This must run before the next line, because appInfo comes from this component.
        applicationComponent =
            AppComponentBuilder.builder().applicationModule(ApplicationModule(this)).build()

        val appInfo = applicationComponent.appInfo
        // Release builds skip this block. Both branches plant the same Timber tree, and only debug also
        // passes the App Center analytics and crash classes.
        if (!appInfo.isRelease()) {
            if (appInfo.isDebug()) {
                AppCenter.start(
                    this, "YOUR_APP_CENTER_APP_SECRET",
                    Analytics::class.java, Crashes::class.java
                )
                Timber.plant(Timber.DebugTree())
            } else Timber.plant(Timber.DebugTree())
        }
    }


    /**
     * A stateless object, so the RxJava error handler holds no reference to an application
     * instance.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) = logThrowable(throwable)

        private fun logThrowable(throwable: Throwable) {
            Timber.e(throwable)
        }
    }


    @SuppressLint("StaticFieldLeak")
    companion object {
        lateinit var instance : MyApplication

        /**
         * The cast throws ClassCastException if the process's application class is not
         * MyApplication.
         */
        fun from(context: Context): MyApplication {
            return context.applicationContext as MyApplication
        }
    }


}
