package com.syrino.android.presenters.storage

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import io.reactivex.Single

/** The app's on-disk database (Room): the app's own log lines (time, tag, message), kept for problem reports. */
open class MNDatabase : RoomDatabase() {
    private val logcatDao = LogcatDao(this)

    fun logcatDao(): LogcatDao = logcatDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(DBPresenter.VERSION) {
                override fun createAllTables(db: SupportSQLiteDatabase) =
                    db.execSQL("CREATE TABLE IF NOT EXISTS logcat (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, time TEXT NOT NULL, tag TEXT NOT NULL, message TEXT NOT NULL)")

                override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS logcat")

                override fun onCreate(db: SupportSQLiteDatabase) {}

                override fun onOpen(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
            }, "mn_database_1")).build())

    override fun createInvalidationTracker() = InvalidationTracker(this, "logcat")

    override fun clearAllTables() = openHelper.writableDatabase.execSQL("DELETE FROM logcat")
}

/** Room opens the class named after the database with "_Impl" (its compiler writes one); this database is written by hand above. */
class MNDatabase_Impl : MNDatabase()

/** The stored log lines. */
class LogcatDao(private val db: RoomDatabase) {
    /** How many log lines are stored; the count is taken when subscribed. */
    fun getLogCount(): Single<Int> = Single.fromCallable { db.query("SELECT COUNT(*) FROM logcat", null).use { it.moveToFirst(); it.getInt(0) } }
}
