/*
 * Single-method factory that builds an ActivityInjector from an ActivityModule, so it can be
 * supplied as a lambda.
 */
package app.injection

import app.di.ActivityModule

fun interface ActivityComponentFactory {
    fun create(activityModule: ActivityModule): ActivityInjector
}
