/*
 * Provides a single Room database per process, built lazily from the application context and
 * exposing three DAOs. The first read of database builds the instance, and later reads return that
 * same object. When no migration path exists, the tables are dropped and recreated instead of
 * migrated. Creation and each open are logged through the callback.
 */
package app.tohelp.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.tohelp.ContextProvider

import app.menu.db.dao.AssistCategoryDao
import app.menu.db.dao.MsgDao
import app.menu.db.dao.TaskMenuDao
import app.request.builder.Logger

abstract class AppDatabase : RoomDatabase() {

    abstract fun taskDao(): TaskMenuDao

    abstract fun msgDao(): MsgDao

    abstract fun categoryDao(): AssistCategoryDao

    companion object {

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null

        val database: AppDatabase
            get() {
                // The outer check avoids locking once the instance exists. The inner check stops a
                // thread that waited on the lock from building a second database.
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = buildDatabase(ContextProvider.appContext)
                        }
                    }
                }
                return instance!!
            }

        private val callback = object : RoomDatabase.Callback() {
            // Runs only when the database file is first created; onOpen runs on every open.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                Logger.logInfo("AppDatabase, onCreate")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                Logger.logInfo("AppDatabase, onOpen")
            }
        }

        fun buildDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "to-help.db")
                .let {
                    it.addCallback(callback)
                    // Destructive fallback means a version change without a matching migration
                    // erases stored rows.
                    it.fallbackToDestructiveMigration()
                    it.build()
                }
    }
}
