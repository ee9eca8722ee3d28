/*
 * Room database over the user, address and city tables at schema version 3, with one DAO accessor
 * per table and IntConverter registered for column conversion. The two migrations carry files from
 * version 1 to 2 and 2 to 3, and DatabaseHelper passes both to the builder.
 */
package ru.teldevia.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.teldevia.data.local.db.entities.AddressEntity
import ru.teldevia.data.local.db.entities.CityEntity
import ru.teldevia.data.local.db.entities.UserEntity
import androidx.room.migration.Migration

@Database(entities = [UserEntity::class, AddressEntity::class, CityEntity::class], version = AppDatabase.DATABASE_VERSION, exportSchema = false)
@TypeConverters(IntConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao
    abstract fun addressDao(): AddressDao
    abstract fun cityDao(): CityDao

    companion object {

        const val DATABASE_VERSION = 3
        const val DATABASE_NAME = "application.db"

        /**
         * Version 1 files had no cities table; the columns here match CityEntity, a non-null id
         * primary key and non-null city text, so Room's schema check passes after upgrade.
         */
        val ADD_CITY_MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE ${CityDao.TABLE_NAME} (id INTEGER NOT NULL, city TEXT NOT NULL, PRIMARY KEY(id))"
                )
            }
        }

        /**
         * The column is added without NOT NULL, so existing address rows get NULL, which fits the
         * nullable shortAddress field.
         */
        val ADD_ADDRESS_MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """ALTER TABLE ${AddressDao.TABLE_NAME} ADD COLUMN shortAddress TEXT """.trimIndent()
                )

            }
        }

    }

}
