/*
 * Keeps the Application and builds the ApiService from a context, app info, endpoint and auth
 * providers passed in by the caller.
 */
package app.di

import android.app.Application
import android.content.Context
import jg.ApiService
import app.store.AppInfo
import app.store.AuthStorage
import app.store.EndpointProvider

class ApplicationModule(private val application: Application) {

    fun provideApiService(
        context: Context,
        appInfoProvider: AppInfo,
        endpointProvider: EndpointProvider,
        authProvider: AuthStorage
    ): ApiService {
        // The context used here is the argument, not the held application.
        return ApiService.createService(
            context = context,
            authProvider = authProvider,
            appInfoProvider = appInfoProvider,
            endpointProvider = endpointProvider
        )
    }

    /**
     * Exposes the held Application only as a plain Context.
     */
    fun getApplication(): Context = application
}
