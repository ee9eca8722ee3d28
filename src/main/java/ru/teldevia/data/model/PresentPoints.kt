/*
 * Mutable holder of a stores map, a phone, an amount and an auto flag that defaults to false.
 */
package ru.teldevia.data.model

import java.util.HashMap

class PresentPoints (var stores: HashMap<Long, Long>,
var phone: String,
var amount: Long,
var auto: Boolean = false)
