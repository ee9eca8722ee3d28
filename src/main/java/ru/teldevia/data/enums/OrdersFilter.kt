/*
 * Order-list filters; through SerializedName, Gson reads and writes each one as its lowercase
 * name.
 */
package ru.teldevia.data.enums

import com.google.gson.annotations.SerializedName

enum class OrdersFilter {

    @SerializedName("all")
    ALL,

    @SerializedName("unfinished")
    UNFINISHED,

    @SerializedName("finished")
    FINISHED

}
