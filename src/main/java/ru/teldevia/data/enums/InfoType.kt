package ru.teldevia.data.enums

import m8.c_2
import ru.teldevia.R

/**
 * title is a string resource id, not display text.
 */
enum class InfoType(val title: Int) {

    @c_2("ginza-shop")
    GINZA_SHOP(R.string.ginza_shop),

    @c_2("bonus-points")
    BONUS_POINTS(R.string.bonus_points)

}
