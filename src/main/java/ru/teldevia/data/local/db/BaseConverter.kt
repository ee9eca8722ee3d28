package ru.teldevia.data.local.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Room converter that keeps a list in one column as a JSON string. `type` is the list's full
 * generic type, as a TypeToken gives it.
 */
abstract class BaseConverter<T>(private val type: Type) {

    @TypeConverter
    fun fromJson(value: String?): List<T>? = value?.let { Gson().fromJson<List<T>>(it, type) }

    @TypeConverter
    fun toJson(list: List<T>?): String? = list?.let { Gson().toJson(it, type) }
}
