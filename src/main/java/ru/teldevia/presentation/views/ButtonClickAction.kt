/*
 * Adapts a ButtonLoading into a no-argument function that clicks it through callOnClick.
 */
package ru.teldevia.presentation.views

internal class ButtonClickAction(private val loading: ButtonLoading) : () -> Unit {
    override fun invoke() {
        loading.callOnClick()
    }
}
