package com.syrino.android.presenters.storage

import androidx.room.migration.Migration

/** The app database's schema history: its version and the migrations that bring an older file up to it. */
object DBPresenter {
    const val VERSION = 1

    /** None: the database is at its first version. */
    val migrations: Array<Migration> = emptyArray()
}
