/*
 * Mutable boolean flag that starts false and changes only through setValid.
 */
package ru.teldevia.data.model

class IsValidContainer {

    private var isValid = false

    fun isValid():Boolean{
        return isValid
    }

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
    }
}
