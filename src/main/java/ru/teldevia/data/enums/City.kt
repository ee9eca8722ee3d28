/*
 * Maps numeric city ids to cities, each with its contact phone, and falls back to St Petersburg
 * for any id it does not know.
 */
package ru.teldevia.data.enums

enum class City(val cityId : Long, val cityPhone : String) {
    ST_PETERSBURG(1, "+7 (000) 000-00-01"),
    MOSCOW(2, "+7 (000) 000-00-02");

    companion object {
        /**
         * For example, 2 gives MOSCOW, while 1, 0 or 7 all give ST_PETERSBURG.
         */
        fun getByCityId(cityId : Long) = when(cityId) {
            ST_PETERSBURG.cityId -> ST_PETERSBURG
            MOSCOW.cityId -> MOSCOW
            else -> ST_PETERSBURG
        }
    }
}
