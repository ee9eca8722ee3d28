/*
 * Gives BaseConverter the Gson type of List<Int>; AppDatabase registers it.
 */
package ru.teldevia.data.local.db

import com.google.gson.reflect.TypeToken

class IntConverter: BaseConverter<Int>(object: TypeToken<List<Int>>() {}.type)
