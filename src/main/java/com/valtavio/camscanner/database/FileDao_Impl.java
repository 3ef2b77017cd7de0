/*
 * Stores scanned files and their folders in two SQLite tables through Room, and reads them back as
 * FileModel and FolderModel objects. Writes go through insertion and deletion adapters or through
 * precompiled update statements. Each write binds its arguments, runs in its own transaction on
 * the shared database handle, and then returns its statement for reuse. Reads build a query, copy
 * each cursor row into a model column by column, and close the cursor. Three reads return LiveData
 * that reruns its query when a watched table changes; the others block the caller and return a
 * list, one model, or null. Deleting a folder only sets a flag, while deleting a file removes the
 * rows whose uri matches.
 */
package com.valtavio.camscanner.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavio.camscanner.model.FileModel;
import com.valtavio.camscanner.model.FolderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write method opens and closes its own transaction. A caller that needs several writes to
 * commit together must wrap them in an outer transaction on the same database, as addFileToFolder
 * does for the interface's default body. All adapters and statements are bound to the database
 * passed to the constructor, so an instance only works against that database.
 */
public final class FileDao_Impl implements FileDao {
  /**
   * This handle is shared by every transaction, query and LiveData invalidation tracker in this
   * class, and every adapter and prepared statement below is built against it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts file rows with INSERT OR IGNORE. A row that clashes with an existing key is dropped
   * without an error, and the stored row keeps all its old values.
   */
  private final EntityInsertionAdapter<FileModel> __insertionAdapterOfFileModel;

  /**
   * Inserts folder rows with INSERT OR REPLACE. On a key clash the old row is removed and the new
   * one written, so every column, including the soft-delete flag, takes its value from the passed
   * model.
   */
  private final EntityInsertionAdapter<FolderModel> __insertionAdapterOfFolderModel;

  /**
   * Removes file rows whose uri equals the model's uri; no other field of the model is read.
   */
  private final EntityDeletionOrUpdateAdapter<FileModel> __deletionAdapterOfFileModel;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and lends that compiled statement out through
   * acquire and release. A caller must release what it acquired; if it does not, later callers get
   * a newly compiled statement each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFileWithId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileWithId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSyncStatus;

