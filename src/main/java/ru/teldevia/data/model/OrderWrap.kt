/*
 * Wraps one non-null Order in a holder object.
 */
package ru.teldevia.data.model

class OrderWrap (val order: Order)
