package ru.teldevia.data.enums

import m8.c_2

enum class UserGroup(val group: String) {

    @c_2("anonymous")
    ANONYMOUS("anonymous"),

    @c_2("user")
    USER("user");

    companion object {
        /**
         * Any string other than "user" maps to ANONYMOUS.
         */
        fun getByGroup(group : String) = if (group == USER.group) USER else ANONYMOUS
    }

    override fun toString() : String {
        return group
    }

}
