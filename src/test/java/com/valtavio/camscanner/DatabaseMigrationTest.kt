/*
 * Builds a version 1 database by hand with raw SQLite at the app's database path, then opens it
 * through the app's database class and reads the result. The check expects one folder_model row
 * per distinct folder, the files moved to folder_file_model in created_on order, file_model
 * dropped and the version at 2.
 */
package com.valtavio.camscanner

import android.database.sqlite.SQLiteDatabase
import com.valtavio.camscanner.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A version 1 database (all files in file_model) opens as version 2 through MIGRATION_1_2. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    @Test
    fun version1DatabaseIsMigrated() {
        val app = RuntimeEnvironment.getApplication()
        // The name must match the one the app's database opens, or the migration never runs on
        // this file.
        val path = app.getDatabasePath("pj-bharat-camscannerak-database-kp").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE file_model (folder_id TEXT NOT NULL, file_id TEXT NOT NULL, name TEXT, uri TEXT NOT NULL, dateTime TEXT, created_on INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(uri))")
            // Two files share folder a, so the migration has to produce one folder per folder_id,
            // not one per file.
            listOf(arrayOf("a", "a1", "Bills", "file:///a1.png", "d1", 1), arrayOf("a", "a2", "Bills", "file:///a2.png", "d1", 2),
                arrayOf("b", "b1", "Notes", "file:///b1.png", "d2", 3))
                .forEach { db.execSQL("INSERT INTO file_model VALUES (?,?,?,?,?,?)", it) }
            // Sets SQLite's user_version to 1, which is what makes the open run MIGRATION_1_2.
            db.version = 1
        }

        // Every result goes into one list so a single assertEquals shows every difference at once.
        val migrated = Polling.offMain {
            val db = Polling.freshDatabase(app).openHelper.writableDatabase
            val folders = db.query("SELECT folder_id, name FROM folder_model ORDER BY name").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }
            val files = folders.map { (id, _) ->
                db.query("SELECT uri FROM folder_file_model WHERE folder_id = ? ORDER BY created_on", arrayOf(id)).use { c ->
                    generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                }
            }
            // 0 means no table named file_model remains.
            val oldTable = db.query("SELECT count(*) FROM sqlite_master WHERE name = 'file_model'").use { it.moveToFirst(); it.getInt(0) }
            listOf(db.version, folders.map { it.second }, files, oldTable)
        }
        assertEquals(listOf(2, listOf("Bills", "Notes"),
            listOf(listOf("file:///a1.png", "file:///a2.png"), listOf("file:///b1.png")), 0), migrated)
    }
}
