package ru.teldevia.data.enums

import m8.c_2

/**
 * Each annotation string is lowercase and differs from the constant name.
 */
enum class OrdersFilter {

    @c_2("all")
    ALL,

    @c_2("unfinished")
    UNFINISHED,

    @c_2("finished")
    FINISHED

}
