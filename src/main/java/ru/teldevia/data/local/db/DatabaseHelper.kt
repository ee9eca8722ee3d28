/*
 * Builds the app's AppDatabase from the named file with both migrations, and empties all three
 * tables on request.
 */
package ru.teldevia.data.local.db

import android.content.Context
import androidx.room.Room

class DatabaseHelper(context: Context) {

    /**
     * allowMainThreadQueries lets plain, non-reactive calls such as nukeTable run on the caller's
     * thread.
     */
    val db: AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
        .addMigrations(AppDatabase.ADD_CITY_MIGRATION_1_2, AppDatabase.ADD_ADDRESS_MIGRATION_2_3)
        .allowMainThreadQueries()
        .build()

    fun clearAllTables() {
        db.userDao().nukeTable()
        db.addressDao().nukeTable()
        db.cityDao().nukeTable()
    }

}
