/*
 * User groups; the same string serves as the Gson JSON value, as the toString output and as the
 * key for getByGroup.
 */
package ru.teldevia.data.enums

import com.google.gson.annotations.SerializedName

enum class UserGroup(val group: String) {

    @SerializedName("anonymous")
    ANONYMOUS("anonymous"),

    @SerializedName("user")
    USER("user");

    companion object {
        /**
         * Only the exact string user gives USER; any other string, for example User, gives
         * ANONYMOUS.
         */
        fun getByGroup(group : String) = if (group == USER.group) USER else ANONYMOUS
    }

    override fun toString() : String {
        return group
    }

}
