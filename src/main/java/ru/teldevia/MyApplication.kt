package ru.teldevia

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import b9.b_2
import da.RxHandlerPlugins
import fa.ErrorHandler
import app.locale.LocaleManager
import app.injection.AppComponent
import app.injection.AppComponentBuilder
import app.di.ApplicationModule
import ua.e_2

class MyApplication : Application() {

    private var previousExceptionHandler : Thread.UncaughtExceptionHandler? = null

    lateinit var applicationComponent : AppComponent


    override fun attachBaseContext(base: Context) {
        // Wrap the base context before super so resources resolve in the locale that LocaleManager
        // picks.
        super.attachBaseContext(LocaleManager.getLocalizedContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.getLocalizedContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Capture the existing handler before replacing it, or the delegating lambda below would
        // call itself.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Pass uncaught exceptions on to the handler that was installed before
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            previousExceptionHandler?.uncaughtException(thread, e)
        }
        mb.a_2.B(ThrowableLogger)
        RxHandlerPlugins.registerErrorHandler(ErrorHandler())

        applicationComponent =
            AppComponentBuilder.builder().applicationModule(ApplicationModule(this)).build()

        val appInfo = applicationComponent.appInfo
        // Release builds skip this block. Both branches make the same vi call, and only debug also
        // passes the App Center analytics and crash classes.
        if (!appInfo.isRelease) {
            if (appInfo.isDebug) {
                b_2.t(
                    this, "YOUR_APP_CENTER_APP_SECRET",
                    Analytics::class.java, Crashes::class.java
                )
                vi.a_2.a.l(vi.a_2.a_3())
            } else vi.a_2.a.l(vi.a_2.a_3())
        }
    }


    private object ThrowableLogger : e_2<Throwable> {
        override fun g(throwable: Throwable) = logThrowable(throwable)

        private fun logThrowable(throwable: Throwable) {
            vi.a_2.a.b(throwable)
        }
    }


    @SuppressLint("StaticFieldLeak")
    companion object {
        lateinit var instance : MyApplication

        fun from(context: Context): MyApplication {
            // Throws ClassCastException if the application context is not a MyApplication.
            return context.applicationContext as MyApplication
        }
    }


}
