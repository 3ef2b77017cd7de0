/*
 * Wraps a Drive REST client so that each request runs off the caller's thread and comes back as a
 * Play services Task. Every method except createFilePickerIntent hands a Callable to one shared
 * single-thread executor. Requests from one helper therefore run one at a time, in the order they
 * were submitted, and an exception thrown inside fails the returned Task rather than reaching the
 * caller. The Tasks resolve to a new ID, File metadata or a FileList. The last two methods pair a
 * picker Intent with reading the picked document's name and text through a ContentResolver.
 */
package com.valtavio.camscanner.gdrive

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Pair
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.api.services.drive.model.GeneratedIds
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A utility for performing read/write operations on Drive files via the REST API and opening a
 * file picker UI via Storage Access Framework.
 */
class DriveServiceHelper(private val mDriveService: Drive) {
    /**
     * One worker thread serves every call, so a long download delays later requests from the same
     * helper, and a folder created before an upload into it is finished first.
     */
    private val mExecutor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Creates an empty image file in the given parent folder and returns its file ID.
     */


    fun createFile(parentFolderId:String,name:String?): Task<String> {
        // The Task resolves to the new file's ID, or fails with IOException if execute returns
        // null.
        return Tasks.call(mExecutor, Callable<String> {
            // The second setParents call replaces the first, so the file is created only under
            // parentFolderId.
            val metadata = File()
                .setParents(listOf("root"))
                .setMimeType("image/jpeg")   // Change type according to image format
                .setParents(listOf(parentFolderId))
                .setName(name)
            val googleFile = mDriveService.files().create(metadata).execute()
                ?: throw IOException("Null result when requesting file creation.")
            googleFile.id
        })
    }
    /**
     * Reserves idsCount file IDs in the drive space; such IDs can be passed to createFolder or
     * saveFile, which set them on the new file so the ID is known before the request runs.
     */
    fun generateIds(idsCount: Int): Task<GeneratedIds> {
        return Tasks.call(mExecutor, Callable<GeneratedIds> {
            mDriveService.files().generateIds()
                .setSpace("drive")
                .setCount(idsCount)
                .execute()
        })
    }
    /**
     * folderLocation is a local file path, not a Drive folder; the content is written and flushed
     * there first, and only then is a second request made for the metadata that the Task resolves
     * with.
     */
    fun downloadFileToLocalFolder(fileId: String?, folderLocation: String?): Task<File> {
        return Tasks.call(mExecutor, Callable<File> {
            try {
                // use closes the stream even when the download throws, so the catch block deletes
                // a closed file.
                FileOutputStream(folderLocation).use { outputStream ->
                    mDriveService.files()[fileId].executeMediaAndDownloadTo(outputStream)
                    outputStream.flush()
                }
            } catch (e: Exception) {
                // A partial file would count as downloaded on the next sync.
                java.io.File(folderLocation).delete()
                // Rethrowing fails the Task with the original exception once the partial file is
                // gone.
                throw e
            }
            // A plain get with no field mask, so the File holds Drive's default fields.
            mDriveService.files()[fileId].execute()
        })
    }
    /**
     * Each call creates another folder with the same fixed name at the top of My Drive, since
     * Drive allows duplicate names, and resolves with the new ID.
     */
    fun createRootFolder(): Task<String> {
        return Tasks.call(mExecutor, Callable<String> {
            val metadata = File()
                .setParents(listOf("root"))
                .setMimeType("application/vnd.google-apps.folder")
                .setName("BharatScanner-CloudSync")
            val googleFile = mDriveService.files().create(metadata).execute()
                ?: throw IOException("Null result when requesting file creation.")
            googleFile.id
        })
    }
    /**
     * Resolves with the ID it was given, so a caller can tell which file a completed Task removed.
     */
    fun deleteFiles(fileId: String?): Task<String?> {
        return Tasks.call(mExecutor, Callable<String?> {
            mDriveService.files().delete(fileId).execute()
            fileId
        })
    }
    /**
     * Only the name is set in the metadata, so the update changes the title and leaves parents and
     * content alone; it works for files as well as folders.
     */
    fun renameFolder(fileId:String?,name:String?): Task<String> {
        return Tasks.call(mExecutor, Callable<String> {

            val metadata = File()
                .setName(name)


            val googleFile = mDriveService.files().update(fileId,metadata).execute()
                ?: throw IOException("Null result when requesting file creation.")
            googleFile.id
        })

    }
    /**
     * When fileId comes from generateIds the folder takes that ID; the Task resolves with the
     * whole created File rather than just its ID.
     */
    fun createFolder(parentFileId: String?,fileId:String?,name:String?): Task<File> {
        return Tasks.call(mExecutor, Callable<File> {
            val metadata = File()
                .setId(fileId)
                .setParents(listOf(parentFileId))
                .setMimeType("application/vnd.google-apps.folder")
                .setName(name)
            val googleFile = mDriveService.files().create(metadata).execute()
                ?: throw IOException("Null result when requesting file creation.")
            googleFile
        })
    }


