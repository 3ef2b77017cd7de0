/*
 * Runs CloudSyncService and MainActivity under Robolectric against a DriveStubServer on a local
 * URL, then checks what reached Drive and what the Room tables hold once a sync ends. Each test
 * seeds rows with folder() and file(): both insert off the main thread, and file() also writes a
 * real image file under the app's external files dir, so uploads carry known bytes. Every service
 * and activity built is kept in a list so tearDown can destroy it. setUp points the app's Drive
 * root at the server and signs an account in; tearDown signs out, stops the server and restores
 * the default locale that one test changes.
 */
package com.valtavio.camscanner

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Tasks
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.valtavio.camscanner.adapter.CustomAdapter
import com.valtavio.camscanner.database.AppDatabase
import com.valtavio.camscanner.database.AppExecutors
import com.valtavio.camscanner.drive.DriveStubServer
import com.valtavio.camscanner.gdrive.DriveServiceHelper
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.MessageEvent
import com.valtavio.camscanner.model.ShareTypes
import com.valtavio.camscanner.service.CloudSyncService
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Locale

/** Cloud sync, and the edit sheet's refresh, against the Drive stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server and starts
     * with an empty Drive; tearDown stops it.
     */
    private val drive = DriveStubServer()
    private lateinit var db: AppDatabase
    /**
     * Every controller built here is recorded so tearDown can destroy it, even when a test fails
     * partway.
     */
    private val services = mutableListOf<ServiceController<CloudSyncService>>()
    private val screens = mutableListOf<ActivityController<MainActivity>>()
    /**
     * A getter rather than a stored value, because db is only assigned in setUp.
     */
    private val dao get() = db.fileDao()
    /**
     * Drive's folder MIME type, passed to drive.add when seeding remote folders.
     */
    private val FOLDER = "application/vnd.google-apps.folder"
    /**
     * Captured when the instance is made, so tearDown can put back the default that
     * idsDriveDidNotGiveAreReplacedAndTheUploadRetried changes.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        // commit rather than apply, so the values are written before any screen or service reads
        // them; the config URL points at loopback so nothing the app fetches from it leaves the
        // machine.
        SharedPreferencesManager.with(app)!!.edit()
            .putString(SharedPrefConstant.STORE_DRIVE_ROOT_URL, drive.url)
            .putString(SharedPrefConstant.STORE_CONFIG_URL, "http://127.0.0.1:9/").commit()
        // Signed in before any screen or service is built;
        // serviceStopsWithoutAccountAndOnNotificationCancel signs out itself to reach the
        // no-account path.
        GoogleSignInPart.signIn(app)
        db = Polling.freshDatabase(app)
    }

    @After
    fun tearDown() {
        // Activities are paused and stopped before destroy, walking the lifecycle back in order.
        services.forEach { it.destroy() }
        screens.forEach { it.pause().stop().destroy() }
        // The sign-in store outlives the application, so without this the next test would not
        // start from setUp's own sign-in.
        GoogleSignInPart.signOut(app)
        drive.stop()
        Locale.setDefault(locale)
    }

    /**
     * ready sets is_ready_for_sync and gdriveId links a Drive id already; the model is returned
     * after it is inserted.
     */
    private fun folder(id: String, gdriveId: String? = null, ready: Boolean = false) =
        FolderModel(id, "Folder $id", null, "2026-12-15 08:00:00", is_ready_for_sync = ready, gdrive_id = gdriveId)
            .also { Polling.offMain { dao.insertFolderModel(it) } }

    /**
     * Writes bytes to <id>.png and inserts a row whose uri is that file's path, so a sync uploads
     * exactly these bytes.
     */
    private fun file(folderId: String, id: String, bytes: ByteArray, gdriveId: String? = null, synced: Boolean = false): FileModel {
        val path = File(app.getExternalFilesDir(null), "$id.png").apply { writeBytes(bytes) }.path
        return FileModel(folderId, id, "$id.png", path, has_synced = synced, gdrive_id = gdriveId)
            .also { Polling.offMain { dao.insertFileModel(it) } }
    }

    /**
     * startCommand(0, 1) delivers one start with flags 0 and start id 1; the intent defaults to a
     * plain start but can be the one the app itself asked for.
     */
    private fun startService(intent: Intent = Intent(app, CloudSyncService::class.java)): CloudSyncService =
        Robolectric.buildService(CloudSyncService::class.java, intent).also { services += it }.create().startCommand(0, 1).get()

    /**
     * setup() takes the activity through create, start, resume and making it visible, so its views
     * exist on return.
     */
    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.setup().get()

    /**
     * A sync ends when the service stops itself, bounded by 20 s; idling the main looper
     * afterwards runs what was posted there before the stop.
     */
    private fun syncToEnd(service: CloudSyncService) {
        Polling.until(20_000) { shadowOf(service).isStoppedBySelf }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the on-screen row for the first adapter item that matches; null when the item's view
     * holder is not laid out.
     */
    private fun rowOf(list: RecyclerView, match: (Any?) -> Boolean): View? {
        val items = (list.adapter as CustomAdapter<*>).getItems()
        return list.findViewHolderForAdapterPosition(items.indexOfFirst(match))?.itemView
    }

    private fun dbFolder(id: String) = Polling.offMain { dao.getFolder(id)!! }
    /**
     * Reads folder_file_model by column so the check sees what is stored, not what a DAO mapping
     * returns. Only the selected columns are filled and folder_id is left empty; indexes follow
     * the select list (0 gdrive_id, 1 has_synced, 2 has_file_updated, 3 uri, 4 trashed), and
     * booleans are stored as 1 or 0.
     */
    private fun fileRow(id: String): FileModel = Polling.offMain {
        db.query("select gdrive_id, has_synced, has_file_updated, uri, trashed from folder_file_model where file_id = ?", arrayOf(id)).use {
            it.moveToFirst()
            FileModel("", id, uri = it.getString(3), gdrive_id = it.getString(0), has_synced = it.getInt(1) == 1, has_file_updated = it.getInt(2) == 1, trashed = it.getInt(4) == 1)
        }
    }

    /** The row as the next frame draws it, right after the app has handled an "uploaded" event. */
    inner class RowOnUpload(private val list: RecyclerView, private val folderId: String) {
        /**
         * One entry per "uploaded" event: whether the folder's synced mark was visible at that
         * moment.
         */
        val syncedShown = mutableListOf<Boolean>()

        /**
         * Priority -1 puts this after default-priority main-thread subscribers of the same event,
         * so the row is read after the app's own handler has run.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        fun onEvent(event: MessageEvent) {
            if (event.type != "uploaded") return
            // Measuring and laying out by hand makes the list apply pending adapter changes now,
            // as the next frame would.
            list.measure(MeasureSpec.makeMeasureSpec(list.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.height, MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            // The !! fails the test if the folder row is not on screen when the event arrives.
            syncedShown += rowOf(list) { (it as FolderModel).folder_id == folderId }!!.findViewById<View>(R.id.ivSynced).isVisible
        }
    }

    @Test
    fun enableBannerThenRowSyncUploadsFolder() {
        folder("f1")
        val a = file("f1", "a", byteArrayOf(1, 2, 3))
        val b = file("f1", "b", byteArrayOf(4, 5))
        val main = mainScreen()
        val list = main.findViewById<RecyclerView>(R.id.rvFolderList)

        // The enable-sync banner only shows once the list has loaded.
        Polling.until { list.findViewById<View>(R.id.btnEnableCloudSync) != null }
        list.findViewById<View>(R.id.btnEnableCloudSync).performClick()
        // The click stores the setting at once, before any change to the list.
        assertTrue(SharedPreferencesHelper.hasSyncEnabled())
        Polling.until {
            list.findViewById<View>(R.id.btnEnableCloudSync) == null &&
                rowOf(list) { (it as FolderModel).folder_id == "f1" }?.findViewById<View>(R.id.ivStartSync)?.isVisible == true
        }
        // Forgets services started so far, so the next peek sees only the one the start control
        // asks for.
        shadowOf(app).clearStartedServices()
        // Drive ids are given to the folder and both files before the service is asked for: while
        // Drive's answer to the id request is held back, no service is started.
        synchronized(drive) {
            rowOf(list) { (it as FolderModel).folder_id == "f1" }!!.findViewById<View>(R.id.ivStartSync).performClick()
            // is_ready_for_sync flips while the server is still held, so it is set before any
            // Drive id comes back.
            Polling.until { dbFolder("f1").is_ready_for_sync }
            repeat(2) { Polling.drain(AppExecutors.getInstance().diskIO()) }
            assertNull(shadowOf(app).peekNextStartedService())
        }
        // Leaving the synchronized block lets the server answer; only then does the start request
        // appear.
        Polling.until { shadowOf(app).peekNextStartedService() != null }
        // All three ids are already stored when the service is asked for, so the service starts
        // with everything linked.
        assertTrue(dbFolder("f1").gdrive_id != null && fileRow("a").gdrive_id != null && fileRow("b").gdrive_id != null)
        assertTrue(dbFolder("f1").is_ready_for_sync)
        // nextStartedService takes the intent off the queue as it returns it.
        val started = shadowOf(app).nextStartedService
        assertEquals(CloudSyncService::class.java.name, started.component?.className)
        // Rows re-check their sync status a second after each draw; let those pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Registered only for this sync and unregistered right after, so only its uploads are
        // recorded.
        val watch = RowOnUpload(list, "f1").also { EventBus.getDefault().register(it) }
        // Starting with the exact intent the app sent means any extras it carries reach the
        // service.
        syncToEnd(startService(started))
        EventBus.getDefault().unregister(watch)

        // single fails if the sync created the app's root folder more than once.
        val root = drive.children("root").single { it["name"].asString == "BharatScanner-CloudSync" }["id"].asString
        assertEquals(root, SharedPreferencesHelper.getGdriveFolderId())
        val remoteFolder = drive.files[dbFolder("f1").gdrive_id]!!
        assertEquals("Folder f1", remoteFolder["name"].asString)
        assertEquals(root, remoteFolder["parents"].asJsonArray[0].asString)
        for ((model, bytes) in listOf(a to byteArrayOf(1, 2, 3), b to byteArrayOf(4, 5))) {
            val row = fileRow(model.file_id!!)
            assertTrue(row.has_synced)
            // The bytes on Drive must equal those file() wrote, and each file must sit under the
            // folder's Drive copy.
            assertArrayEquals(bytes, drive.bytes(row.gdrive_id!!))
            assertEquals(remoteFolder["id"].asString, drive.files[row.gdrive_id]!!["parents"].asJsonArray[0].asString)
        }
        // The ready flag is cleared once the folder's sync has finished.
        assertFalse(dbFolder("f1").is_ready_for_sync)
        // isNotEmpty stops all() from passing when no upload event came; all() needs the synced
        // mark on every upload, not only the last.
        assertTrue(watch.syncedShown.isNotEmpty() && watch.syncedShown.all { it })
    }

    @Test
    fun driveFolderMissingOnDeviceIsImportedAndDownloaded() {
        // Drive already holds the app's root with one folder and one file, while the device has no
        // rows at all.
        val root = drive.add("BharatScanner-CloudSync", "root", FOLDER)
        val remoteFolder = drive.add("Receipts", root, FOLDER)
        val remoteFile = drive.add("page.png", remoteFolder, "image/jpeg", byteArrayOf(9, 8, 7))

        syncToEnd(startService())
        // The file row is polled for instead of checked once, since the download may land after
        // the service has stopped.
        Polling.until { Polling.offMain { dao.getFileFromGoogleDriveId(remoteFile) } != null }

        val folder = Polling.offMain { dao.getFolderFromGoogleDriveId(remoteFolder)!! }
        assertEquals("Receipts", folder.name)
        val file = Polling.offMain { dao.getFileFromGoogleDriveId(remoteFile)!! }
        assertEquals(folder.folder_id, file.folder_id)
        assertTrue(file.has_synced)
        // The downloaded file lives at the row's uri and holds Drive's bytes.
        assertArrayEquals(byteArrayOf(9, 8, 7), File(file.uri!!).readBytes())
        // The root folder already there is used, not made again.
        assertEquals(1, drive.children("root").size)
        assertEquals(root, SharedPreferencesHelper.getGdriveFolderId())
    }

    @Test
    fun changedFileIsUpdatedAndWhatIsTrashedOnDriveIsMarkedTrashed() {
        val root = drive.add("BharatScanner-CloudSync", "root", FOLDER)
        val kept = drive.add("Folder f1", root, FOLDER)
        val remoteFile = drive.add("a.png", kept, "image/jpeg", byteArrayOf(1))
        val binnedFile = drive.add("c.png", kept, "image/jpeg", byteArrayOf(3))
        // Marks the Drive entry as trashed, the flag Drive reports for files in the bin.
        drive.files[binnedFile]!!.addProperty("trashed", true)
        val binned = drive.add("Folder f2", root, FOLDER)
        drive.files[binned]!!.addProperty("trashed", true)
        folder("f1", kept, ready = true)
        // Row a is synced and linked to remoteFile already; only its content changes below.
        file("f1", "a", byteArrayOf(1), remoteFile, synced = true)
        // Not synced yet, but its Drive copy is in the bin: marked trashed, and the sync goes on.
        file("f1", "c", byteArrayOf(3), binnedFile)
        folder("f2", binned, ready = true)
        // An edited page gets a new file, as the photo screen's crop does.
        val edited = File(app.getExternalFilesDir(null), "a-edited.png").apply { writeBytes(byteArrayOf(2, 2)) }
        // Points row a at the edited file; the test then expects remoteFile to receive the new
        // bytes with no second file created.
        Polling.offMain { dao.updateFileWithId(edited.path, "a") }

        syncToEnd(startService())

        assertArrayEquals(byteArrayOf(2, 2), drive.bytes(remoteFile))
        // Two children (a and c) show a was updated in place rather than uploaded again.
        assertEquals(2, drive.children(kept).size)
        val row = fileRow("a")
        assertTrue(row.has_synced)
        // has_file_updated is clear once the update has reached Drive.
        assertFalse(row.has_file_updated)
        assertTrue(fileRow("c").trashed)
        // A folder whose Drive copy is in the bin is marked trashed locally; f1 is not.
        assertTrue(dbFolder("f2").trashed)
        assertFalse(dbFolder("f1").trashed)
        assertFalse(dbFolder("f1").is_ready_for_sync || dbFolder("f2").is_ready_for_sync)
    }

    @Test
    fun idsDriveDidNotGiveAreReplacedAndTheUploadRetried() {
        // A device whose language writes other digits uploads all the same.
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"))
        // Neither id was issued by this server, so the sync has to create new ones for the folder
        // and the file.
        folder("f1", "id-from-another-drive", ready = true)
        file("f1", "a", byteArrayOf(5), "another-foreign-id")

        syncToEnd(startService())

        val folderId = dbFolder("f1").gdrive_id!!
        assertNotEquals("id-from-another-drive", folderId)
        // single: exactly one root folder exists after the sync, and the new folder sits under it.
        val root = drive.children("root").single()["id"].asString
        assertEquals(root, drive.files[folderId]!!["parents"].asJsonArray[0].asString)
        val row = fileRow("a")
        assertNotEquals("another-foreign-id", row.gdrive_id)
        assertTrue(row.has_synced)
        assertArrayEquals(byteArrayOf(5), drive.bytes(row.gdrive_id!!))
        assertEquals(folderId, drive.files[row.gdrive_id]!!["parents"].asJsonArray[0].asString)
    }

    @Test
    fun folderAlreadyOnDriveWhenCreatedGoesOnWithItsFiles() {
        val root = drive.add("BharatScanner-CloudSync", "root", FOLDER)
        val existing = drive.add("Folder f1", root, FOLDER)
        val model = folder("f1", existing, ready = true)
        file("f1", "a", byteArrayOf(3, 3), drive.generateId())
        // Built without startCommand, so no sync starts by itself; the test sets the database and
        // Drive helper and calls createFolder directly.
        val service = Robolectric.buildService(CloudSyncService::class.java).also { services += it }.create().get()
        service.mAppDatabase = db
        service.mDriveServiceHelper = driveHelper()

        // The folder's gdrive_id already names a folder under root on Drive.
        service.createFolder(root, model)
        // Clearing is_ready_for_sync marks that the folder's work, its files included, has
        // finished.
        Polling.until { !dbFolder("f1").is_ready_for_sync }

        // Still one child under root: the existing folder was reused, not made again.
        assertEquals(1, drive.children(root).size)
        val row = fileRow("a")
        assertTrue(row.has_synced)
        assertArrayEquals(byteArrayOf(3, 3), drive.bytes(row.gdrive_id!!))
        // The file went into the existing folder.
        assertEquals(existing, drive.files[row.gdrive_id]!!["parents"].asJsonArray[0].asString)
    }

    /**
     * A Drive client on drive.url for the account setUp signed in; the !! fails if none is signed
     * in.
     */
    private fun driveHelper(): DriveServiceHelper {
        val credential = GoogleAccountCredential.usingOAuth2(app, listOf(DriveScopes.DRIVE_FILE))
            .setSelectedAccount(GoogleSignIn.getLastSignedInAccount(app)!!.account)
        return DriveServiceHelper(Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential).setRootUrl(drive.url).build())
    }

    @Test
    fun openedTextFileKeepsItsLines() {
        Screens.reset()
        val notes = File(app.getExternalFilesDir(null), "notes.txt").apply { writeText("first\nsecond") }
        val uri = FileProvider.getUriForFile(app, "com.valtavio.camscanner.fileprovider", notes)
        // Runs off the main thread because Tasks.await throws when called on the main thread.
        val opened = Polling.offMain { Tasks.await(driveHelper().openFileUsingStorageAccessFramework(app.contentResolver, uri))!! }
        // Checked as a pair: the display name from the provider and the text with its line break
        // kept.
        assertEquals("notes.txt" to "first\nsecond", opened.first to opened.second)
    }

    @Test
    fun serviceStopsWithoutAccountAndOnNotificationCancel() {
        // With no account the service must stop itself at once and send nothing to Drive.
        GoogleSignInPart.signOut(app)
        val signedOut = startService()
        assertTrue(shadowOf(signedOut).isStoppedBySelf)
        // requestCount 0 shows no request reached the server before the stop.
        assertEquals(0, drive.requestCount)

        GoogleSignInPart.signIn(app)
        val service = startService()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Syncing Documents", shadowOf(notification).contentText)
        // Fires the notification's cancel PendingIntent; idling the main looper lets the stop it
        // asks for run.
        notification.actions.single { it.title == "cancel" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CloudSyncService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun stopControlOfASyncingRowStopsTheService() {
        folder("f1")
        val list = mainScreen().findViewById<RecyclerView>(R.id.rvFolderList)
        // A lambda, so each look goes back through the adapter and finds the row as it is bound
        // now.
        val row = { rowOf(list) { (it as FolderModel).folder_id == "f1" } }
        Polling.until { row() != null }
        // The service reports the folder's sync as started.
        EventBus.getDefault().post(MessageEvent("started", FolderModel("f1"), null))
        Polling.until { row()?.findViewById<View>(R.id.ivStopSync)?.isVisible == true }
        row()!!.findViewById<View>(R.id.ivStopSync).performClick()

        // Stopping shows up as a stopService for the sync service.
        assertEquals(CloudSyncService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        // The row swaps back from the stop control to the start control.
        assertFalse(row()!!.findViewById<View>(R.id.ivStopSync).isVisible)
        assertTrue(row()!!.findViewById<View>(R.id.ivStartSync).isVisible)
    }

    @Test
    fun editSheetRefreshReplacesLocalFileWithDriveCopy() {
        // The Drive copy differs from the local bytes, so the refresh can be seen in the file's
        // contents.
        val remoteFile = drive.add("a.png", "root", "image/jpeg", byteArrayOf(7, 7, 7))
        folder("f1")
        val local = file("f1", "a", byteArrayOf(1), remoteFile, synced = true)
        val main = mainScreen()
        val folders = main.findViewById<RecyclerView>(R.id.rvFolderList)
        Polling.until { rowOf(folders) { (it as FolderModel).folder_id == "f1" } != null }
        (rowOf(folders) { (it as FolderModel).folder_id == "f1" } as ViewGroup).getChildAt(0).performClick()

        // The file grid exists only once the folder screen is open, so this yields null while
        // waiting.
        val page = { main.findViewById<RecyclerView?>(R.id.rvFileList)?.let { grid -> rowOf(grid) { (it as FileModel).file_id == "a" } } }
        Polling.until { page() != null }
        page()!!.findViewById<View>(R.id.ivEdit).performClick()
        // The edit control opens a dialog; the latest dialog Robolectric recorded is the edit
        // sheet.
        val sheet = ShadowDialog.getLatestDialog() as Dialog
        val options = sheet.findViewById<RecyclerView>(R.id.rvShareTypes)
        Polling.until { rowOf(options) { (it as ShareTypes).share_type == "sync_file" } != null }
        rowOf(options) { (it as ShareTypes).share_type == "sync_file" }!!.performClick()

        // Done when the file at the same local path holds the Drive bytes.
        Polling.until { File(local.uri!!).readBytes().contentEquals(byteArrayOf(7, 7, 7)) }
    }
}
