/*
 * Builds and opens the version 2 SQLite store for AppDatabase through Room. createOpenHelper wraps
 * a RoomOpenHelper delegate that creates, drops, checks and opens the two tables, and hands that
 * delegate to the configured open-helper factory. On open, the delegate keeps the connection and
 * starts the invalidation tracker, which watches the same two tables so observers of them hear
 * about writes. clearAllTables empties both tables in one transaction, and fileDao lazily builds a
 * single FileDao_Impl that every caller shares.
 */
package com.valtavio.camscanner.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Version 2 schema: the two tables MIGRATION_1_2 creates, with the same columns, defaults and
 * indices. Schema validation compares column names only.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first read in fileDao sees a fully built DAO, even when another
   * thread published it.
   */
  private volatile FileDao _fileDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the delegate's version 2 with the stored schema version. It checks
    // the two hash strings passed after the delegate against the hash kept in room_master_table to
    // decide whether the file on disk matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uri alone is the primary key, so two rows with the same uri clash even when their
        // file_id values differ. Every flag and counter column defaults to 0, so an insert may
        // leave them out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `folder_file_model` (`folder_id` TEXT NOT NULL, `file_id` TEXT NOT NULL, `name` TEXT, `uri` TEXT NOT NULL, `dateTime` TEXT, `gdrive_id` TEXT, `isSelectionAllowed` INTEGER NOT NULL DEFAULT 0, `isSelected` INTEGER NOT NULL DEFAULT 0, `created_on` INTEGER NOT NULL DEFAULT 0, `view_type` INTEGER NOT NULL DEFAULT 0, `file_size` INTEGER NOT NULL DEFAULT 0, `has_file_updated` INTEGER NOT NULL DEFAULT 0, `is_syncing` INTEGER NOT NULL DEFAULT 0, `has_synced` INTEGER NOT NULL DEFAULT 0, `trashed` INTEGER NOT NULL DEFAULT 0, `has_sync_failed` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uri`))");
        // Unique over the pair (file_id, uri). Because uri is already unique on its own, this
        // index mainly gives lookups that lead with file_id an index to use.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_file_model_file_id_uri` ON `folder_file_model` (`file_id`, `uri`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `folder_model` (`folder_id` TEXT NOT NULL, `name` TEXT, `uri` TEXT, `date_time` TEXT, `gdrive_id` TEXT, `is_syncing` INTEGER NOT NULL DEFAULT 0, `is_ready_for_sync` INTEGER NOT NULL DEFAULT 0, `has_sync_failed` INTEGER NOT NULL DEFAULT 0, `trashed` INTEGER NOT NULL DEFAULT 0, `isSelected` INTEGER NOT NULL DEFAULT 0, `is_folder_deleted` INTEGER NOT NULL DEFAULT 0, `isSelectionAllowed` INTEGER NOT NULL DEFAULT 0, `has_folder_synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`folder_id`))");
        // folder_id is already the primary key, so this index repeats a uniqueness rule the table
        // enforces anyway.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_model_folder_id` ON `folder_model` (`folder_id`)");
        // Room's bookkeeping table, created alongside the app tables so a freshly created file
        // carries its identity hash from the start.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the one passed to RoomOpenHelper, or a later open of
        // this file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5f1e3a0b7d24c6e9a8f0b1d2e3c4a5b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the two app tables and leaves room_master_table in place. Registered
        // callbacks are told about the destructive migration afterwards.
        db.execSQL("DROP TABLE IF EXISTS `folder_file_model`");
        db.execSQL("DROP TABLE IF EXISTS `folder_model`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the connection and starts change tracking on it before the user onOpen callbacks
        // run, so those callbacks already see a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Checks the first table and returns at its first mismatch, so a broken folder_file_model
        // is the one reported even when folder_model is also wrong.
        final RoomOpenHelper.ValidationResult _resultFolderFileModel = validateColumns(db, "folder_file_model",
            "folder_id", "file_id", "name", "uri", "dateTime", "gdrive_id", "isSelectionAllowed", "isSelected",
            "created_on", "view_type", "file_size", "has_file_updated", "is_syncing", "has_synced", "trashed",
            "has_sync_failed");
        if (!_resultFolderFileModel.isValid) {
          return _resultFolderFileModel;
        }
        return validateColumns(db, "folder_model",
            "folder_id", "name", "uri", "date_time", "gdrive_id", "is_syncing", "is_ready_for_sync",
            "has_sync_failed", "trashed", "isSelected", "is_folder_deleted", "isSelectionAllowed",
            "has_folder_synced");
      }
    }, "c5f1e3a0b7d24c6e9a8f0b1d2e3c4a5b", "5e0b6f2d8a3c41e7b9d0c2a4f6e8b1d3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Reads the live table and compares only the set of column names: order, types, nullability,
   * defaults and indices are ignored, and a repeated name in columns counts once. For example, an
   * extra column notes makes the check fail, while name changing to INTEGER still passes.
   */
  private static RoomOpenHelper.ValidationResult validateColumns(final SupportSQLiteDatabase db,
      final String table, final String... columns) {
    final TableInfo _existing = TableInfo.read(db, table);
    // A table that does not exist reads back with no columns, so it fails unless columns is empty
    // too.
    if (!new HashSet<String>(Arrays.asList(columns)).equals(_existing.columns.keySet())) {
      // The message lists the expected names next to the TableInfo that was found, and
      // RoomOpenHelper reports it when the open is refused.
      return new RoomOpenHelper.ValidationResult(false, table + "(com.valtavio.camscanner).\n"
          + " Expected columns:\n" + Arrays.toString(columns) + "\n Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, observers are keyed on these two table names alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "folder_file_model","folder_model");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, the checkpoint and VACUUM all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `folder_file_model`");
      _db.execSQL("DELETE FROM `folder_model`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction even when a delete threw, writing WAL pages back into the main
      // file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // FileDao is listed with an empty converter list, so the builder needs no converter instances
    // for it.
    _typeConvertersMap.put(FileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the set is empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so a version change relies on hand-written migrations such as
    // MIGRATION_1_2.
    return new ArrayList<Migration>();
  }

  @Override
  public FileDao fileDao() {
    // Double-checked lazy initialisation: once the field is set, the fast path skips the lock, and
    // the second check inside the lock stops two threads from each building a FileDao_Impl.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
