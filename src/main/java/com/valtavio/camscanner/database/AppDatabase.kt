/*
 * Room database at schema version 2 that holds files, folders and sync requests, kept as one
 * process-wide instance made on first request. Opening a version 1 database runs MIGRATION_1_2. It
 * splits the old file_model table into a folder table and a folder-file table, gives every folder
 * and file a fresh ObjectId, and then drops the old table.
 */
package com.valtavio.camscanner.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.SyncRequestModel
import com.scanlibrary.LogHelper
import org.bson.types.ObjectId

@Database(entities = [FileModel::class, SyncRequestModel::class, FolderModel::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        /**
         * Volatile so a thread that reads it outside the lock sees the instance once it is set.
         */
        @Volatile private var sInstance: AppDatabase? = null
        private val TAG = AppDatabase::class.java.simpleName

        private val LOCK = Any()
        private var DATABASE_NAME = "pj-bharat-camscannerak-database-kp"
        fun getInstance(context: Context): AppDatabase {
            if (sInstance == null) {
                synchronized(LOCK) {
                    // The application context is used so the singleton does not hold on to an
                    // Activity. Checked again here, so concurrent first calls build one database.
                    if (sInstance == null) sInstance = Room.databaseBuilder(context.applicationContext,
                            AppDatabase::class.java, AppDatabase.DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .build()
                }
            }
            return sInstance!!
        }

        /**
         * The steps run in order: create both new tables, rewrite ids inside file_model row by
         * row, copy the rewritten rows into folder_file_model, then drop file_model. The copy must
         * come after the loop so that it carries the new ids.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                /**
                 * create tables
                 */
                database.execSQL("CREATE TABLE IF NOT EXISTS folder_file_model (folder_id TEXT NOT NULL, file_id TEXT NOT NULL,name TEXT,uri TEXT NOT NULL,dateTime TEXT,gdrive_id TEXT,isSelectionAllowed INTEGER NOT NULL DEFAULT 0,isSelected INTEGER NOT NULL DEFAULT 0,created_on INTEGER NOT NULL DEFAULT 0,view_type INTEGER NOT NULL DEFAULT 0,file_size INTEGER NOT NULL DEFAULT 0,has_file_updated INTEGER NOT NULL DEFAULT 0,is_syncing INTEGER NOT NULL DEFAULT 0,has_synced INTEGER NOT NULL DEFAULT 0,trashed INTEGER NOT NULL DEFAULT 0,has_sync_failed INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(uri))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_folder_file_model_file_id_uri ON folder_file_model (file_id, uri)")
                database.execSQL("CREATE TABLE IF NOT EXISTS folder_model (folder_id TEXT NOT NULL,name TEXT,uri TEXT,date_time TEXT,gdrive_id TEXT,is_syncing INTEGER NOT NULL DEFAULT 0,is_ready_for_sync INTEGER NOT NULL DEFAULT 0,has_sync_failed INTEGER NOT NULL DEFAULT 0,trashed INTEGER NOT NULL DEFAULT 0,isSelected INTEGER NOT NULL DEFAULT 0,is_folder_deleted INTEGER NOT NULL DEFAULT 0,isSelectionAllowed INTEGER NOT NULL DEFAULT 0,has_folder_synced INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(folder_id))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_folder_model_folder_id ON folder_model (folder_id)")


                /**
                 * move old data to new tables
                 */
                val cursor = database.query("SELECT * FROM file_model")
                // Maps each old folder_id to the new id made for it, so files that shared a folder
                // end up under one folder row. HashMap also accepts a null key.
                val newFolderIds = HashMap<String?, String?>()
                var newFolderId: String? = null


                while (cursor.moveToNext()) {
                    val folderId = cursor.getString(cursor.getColumnIndex("folder_id"))
                    val fileId = cursor.getString(cursor.getColumnIndex("file_id"))
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    // Each file gets a generated name here. The old file name survives only as the
                    // name of the folder row made from that file.
                    val newName = ObjectId.get().toString()
                    val dateTime = cursor.getString(cursor.getColumnIndex("dateTime"))
                    val newFileId = ObjectId.get().toString()

                    // A folder row is inserted the first time a folder_id is seen, wherever its
                    // files stand. It takes its name and dateTime from that first file.
                    if (!newFolderIds.containsKey(folderId)) {
                        newFolderId = ObjectId.get().toString()
                        database.execSQL("INSERT INTO folder_model(folder_id,name,date_time) VALUES (?,?,?)", arrayOf<Any?>(newFolderId, name, dateTime))
                        newFolderIds[folderId] = newFolderId
                    }
                    // For example, if old rows a and b both sit in folder F, row a creates folder
                    // X and stores F to X. Row b then finds F in the map and reuses X.
                    newFolderId = newFolderIds[folderId]

                    // This moves every file_model row still holding the old folder id to the new
                    // id, not just the current row.
                    database.execSQL("UPDATE file_model SET folder_id=? where folder_id=?", arrayOf<Any?>(newFolderId, folderId))
                    database.execSQL("UPDATE file_model SET file_id=?,name=? where file_id=?", arrayOf<Any?>(newFileId, newName, fileId))
                    LogHelper.debug(TAG, "FolderId - $folderId newFolderId - $newFolderId")
                }
                cursor.close()
                // Only these six columns are carried over, and the rest take their column
                // defaults: 0 for the flag, size and sync columns, and null for gdrive_id. uri
                // must be unique across file_model rows, since it is the new primary key.
                database.execSQL("INSERT INTO folder_file_model (folder_id,name,file_id, uri, dateTime,created_on) SELECT folder_id,name,file_id,uri,dateTime,created_on FROM file_model")


                database.execSQL("DROP TABLE file_model")
            }
        }
    }

    abstract fun fileDao(): FileDao
}