  /**
   * This variant of the sync-status update also writes has_file_updated. The suffix only tells it
   * apart from the one-flag statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSyncStatus_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderReadyForSync;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderGDriveId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileGDriveId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderTrashStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileTrashStatus;

  /**
   * Only builds the adapter and statement objects. No SQL is compiled or run until a method first
   * acquires one of them.
   */
  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileModel = new EntityInsertionAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: folder_id is 1, file_id is 2, and so
        // on up to has_file_updated at 16. Adding a column means adding it to this list, adding a
        // placeholder and adding a bind call at the matching index.
        return "INSERT OR IGNORE INTO `folder_file_model` (`folder_id`,`file_id`,`name`,`uri`,`dateTime`,`isSelectionAllowed`,`isSelected`,`created_on`,`view_type`,`file_size`,`is_syncing`,`has_synced`,`trashed`,`has_sync_failed`,`gdrive_id`,`has_file_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        // A missing text field is bound with bindNull, because bindString does not accept a null
        // value.
        if (value.getFolder_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolder_id());
        }
        if (value.getFile_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUri());
        }
        if (value.getDate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_time());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any nonzero
        // value back into true.
        final int _tmp = value.isSelectionAllowed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // created_on is bound and read back as a 64-bit value. The list queries sort on this
        // column.
        stmt.bindLong(8, value.getCreated_on());
        stmt.bindLong(9, value.getView_type());
        stmt.bindLong(10, value.getFile_size());
        final int _tmp_2 = value.is_syncing() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.getHas_synced() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getTrashed() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getHas_sync_failed() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        // A null gdrive_id is stored as SQL NULL. The equality lookup in getFileFromGoogleDriveId
        // can never match NULL.
        if (value.getGdrive_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGdrive_id());
        }
        final int _tmp_6 = value.getHas_file_updated() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
      }
    };
    this.__insertionAdapterOfFolderModel = new EntityInsertionAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        // The folder table has thirteen columns, and bind indexes 1 to 13 below must follow this
        // order. The folder table names its timestamp column date_time while the file table uses
        // dateTime, and each reader looks the column up by that exact name.
        return "INSERT OR REPLACE INTO `folder_model` (`folder_id`,`name`,`uri`,`date_time`,`isSelected`,`isSelectionAllowed`,`is_syncing`,`has_sync_failed`,`is_ready_for_sync`,`has_folder_synced`,`trashed`,`gdrive_id`,`is_folder_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        if (value.getFolder_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolder_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getDate_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate_time());
        }
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isSelectionAllowed() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2 = value.is_syncing() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.getHas_sync_failed() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.is_ready_for_sync() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = value.getHas_folder_synced() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6 = value.getTrashed() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        if (value.getGdrive_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGdrive_id());
        }
        // is_folder_deleted is taken from the model. Under the replace rule, re-inserting a
        // soft-deleted folder with a model whose flag is false brings that folder back.
        final int _tmp_7 = value.is_folder_deleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
      }
    };
    this.__deletionAdapterOfFileModel = new EntityDeletionOrUpdateAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // Only the uri decides which rows are matched. If the model's uri is null, bindNull turns
        // the condition into uri = NULL, which is never true, so nothing is deleted.
        return "DELETE FROM `folder_file_model` WHERE `uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        if (value.getUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUri());
        }
      }
    };
    this.__preparedStmtOfDeleteFolderModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There are two placeholders, the flag first and then folder_id, and deleteFolderModel
        // binds them in that order.
        final String _query = "UPDATE folder_model set is_folder_deleted=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFileWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter, but takes the uri string directly instead
        // of a model.
        final String _query = "DELETE from folder_file_model where uri=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replacing the uri also marks the file as not synced and as changed, so the has_synced
        // filters and getUnSyncedFileModel pick it up again. The row is found by file_id, not by
        // uri.
        final String _query = "UPDATE folder_file_model set uri=?,has_synced=0,has_file_updated=1 WHERE file_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only has_synced; has_file_updated keeps whatever value it had.
        final String _query = "UPDATE folder_file_model set has_synced=? WHERE file_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSyncStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both flags are written in a single UPDATE, so no reader can see one flag changed without
        // the other.
        final String _query = "UPDATE folder_file_model set has_synced=?,has_file_updated=? WHERE file_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches folder_id, so every file row of that folder gets the same name
        // in one statement. For example, a folder with three files has three rows changed.
        final String _query = "UPDATE folder_file_model set name=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames only the folder row; the file rows in folder_file_model keep their names.
        final String _query = "UPDATE folder_model set name=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderReadyForSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // getFolderListWhoAreReadyForSync and getUnSyncedFolderModel filter on the flag set here,
        // together with is_folder_deleted = 0.
        final String _query = "UPDATE folder_model set is_ready_for_sync=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderGDriveId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the remote id of a folder, which getFolderFromGoogleDriveId later matches
        // against.
        final String _query = "UPDATE folder_model set gdrive_id=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileGDriveId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the remote id of a file, which getFileFromGoogleDriveId later matches against.
        final String _query = "UPDATE folder_file_model set gdrive_id=? WHERE file_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderTrashStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the folder's own trashed flag; the folder's files keep their own trashed
        // values.
        final String _query = "UPDATE folder_model set trashed=? WHERE folder_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileTrashStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the trash flag of one file, independent of its folder's flag and of any deletion.
        final String _query = "UPDATE folder_file_model set trashed=? WHERE file_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertFileModel(final FileModel model) {
    // Throws if this thread carries the context of a suspending Room transaction without holding
    // that transaction. The write is then refused instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // Under INSERT OR IGNORE a duplicate key turns this call into a no-op, not an exception, so
      // the caller gets no sign that nothing was written.
      __insertionAdapterOfFileModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed even when insert throws; the
      // exception still reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void insertFolderModel(final FolderModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of INSERT OR REPLACE, this call both creates new folders and overwrites stored
      // folders that have the same key.
      __insertionAdapterOfFolderModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileModel(final FileModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete once for this model and discards the number of rows removed.
      __deletionAdapterOfFileModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addFileToFolder(final FileModel model) {
    // The interface's default body runs between begin and end, so every write it makes through
    // this DAO joins one transaction. Either all of those writes commit, or all are rolled back if
    // any of them throws.
    __db.beginTransaction();
    try {
      // Passing this instance means the default body's DAO calls run through the methods of this
      // class. Their own inner transactions nest inside the one opened here.
      FileDao.DefaultImpls.addFileToFolder(this, model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only sets is_folder_deleted to isFolderDeleted, so passing false brings the folder back into
   * the filtered queries. The trashed column is not touched.
   */
  @Override
  public void deleteFolderModel(final String folder_id, final boolean isFolderDeleted) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before beginTransaction and released after endTransaction, so it
    // stays reserved for this call for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderModel.acquire();
    int _argIndex = 1;
    final int _tmp = isFolderDeleted ? 1 : 0;
    // Arguments follow the SQL order, the flag at 1 and folder_id at 2. For example,
    // deleteFolderModel("f1", true) sets is_folder_deleted to 1 on folder f1, which hides f1 from
    // getAllFolders and from both ready-for-sync queries.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, and that number is ignored; an
      // unknown folder_id simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back for reuse only after the transaction has ended.
      __preparedStmtOfDeleteFolderModel.release(_stmt);
    }
  }

  /**
   * Deletes every file row whose uri equals the argument; the file_id column is not consulted.
   */
  @Override
  public void deleteFileWithId(final String uri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileWithId.acquire();
    int _argIndex = 1;
    // A null uri is bound as NULL, and uri = NULL is never true in SQL, so the call then deletes
    // nothing.
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFileWithId.release(_stmt);
    }
  }

  /**
   * Finds the row by file_id and replaces its uri. Later deletes by uri must then use the new
   * value, because deleteFileWithId and deleteFileModel match on uri.
   */
  @Override
  public void updateFileWithId(final String uri, final String file_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileWithId.acquire();
    int _argIndex = 1;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    _argIndex = 2;
    if (file_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileWithId.release(_stmt);
    }
  }

  /**
   * Sets has_synced for one file_id and leaves has_file_updated alone; the three-argument overload
   * writes both flags.
   */
  @Override
  public void updateFileSyncStatus(final boolean has_synced, final String file_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSyncStatus.acquire();
    int _argIndex = 1;
    final int _tmp = has_synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (file_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSyncStatus.release(_stmt);
    }
  }

  /**
   * For example, updateFileSyncStatus(true, false, "a") sets has_synced to 1 and has_file_updated
   * to 0 on the row with file_id a. That is the reverse of the flag values updateFileWithId
   * writes.
   */
  @Override
  public void updateFileSyncStatus(final boolean has_synced, final boolean has_file_updated,
      final String file_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSyncStatus_1.acquire();
    int _argIndex = 1;
    final int _tmp = has_synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = has_file_updated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    if (file_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSyncStatus_1.release(_stmt);
    }
  }

  /**
   * Both parameters are strings, so passing them in swapped order still compiles. name is always
   * bound to the first placeholder and folder_id to the second, whatever the parameter order.
   */
  @Override
  public void updateFileName(final String folder_id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }

  /**
   * As in updateFileName, the parameters come as (folder_id, name), but name is bound first.
   */
  @Override
  public void updateFolderName(final String folder_id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderName.release(_stmt);
    }
  }

  /**
   * Setting the flag to true makes the folder eligible for the ready-for-sync queries unless it is
   * soft-deleted; setting it to false removes the folder from them.
   */
  @Override
  public void updateFolderReadyForSync(final String folder_id, final boolean is_ready_for_sync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderReadyForSync.acquire();
    int _argIndex = 1;
    final int _tmp = is_ready_for_sync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderReadyForSync.release(_stmt);
    }
  }

  /**
   * Here gdrive_id comes first in both the parameter list and the SQL, unlike the folder-first
   * order of the flag updates. A null gdrive_id clears the stored id.
   */
  @Override
  public void updateFolderGDriveId(final String gdrive_id, final String folder_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderGDriveId.acquire();
    int _argIndex = 1;
    if (gdrive_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gdrive_id);
    }
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderGDriveId.release(_stmt);
    }
  }

  /**
   * Has the same shape as updateFolderGDriveId, but works on folder_file_model and finds the row
   * by file_id.
   */
  @Override
  public void updateFileGDriveId(final String gdrive_id, final String file_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileGDriveId.acquire();
    int _argIndex = 1;
    if (gdrive_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gdrive_id);
    }
    _argIndex = 2;
    if (file_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileGDriveId.release(_stmt);
    }
  }

  /**
   * Trashing is separate from soft deletion. A trashed folder still appears in getAllFolders and
   * in the ready-for-sync queries, because those only test is_folder_deleted.
   */
  @Override
  public void updateFolderTrashStatus(final String folder_id, final boolean trashed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderTrashStatus.acquire();
    int _argIndex = 1;
    final int _tmp = trashed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (folder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderTrashStatus.release(_stmt);
    }
  }

  /**
   * Flags one file by file_id. No read query in this class filters on trashed, so trashed files
   * are still returned by all of them.
   */
  @Override
  public void updateFileTrashStatus(final String file_id, final boolean trashed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileTrashStatus.acquire();
    int _argIndex = 1;
    final int _tmp = trashed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (file_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, file_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileTrashStatus.release(_stmt);
    }
  }

  /**
   * Returns one file row per folder_id as observable data, with the groups sorted newest first.
   */
  @Override
  public LiveData<List<FileModel>> getAllFile() {
    // GROUP BY folder_id reduces each folder's files to a single row, and for the columns outside
    // the grouping SQLite takes the values of one row in the group, not necessarily the newest.
    // For example, folder A with files created at 10, 20 and 30 plus folder B with one file at 25
    // gives two items, sorted by the created_on that SQLite reported for each group. Rows with a
    // null folder_id form one group.
    final String _sql = "SELECT DISTINCT folder_id,* FROM folder_file_model GROUP BY folder_id ORDER BY created_on DESC ";
    // The query has no bind arguments. The same statement object is kept for the whole life of the
    // LiveData and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns on Room's query executor each time folder_file_model changes while the
    // LiveData has active observers. The false argument makes it run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"folder_file_model"}, false, new Callable<List<FileModel>>() {
      @Override
      public List<FileModel> call() throws Exception {
        // A single SELECT reads one consistent snapshot of the table even without a surrounding
        // transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfFolderId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
          final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
          final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
          final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
          final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
          final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
          // The list is sized to the row count up front; an empty table gives an empty list, never
          // null.
          final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileModel _item;
            final String _tmpFolder_id;
            // Each text column is checked with isNull first, so an SQL NULL reaches the model as a
            // Java null.
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolder_id = null;
            } else {
              _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
            }
            final String _tmpFolder_id_1;
            _tmpFolder_id_1 = _cursor.getString(_cursorIndexOfFolderId_1);
            final String _tmpFile_id;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFile_id = null;
            } else {
              _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpDate_time;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDate_time = null;
            } else {
              _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
            }
            final boolean _tmpIsSelectionAllowed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
            // Integer flags turn back into booleans through != 0, the reverse of the 1/0 binding
            // in the insertion adapter.
            _tmpIsSelectionAllowed = _tmp != 0;
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_1 != 0;
            final long _tmpCreated_on;
            _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
            final int _tmpView_type;
            _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
            final int _tmpFile_size;
            // file_size is read as an int, matching the int parameter of the model constructor.
            _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
            final boolean _tmpIs_syncing;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
            _tmpIs_syncing = _tmp_2 != 0;
            final boolean _tmpHas_synced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
            _tmpHas_synced = _tmp_3 != 0;
            final boolean _tmpTrashed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
            _tmpTrashed = _tmp_4 != 0;
            final boolean _tmpHas_sync_failed;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
            _tmpHas_sync_failed = _tmp_5 != 0;
            final String _tmpGdrive_id;
            if (_cursor.isNull(_cursorIndexOfGdriveId)) {
              _tmpGdrive_id = null;
            } else {
              _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
            }
            final boolean _tmpHas_file_updated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
            _tmpHas_file_updated = _tmp_6 != 0;
            // The argument order must match FileModel's constructor: folder_id, file_id, name,
            // uri, date_time, the two selection flags, created_on, view_type, file_size,
            // is_syncing, has_synced, trashed, has_sync_failed, gdrive_id and has_file_updated.
            _item = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a mapping exception does not leave it open; the
          // statement stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the files of one folder as observable data, oldest first. The data refreshes after any
   * change to folder_file_model, including changes to other folders.
   */
  @Override
  public LiveData<List<FileModel>> getFolderFiles(final String folder_id) {
    // ORDER BY created_on ASC puts the oldest files first; files with equal created_on come back
    // in no fixed order.
    final String _sql = "SELECT * FROM folder_file_model WHERE folder_id=? ORDER BY created_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, when the LiveData is built, so watching a different folder needs
    // a new call. A null folder_id never matches, and the LiveData then emits an empty list.
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    // Only folder_file_model is observed, so renaming or flagging the folder row itself does not
    // rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"folder_file_model"}, false, new Callable<List<FileModel>>() {
      @Override
      public List<FileModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
          final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
          final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
          final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
          final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
          final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
          final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileModel _item;
            final String _tmpFolder_id;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolder_id = null;
            } else {
              _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
            }
            final String _tmpFile_id;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFile_id = null;
            } else {
              _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpDate_time;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDate_time = null;
            } else {
              _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
            }
            final boolean _tmpIsSelectionAllowed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
            _tmpIsSelectionAllowed = _tmp != 0;
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_1 != 0;
            final long _tmpCreated_on;
            _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
            final int _tmpView_type;
            _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
            final int _tmpFile_size;
            _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
            final boolean _tmpIs_syncing;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
            _tmpIs_syncing = _tmp_2 != 0;
            final boolean _tmpHas_synced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
            _tmpHas_synced = _tmp_3 != 0;
            final boolean _tmpTrashed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
            _tmpTrashed = _tmp_4 != 0;
            final boolean _tmpHas_sync_failed;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
            _tmpHas_sync_failed = _tmp_5 != 0;
            final String _tmpGdrive_id;
            if (_cursor.isNull(_cursorIndexOfGdriveId)) {
              _tmpGdrive_id = null;
            } else {
              _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
            }
            final boolean _tmpHas_file_updated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
            _tmpHas_file_updated = _tmp_6 != 0;
            _item = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the same rows as getFolderFiles, but newest first and straight away on the calling
   * thread. Each element is a full FileModel, not only a uri.
   */
  @Override
  public List<FileModel> getFilesUriList(final String folder_id) {
    final String _sql = "SELECT * FROM folder_file_model WHERE folder_id=? ORDER BY created_on DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    // The check comes after binding and before the query, so a call from the wrong context fails
    // before the database is touched.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileModel _item;
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFile_id;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFile_id = null;
        } else {
          _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelectionAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp != 0;
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        final long _tmpCreated_on;
        _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
        final int _tmpView_type;
        _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
        final int _tmpFile_size;
        _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_synced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
        _tmpHas_synced = _tmp_3 != 0;
        final boolean _tmpTrashed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_4 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_5 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpHas_file_updated;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
        _tmpHas_file_updated = _tmp_6 != 0;
        _item = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query releases its statement right after closing the cursor, because nothing
      // reuses it.
      _statement.release();
    }
  }

  /**
   * Selects the folder's files whose has_synced flag is 0; gdrive_id is not part of the condition.
   * A file that already has a remote id but was marked unsynced again, for example by
   * updateFileWithId, is therefore included.
   */
  @Override
  public List<FileModel> getFileListWithEmptyGdriveId(final String folder_id) {
    // There is no ORDER BY, so the files come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM folder_file_model WHERE folder_id=? AND has_synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileModel _item;
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFile_id;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFile_id = null;
        } else {
          _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelectionAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp != 0;
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        final long _tmpCreated_on;
        _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
        final int _tmpView_type;
        _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
        final int _tmpFile_size;
        _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_synced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
        _tmpHas_synced = _tmp_3 != 0;
        final boolean _tmpTrashed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_4 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_5 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpHas_file_updated;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
        _tmpHas_file_updated = _tmp_6 != 0;
        _item = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns folders flagged ready for sync that are not soft-deleted; trashed folders are not
   * excluded.
   */
  @Override
  public List<FolderModel> getFolderListWhoAreReadyForSync() {
    final String _sql = "SELECT * FROM folder_model WHERE is_ready_for_sync = 1 AND is_folder_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      // Folder rows use the column name date_time, while the file table's column is dateTime.
      // Mapping code copied from one table to the other needs this name changed.
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfIsReadyForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ready_for_sync");
      final int _cursorIndexOfHasFolderSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_folder_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfIsFolderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder_deleted");
      final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FolderModel _item;
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsSelectionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp_1 != 0;
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_3 != 0;
        final boolean _tmpIs_ready_for_sync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsReadyForSync);
        _tmpIs_ready_for_sync = _tmp_4 != 0;
        final boolean _tmpHas_folder_synced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasFolderSynced);
        _tmpHas_folder_synced = _tmp_5 != 0;
        final boolean _tmpTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_6 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpIs_folder_deleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFolderDeleted);
        _tmpIs_folder_deleted = _tmp_7 != 0;
        // FolderModel's constructor takes folder_id, name, uri, date_time, isSelected,
        // isSelectionAllowed, is_syncing, has_sync_failed, is_ready_for_sync, has_folder_synced,
        // trashed, gdrive_id and is_folder_deleted, in that order.
        _item = new FolderModel(_tmpFolder_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelected,_tmpIsSelectionAllowed,_tmpIs_syncing,_tmpHas_sync_failed,_tmpIs_ready_for_sync,_tmpHas_folder_synced,_tmpTrashed,_tmpGdrive_id,_tmpIs_folder_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Splits a folder's files by sync state, newest first: has_synced true returns the uploaded
   * files and false the pending ones.
   */
  @Override
  public List<FileModel> getFilesUriListWithStatus(final String folder_id,
      final boolean has_synced) {
    final String _sql = "SELECT * FROM folder_file_model WHERE folder_id=? AND has_synced=? ORDER BY created_on DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    _argIndex = 2;
    // The boolean becomes 1 or 0 for the comparison with the stored integer. A row holding any
    // other nonzero value reads as synced when mapped, but neither call matches it.
    final int _tmp = has_synced ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileModel _item;
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFile_id;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFile_id = null;
        } else {
          _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelectionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp_1 != 0;
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        final long _tmpCreated_on;
        _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
        final int _tmpView_type;
        _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
        final int _tmpFile_size;
        _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
        final boolean _tmpIs_syncing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_3 != 0;
        final boolean _tmpHas_synced;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasSynced);
        _tmpHas_synced = _tmp_4 != 0;
        final boolean _tmpTrashed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_5 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_6 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpHas_file_updated;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
        _tmpHas_file_updated = _tmp_7 != 0;
        _item = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks one folder that is ready for sync and not soft-deleted, or returns null when no folder
   * qualifies.
   */
  @Override
  public FolderModel getUnSyncedFolderModel() {
    // LIMIT 1 has no ORDER BY, so SQLite decides which qualifying folder comes back. Clearing
    // is_ready_for_sync on the returned folder, or soft-deleting it, is what lets the next call
    // return a different folder.
    final String _sql = "SELECT * FROM folder_model where is_ready_for_sync=1 AND is_folder_deleted=0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfIsReadyForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ready_for_sync");
      final int _cursorIndexOfHasFolderSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_folder_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfIsFolderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder_deleted");
      final FolderModel _result;
      // moveToFirst returns false on an empty result, which leads to the null branch instead of
      // reading a row that does not exist.
      if (_cursor.moveToFirst()) {
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsSelectionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp_1 != 0;
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_3 != 0;
        final boolean _tmpIs_ready_for_sync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsReadyForSync);
        _tmpIs_ready_for_sync = _tmp_4 != 0;
        final boolean _tmpHas_folder_synced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasFolderSynced);
        _tmpHas_folder_synced = _tmp_5 != 0;
        final boolean _tmpTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_6 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpIs_folder_deleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFolderDeleted);
        _tmpIs_folder_deleted = _tmp_7 != 0;
        _result = new FolderModel(_tmpFolder_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelected,_tmpIsSelectionAllowed,_tmpIs_syncing,_tmpHas_sync_failed,_tmpIs_ready_for_sync,_tmpHas_folder_synced,_tmpTrashed,_tmpGdrive_id,_tmpIs_folder_deleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads a folder by id whatever its flags, so soft-deleted and trashed folders are returned too;
   * returns null when the id is unknown.
   */
  @Override
  public FolderModel getFolder(final String folder_id) {
    final String _sql = "SELECT * FROM folder_model where folder_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfIsReadyForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ready_for_sync");
      final int _cursorIndexOfHasFolderSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_folder_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfIsFolderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder_deleted");
      final FolderModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsSelectionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp_1 != 0;
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_3 != 0;
        final boolean _tmpIs_ready_for_sync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsReadyForSync);
        _tmpIs_ready_for_sync = _tmp_4 != 0;
        final boolean _tmpHas_folder_synced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasFolderSynced);
        _tmpHas_folder_synced = _tmp_5 != 0;
        final boolean _tmpTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_6 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpIs_folder_deleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFolderDeleted);
        _tmpIs_folder_deleted = _tmp_7 != 0;
        _result = new FolderModel(_tmpFolder_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelected,_tmpIsSelectionAllowed,_tmpIs_syncing,_tmpHas_sync_failed,_tmpIs_ready_for_sync,_tmpHas_folder_synced,_tmpTrashed,_tmpGdrive_id,_tmpIs_folder_deleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a folder by its remote id. The query has no LIMIT, but only the first row is read, so if
   * several folders share a gdrive_id one of them is returned and the others are ignored.
   */
  @Override
  public FolderModel getFolderFromGoogleDriveId(final String gdrive_id) {
    final String _sql = "SELECT * FROM folder_model where gdrive_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gdrive_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gdrive_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfIsReadyForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ready_for_sync");
      final int _cursorIndexOfHasFolderSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_folder_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfIsFolderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder_deleted");
      final FolderModel _result;
      // An unmatched id, or a null argument bound as NULL, gives an empty cursor and so a null
      // result.
      if (_cursor.moveToFirst()) {
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsSelectionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp_1 != 0;
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_3 != 0;
        final boolean _tmpIs_ready_for_sync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsReadyForSync);
        _tmpIs_ready_for_sync = _tmp_4 != 0;
        final boolean _tmpHas_folder_synced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasFolderSynced);
        _tmpHas_folder_synced = _tmp_5 != 0;
        final boolean _tmpTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_6 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpIs_folder_deleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFolderDeleted);
        _tmpIs_folder_deleted = _tmp_7 != 0;
        _result = new FolderModel(_tmpFolder_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelected,_tmpIsSelectionAllowed,_tmpIs_syncing,_tmpHas_sync_failed,_tmpIs_ready_for_sync,_tmpHas_folder_synced,_tmpTrashed,_tmpGdrive_id,_tmpIs_folder_deleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getFolderFromGoogleDriveId but on files: returns the first matching row, or null
   * when nothing matches, including when the argument is null.
   */
  @Override
  public FileModel getFileFromGoogleDriveId(final String gdrive_id) {
    final String _sql = "SELECT * FROM folder_file_model where gdrive_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gdrive_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gdrive_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
      final FileModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFile_id;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFile_id = null;
        } else {
          _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelectionAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp != 0;
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        final long _tmpCreated_on;
        _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
        final int _tmpView_type;
        _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
        final int _tmpFile_size;
        _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_synced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
        _tmpHas_synced = _tmp_3 != 0;
        final boolean _tmpTrashed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_4 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_5 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpHas_file_updated;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
        _tmpHas_file_updated = _tmp_6 != 0;
        _result = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the next file in the folder that still has has_synced = 0, or null once every file is
   * marked synced. LIMIT 1 has no ORDER BY, so SQLite chooses among the pending files; marking the
   * returned file synced lets the next call move on.
   */
  @Override
  public FileModel getUnSyncedFileModel(final String folder_id) {
    final String _sql = "SELECT * FROM folder_file_model WHERE has_synced=0 AND folder_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folder_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
      final int _cursorIndexOfHasSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_synced");
      final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
      final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
      final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
      final int _cursorIndexOfHasFileUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "has_file_updated");
      final FileModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpFolder_id;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolder_id = null;
        } else {
          _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFile_id;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFile_id = null;
        } else {
          _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpDate_time;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
        }
        final boolean _tmpIsSelectionAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
        _tmpIsSelectionAllowed = _tmp != 0;
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        final long _tmpCreated_on;
        _tmpCreated_on = _cursor.getLong(_cursorIndexOfCreatedOn);
        final int _tmpView_type;
        _tmpView_type = _cursor.getInt(_cursorIndexOfViewType);
        final int _tmpFile_size;
        _tmpFile_size = _cursor.getInt(_cursorIndexOfFileSize);
        final boolean _tmpIs_syncing;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIs_syncing = _tmp_2 != 0;
        final boolean _tmpHas_synced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSynced);
        _tmpHas_synced = _tmp_3 != 0;
        final boolean _tmpTrashed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrashed);
        _tmpTrashed = _tmp_4 != 0;
        final boolean _tmpHas_sync_failed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
        _tmpHas_sync_failed = _tmp_5 != 0;
        final String _tmpGdrive_id;
        if (_cursor.isNull(_cursorIndexOfGdriveId)) {
          _tmpGdrive_id = null;
        } else {
          _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
        }
        final boolean _tmpHas_file_updated;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasFileUpdated);
        _tmpHas_file_updated = _tmp_6 != 0;
        _result = new FileModel(_tmpFolder_id,_tmpFile_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelectionAllowed,_tmpIsSelected,_tmpCreated_on,_tmpView_type,_tmpFile_size,_tmpIs_syncing,_tmpHas_synced,_tmpTrashed,_tmpHas_sync_failed,_tmpGdrive_id,_tmpHas_file_updated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the folders that are not soft-deleted as observable data, each paired with a uri taken
   * from one of its files.
   */
  @Override
  public LiveData<List<FolderModel>> getAllFolders() {
    // The LEFT JOIN keeps folders that have no files, and their uri comes back as NULL. GROUP BY
    // folder_model.folder_id gives one row per folder however many files it has, and SQLite picks
    // which file's uri appears. For example, folder A with files x and y plus an empty folder B
    // gives two rows: A with the uri of x or y, and B with a null uri.
    final String _sql = "SELECT DISTINCT folder_model.folder_id,folder_model.is_folder_deleted,folder_model.is_syncing,folder_model.trashed,folder_model.is_ready_for_sync,folder_model.gdrive_id,folder_model.has_sync_failed,folder_model.has_folder_synced,folder_model.isSelectionAllowed,folder_model.isSelected,folder_model.date_time,folder_model.name,folder_file_model.uri FROM folder_model LEFT JOIN folder_file_model ON folder_model.folder_id = folder_file_model.folder_id  WHERE folder_model.is_folder_deleted=0 GROUP BY folder_model.folder_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed because the result reads from both. Adding or removing a file can
    // change a folder's uri, and flag changes on folder_model change which folders are listed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"folder_model","folder_file_model"}, false, new Callable<List<FolderModel>>() {
      @Override
      public List<FolderModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfIsFolderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_folder_deleted");
          final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syncing");
          final int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
          final int _cursorIndexOfIsReadyForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ready_for_sync");
          final int _cursorIndexOfGdriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "gdrive_id");
          final int _cursorIndexOfHasSyncFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sync_failed");
          final int _cursorIndexOfHasFolderSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "has_folder_synced");
          final int _cursorIndexOfIsSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectionAllowed");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // This index points at folder_file_model.uri, the only uri column in the select list;
          // the folder's own uri column is not selected.
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FolderModel _item;
            final String _tmpFolder_id;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolder_id = null;
            } else {
              _tmpFolder_id = _cursor.getString(_cursorIndexOfFolderId);
            }
            final boolean _tmpIs_folder_deleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolderDeleted);
            _tmpIs_folder_deleted = _tmp != 0;
            final boolean _tmpIs_syncing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncing);
            _tmpIs_syncing = _tmp_1 != 0;
            final boolean _tmpTrashed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrashed);
            _tmpTrashed = _tmp_2 != 0;
            final boolean _tmpIs_ready_for_sync;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReadyForSync);
            _tmpIs_ready_for_sync = _tmp_3 != 0;
            final String _tmpGdrive_id;
            if (_cursor.isNull(_cursorIndexOfGdriveId)) {
              _tmpGdrive_id = null;
            } else {
              _tmpGdrive_id = _cursor.getString(_cursorIndexOfGdriveId);
            }
            final boolean _tmpHas_sync_failed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSyncFailed);
            _tmpHas_sync_failed = _tmp_4 != 0;
            final boolean _tmpHas_folder_synced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasFolderSynced);
            _tmpHas_folder_synced = _tmp_5 != 0;
            final boolean _tmpIsSelectionAllowed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelectionAllowed);
            _tmpIsSelectionAllowed = _tmp_6 != 0;
            final boolean _tmpIsSelected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_7 != 0;
            final String _tmpDate_time;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDate_time = null;
            } else {
              _tmpDate_time = _cursor.getString(_cursorIndexOfDateTime);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            // The uri passed here is a file uri from the join, so FolderModel.uri from this query
            // can differ from the value getFolder returns for the same folder.
            _item = new FolderModel(_tmpFolder_id,_tmpName,_tmpUri,_tmpDate_time,_tmpIsSelected,_tmpIsSelectionAllowed,_tmpIs_syncing,_tmpHas_sync_failed,_tmpIs_ready_for_sync,_tmpHas_folder_synced,_tmpTrashed,_tmpGdrive_id,_tmpIs_folder_deleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the other observable queries, the statement is released only when the callable
        // is garbage-collected.
        _statement.release();
      }
    });
  }
}
