/*
 * Plain holder pairing a discount type string with a whole-number percent.
 */
package ru.teldevia.data.model

class Discount(var type: String, var percent: Int)