    /**
     * The timestamp is taken when saveFile is called, on the caller's thread, so an upload that
     * waits behind others in the queue still records its call time as createdTime.
     */
    fun saveFile(parentFolderId:String?,fileName: String?, filePath: String?,file_id:String?): Task<String> {
        val date = Date()
        // The pattern gives text such as year-month-day, a literal T, hours:minutes:seconds.millis
        // and a literal Z, which DateTime parses as an RFC 3339 time.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // The pattern marks the time as UTC, so format it in UTC.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val isoDate = formatter.format(date)
        return Tasks.call(mExecutor, Callable<String> {
            val googleFileMetadata = File()
                .setMimeType("image/jpeg")
                .setId(file_id)
                .setParents(listOf(parentFolderId))
                .setCreatedTime(DateTime(isoDate))
                .setName(fileName)
            val myImageFile = java.io.File(filePath);
            val mediaFileContent = FileContent("image/jpeg", myImageFile);
            // Metadata and the local file's bytes go up in one create request as image/jpeg; the
            // returned ID equals file_id when one was given.
            val file: File = mDriveService.files().create(googleFileMetadata, mediaFileContent)
                .execute()
            file.id
        })
    }

    fun updateFileOnGoogleDrive(filePath: String?, fileId: String?): Task<String> {
        return Tasks.call(mExecutor, Callable<String> {

            // The metadata is empty, so only the content is replaced; name, parents and ID stay as
            // they are.
            val googleFileMetadata = File();
            val myImageFile = java.io.File(filePath);
            val mediaFileContent = FileContent("image/jpeg", myImageFile);

            val file =
                mDriveService.files().update(fileId, googleFileMetadata, mediaFileContent).execute()
                    ?: throw IOException("Null result when requesting file creation.")

            file.id
        })

    }
    fun getFile(fileId: String?): Task<File> {
        return Tasks.call(mExecutor, Callable<File> {
            // The field mask asks only for trashed and name, so other fields of the returned File
            // are unset.
            mDriveService.files()[fileId]
                .setFields("trashed,name")
                .execute()
        })
    }
    fun queryFilesWithId(fileId: String): Task<FileList> {
        return Tasks.call(mExecutor, Callable<FileList> {
            // Escape backslashes and quotes for the Drive query language.
            val escapedId = fileId.replace("\\", "\\\\").replace("'", "\\'")
            // Lists the direct children of the given folder that are not in the trash, with only
            // the masked fields filled in; one list request is made and no page token is followed.
            mDriveService.files().list()
                .setQ("'$escapedId' in parents and trashed = false")
                .setSpaces("drive").setFields("files(id,createdTime,trashed,name,mimeType)").execute()
        })
    }

    fun queryFilesWithName(name: String): Task<FileList> {
        return Tasks.call(mExecutor, Callable<FileList> {
            // Escape backslashes and quotes for the Drive query language.
            val escapedName = name.replace("\\", "\\\\").replace("'", "\\'")
            // Matches non-trashed files in any folder whose name contains the given text, with
            // Drive's default fields.
            mDriveService.files().list()
                .setQ("name contains '$escapedName' and trashed = false")
                .setSpaces("drive").execute()
        })
    }
    /**
     * Returns a [FileList] containing all the non-trashed files in the user's Drive.
     */
    fun queryFiles(): Task<FileList> {
        return Tasks.call(mExecutor, Callable<FileList> {
            mDriveService.files().list()
                .setQ("trashed = false")
                .setSpaces("drive").execute()
        })
    }

    /**
     * Returns an [Intent] for opening the Storage Access Framework file picker.
     */
    fun createFilePickerIntent(): Intent {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, and the
        // type limits it further to plain text.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        return intent
    }

    /**
     * Opens the file at the `uri` returned by a Storage Access Framework [Intent]
     * created by [createFilePickerIntent] using the given `contentResolver`.
     *
     */
    fun openFileUsingStorageAccessFramework(contentResolver: ContentResolver,uri: Uri?): Task<Pair<String, String>?> {
        return Tasks.call(mExecutor, Callable<Pair<String, String>?> {
            // The display name is read from the document's metadata row before the content is
            // opened; a null cursor or one with no rows fails the Task with IOException.
            val name = contentResolver.query(uri!!, null, null, null, null).use { cursor ->
                // Retrieve the document's display name from its metadata.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.getString(columnIndex)
                } else {
                    throw IOException("Empty cursor returned for file.")
                }
            }

            // The whole document is held in memory as one String.
            val text = contentResolver.openInputStream(uri).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    val builder = StringBuilder()
                    // readLine drops line terminators, so a line break is put back between lines.
                    // For example, "a\nb" stays "a\nb".
                    var line = reader.readLine()
                    while (line != null) {
                        builder.append(line)
                        line = reader.readLine()
                        if (line != null) builder.append('\n')
                    }

                    builder.toString()
                }
            }

            // first is the display name and second is the document text.
            Pair.create(name, text)

        });

    }
}
