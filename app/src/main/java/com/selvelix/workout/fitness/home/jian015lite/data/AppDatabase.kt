/*
 * Declares the Room database for the four entity tables and hands out one shared instance through
 * getInstance. A volatile field with double-checked locking ensures that concurrent first calls
 * build it only once. Queries are allowed on the main thread, which the callers' synchronous DAO
 * calls rely on. An upgrade from version 1 runs MIGRATION_1_2, and other version gaps with no
 * migration drop and recreate the tables.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import overlay.StringDecoder

@Keep
@Database(
    entities = [CompletedTraining::class, DailyTrainingGoal::class, BodyDataBean::class, ReminderAlarmBean::class],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun completedTrainingDao(): CompletedTrainingDao
    abstract fun dailyTrainingGoalDao(): DailyTrainingGoalDao
    abstract fun bodyDataBeanDao(): BodyDataBeanDao
    abstract fun reminderAlarmDao(): ReminderAlarmDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        private val DATABASE_NAME = StringDecoder.decode("")

        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building a second database.
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }
        }

        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .fallbackToDestructiveMigration()
                .addMigrations(getMigration())
                .addCallback(object : RoomDatabase.Callback() {})
                .allowMainThreadQueries()
                .build()
        }


        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlFragment = StringDecoder.decode("")
                // The statement is assembled from three pieces at runtime and runs once, when a
                // version-1 database is opened.
                database.execSQL(StringDecoder.decode("") + sqlFragment + StringDecoder.decode(""))
            }
        }


        fun getMigration(): Migration {
            return MIGRATION_1_2
        }

    }
}
