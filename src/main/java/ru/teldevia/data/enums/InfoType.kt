/*
 * Gson maps the hyphenated JSON strings onto these constants, and each one carries a string
 * resource for its title.
 */
package ru.teldevia.data.enums

import com.google.gson.annotations.SerializedName
import ru.teldevia.R

enum class InfoType(val title: Int) {

    @SerializedName("ginza-shop")
    GINZA_SHOP(R.string.ginza_shop),

    @SerializedName("bonus-points")
    BONUS_POINTS(R.string.bonus_points)

}
