/*
 * Builds the Room database file password_generator.db on first request and hands out its
 * ResultDao. The lock makes concurrent first callers share one build.
 */
package com.meldatro.apps.passwordgenerator.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.meldatro.apps.passwordgenerator.room.dao.ResultDao
import com.meldatro.apps.passwordgenerator.room.entity.ResultData

/** The app's Room database of generated results, one per process. */
@Database(entities = [ResultData::class], version = 1, exportSchema = false)
abstract class DatabaseManager : RoomDatabase() {

    abstract fun resultDao(): ResultDao

    companion object {
        @Volatile
        private var instance: DatabaseManager? = null

        fun getInstance(context: Context): DatabaseManager? = instance ?: synchronized(this) {
            // The application context is kept, so a caller passing an activity does not tie that
            // activity to the database.
            instance ?: Room.databaseBuilder(context.applicationContext, DatabaseManager::class.java, "password_generator.db")
                .build().also { instance = it }
        }
    }
}
