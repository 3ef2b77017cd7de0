/*
 * Runs a camera screen that takes preview snapshots, saves each one as a timestamped JPEG, and
 * shows the saved files in a horizontal strip where they can be removed. A tap on capture calls
 * takePictureSnapshot. The camera Listener writes the result to a file, and the file callback adds
 * that file to the strip on the UI thread and scrolls to it. Proceeding sends the strip's items to
 * ScanActivity under request code 200. The returned selection or scan is repacked according to the
 * launching intent's "external" flag. Any activity result then finishes this screen.
 */
package com.scanlibrary

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.esafirm.imagepicker.model.Image
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kunalapk.smartrecyclerview.listener.SmartRecyclerViewListener
import com.kunalapk.smartrecyclerview.view.SmartRecyclerView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.demo.Option
import com.otaliastudios.cameraview.demo.OptionView
import com.otaliastudios.cameraview.filter.Filters
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.scanlibrary.listener.OnCapturedImageRemoveListener
import com.scanlibrary.model.CapturedImageModel
import com.scanlibrary.model.CapturedImages
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Serves as the click handler for the capture, proceed and flash views, and as the OptionView
 * callback that applies size and other options to the camera.
 */
class CameraActivity : AppCompatActivity(), OptionView.Callback, View.OnClickListener {

    companion object {
        /**
         * A SimpleDateFormat pattern, so each photo is named after the millisecond it was saved.
         * Two saves in the same millisecond map to the same path.
         */
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        /**
         * When true, onCreate attaches a frame processor that only logs frame timing.
         */
        private const val USE_FRAME_PROCESSOR = true
        private const val DECODE_BITMAP = false
        val LOG = CameraLogger.create("DemoApp")
    }

    /**
     * Set to the wall-clock time whenever a picture or snapshot is requested.
     */
    private var captureTime: Long = 0
    /**
     * Assigned first thing in onCreate, before any picture can arrive; onPictureTaken saves into
     * it.
     */
    private lateinit var outputDirectory: File

    private val TAG = this.javaClass.simpleName
    private val camera by lazy { findViewById<CameraView>(R.id.camera) }
    /**
     * Index into allFilters, wrapped back to 0 by changeCurrentFilter.
     */
    private var currentFilter = 0
    /**
     * Last flash state applied by toggleFlash; an ivFlash click asks for the opposite.
     */
    private var isTorchOn = false
    private val allFilters = Filters.values()
    /**
     * Assigned in initCaptureListView at the end of onCreate; the listeners below read it, so they
     * must not run before that.
     */
    lateinit var smartRecyclerView: SmartRecyclerView<CapturedImageModel>


    /**
     * Removes every item whose imageUrl equals the clicked model's. A null model matches items
     * with a null imageUrl. It filters over a copy (toList) and looks up each index again, because
     * every removal shifts the positions that follow it.
     */
    private val onCapturedImageRemoveListener = object : OnCapturedImageRemoveListener {
        override fun onRemoveClicked(capturedImageModel: CapturedImageModel?) {
            val capturedImagesList = smartRecyclerView.items

            capturedImagesList.toList().filter {
                it.imageUrl == capturedImageModel?.imageUrl
            }.forEach {
                val index = capturedImagesList.indexOf(it)
                index.takeIf { it != -1 }?.let {
                    smartRecyclerView.removeItem(index)
                }
            }

        }

    }

    /**
     * Every item uses view type 0 and the item_capture layout. Refresh and load-next do nothing.
     */
    private val smartRecyclerViewListener = object : SmartRecyclerViewListener<CapturedImageModel> {
        override fun getItemViewType(model: CapturedImageModel): Int {
            return 0
        }

        override fun getViewLayout(type: Int): Int {
            return R.layout.item_capture
        }

        override fun onRefresh() {
        }

        override fun onLoadNext() {
        }

        // Shows the item count and hides the badge at zero. Three captures show "3"; removing all
        // of them sets it to GONE.
        override fun setListSize(size: Int) {
            findViewById<TextView>(R.id.tvCaptureCount)?.text = size.toString()
            if (size > 0) findViewById<TextView>(R.id.tvCaptureCount)?.visibility = View.VISIBLE
            else findViewById<TextView>(R.id.tvCaptureCount)?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        outputDirectory = getOutputFileDirectory()
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        // setLifecycleOwner lets CameraView open and close itself with this activity's lifecycle.
        camera.apply {
            setLifecycleOwner(this@CameraActivity)
            addCameraListener(Listener())

            if (USE_FRAME_PROCESSOR) {
                addFrameProcessor(object : FrameProcessor {
                    // The first frame's delay is measured from when this processor was created.
                    private var lastTime = System.currentTimeMillis()
                    override fun process(frame: Frame) {
                        val newTime = frame.time
                        val delay = newTime - lastTime
                        lastTime = newTime
                        // Integer division of milliseconds. A 40 ms gap between frames logs 25
                        // FPS, and a 33 ms gap logs 30; frames in the same millisecond log no FPS.
                        LOG.v("Frame delayMillis:", delay, "FPS:", if (delay > 0) 1000 / delay else "-")
                    }
                })
            }
        }
        // The flash starts as ON while isTorchOn is false, so the first ivFlash tap switches to
        // TORCH.
        camera.setFlash(Flash.ON)
        findViewById<FloatingActionButton>(R.id.capture_button).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.fabProceed).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivFlash).setOnClickListener(this)
        val animator = ValueAnimator.ofFloat(1.0f, 0.8f)
        animator.duration = 300L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        initCaptureListView()
    }


    /**
     * Does nothing while the strip is empty. The items are copied into a fresh ArrayList inside a
     * CapturedImages extra, and request code 200 is the one onActivityResult checks.
     */
    private fun onProceed() {
        if (smartRecyclerView.items.isNotEmpty()) {
            val imageList = ArrayList(smartRecyclerView.items)
            val model = CapturedImages()
            model.imagelist = imageList
            val intent = Intent(this, ScanActivity::class.java)

            intent.putExtra("image_list", model)
            startActivityForResult(intent, 200)
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.capture_button -> capturePictureSnapshot()
            R.id.fabProceed -> onProceed()
            R.id.ivFlash -> toggleFlash(!isTorchOn)
        }
    }

    /**
     * true sets TORCH, the torch-off icon and a white circle background; false sets OFF, the
     * torch-on icon and no background. isTorchOn is updated only after a branch completes, so a
     * CameraAccessException leaves the stored state unchanged.
     */
    private fun toggleFlash(status: Boolean) {
        try {
            status.let {
                if (it) {
                    findViewById<AppCompatImageView>(R.id.ivFlash)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_torch_off))
                    findViewById<AppCompatImageView>(R.id.ivFlash)?.background = ContextCompat.getDrawable(this, R.drawable.background_circle_white)
                    camera.setFlash(Flash.TORCH)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivFlash)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_torch_on))
                    findViewById<AppCompatImageView>(R.id.ivFlash)?.background = null
                    camera.setFlash(Flash.OFF)
                }
            }
            isTorchOn = status
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    internal fun addPictureToCapturedList(file: File) {
        // runOnUiThread makes the adapter change on the main thread, whichever thread delivered
        // the file.
        runOnUiThread {
            LogHelper.debug(TAG, "FileCaptured - ${file.absolutePath}")
            val capturedItem = CapturedImageModel().apply {
                imageUrl = file.absolutePath
            }
            smartRecyclerView.addItem(capturedItem)
            scrollCapturedListToEnd()
        }
    }

    //Routine to keep the latest capture visible to user
    private fun scrollCapturedListToEnd() {
        try {
            // Posting defers the scroll until after the pending layout. Index size - 1 is the item
            // that was just appended.
            smartRecyclerView.recyclerView?.post {
                smartRecyclerView.recyclerView?.smoothScrollToPosition(smartRecyclerView.items.size - 1)
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * A full picture is refused in VIDEO mode or while another picture is in progress.
     */
    private fun capturePicture() {
        if (camera.mode == Mode.VIDEO) {
            return
        }
        if (camera.isTakingPicture) return
        captureTime = System.currentTimeMillis()
        camera.takePicture()
    }

    private fun capturePictureSnapshot() {
        if (camera.isTakingPicture) return
        // Snapshots need the GL_SURFACE preview; with any other preview a capture tap silently
        // does nothing.
        if (camera.preview != Preview.GL_SURFACE) {
            return
        }
        captureTime = System.currentTimeMillis()
        camera.takePictureSnapshot()
    }

    private fun captureVideo() {
        if (camera.mode == Mode.PICTURE) {
            return
        }
        if (camera.isTakingPicture || camera.isTakingVideo) return
        // Recording is capped at 5000 ms and always targets the same filesDir/video.mp4, so each
        // take replaces the previous one.
        val videoFile = File(filesDir, "video.mp4")
        camera.takeVideo(videoFile, 5000)
    }

    private fun captureVideoSnapshot() {
        if (camera.isTakingVideo) {
            return
        }
        // Like picture snapshots, video snapshots need the GL_SURFACE preview.
        if (camera.preview != Preview.GL_SURFACE) {
            return
        }
        val videoFile = File(filesDir, "video.mp4")
        camera.takeVideoSnapshot(videoFile, 5000)
    }

    private fun toggleCamera() {
        if (camera.isTakingPicture || camera.isTakingVideo) return
    }

    private fun changeCurrentFilter() {
        if (camera.preview != Preview.GL_SURFACE) {
            return
        }
        // Cycles through the filters. With 3 filters the index goes 0, 1, 2, then back to 0, and a
        // fresh filter instance is created each time.
        if (currentFilter < allFilters.size - 1) {
            currentFilter++
        } else {
            currentFilter = 0
        }
        val filter = allFilters[currentFilter]
        camera.filter = filter.newInstance()
    }

    override fun <T> onValueChanged(option: Option<T>,
                                    value: T,
                                    name: String): Boolean {
        // Width and Height carry Int values. A fixed size is rejected while the preview is
        // SURFACE: returning false keeps the option unapplied, and only WRAP_CONTENT passes.
        if (option is Option.Width || option is Option.Height) {
            val old = camera.preview
            val value = value as Int
            val isWrap = value == ViewGroup.LayoutParams.WRAP_CONTENT
            if (old == Preview.SURFACE && !isWrap) {
                return false
            }
        }
        option.set(camera, value)
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all() is true for an empty array, so a result with no grant entries also leads to
        // open().
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted && !camera.isOpened) {
            camera.open()
        }
    }

    private fun initCaptureListView() {
        // Horizontal, not reversed, so new captures append at the right end.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        smartRecyclerView = findViewById(R.id.smartRecyclerView)
        smartRecyclerView.initSmartRecyclerView<CapturedImageModel>(this, smartRecyclerViewListener, false, linearLayoutManager)
        // Item clicks go to onCapturedImageRemoveListener, so a click removes that capture.
        smartRecyclerView.isEnabled = false
        smartRecyclerView.setClickListener(onCapturedImageRemoveListener)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // finish() runs after every result, so this screen closes even on cancel or another
        // request code.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            // "selected_image_list" takes precedence over "scannedResult". Without either key, no
            // result is set before finishing.
            if (data?.extras != null && data.extras!!.containsKey("selected_image_list")) {
                val intent = Intent()
                val imageList = data.extras!!["selected_image_list"] as List<Image>
                // External callers get "scanned_image_list" as a list of path strings; others get
                // the Image list under its original key.
                if (isExternal()) {
                    intent.putExtra("scanned_image_list", convertModelToUri(imageList))
                } else {
                    intent.putExtra("selected_image_list", imageList as ArrayList<Image>)
                }
                setResult(Activity.RESULT_OK, intent)
            } else if (data?.extras != null && data.extras!!.containsKey("scannedResult")) {


                // An external caller gets the single Uri as a one-element string list. For
                // example, one scan returns a list whose only entry is uri.toString().
                val uri = data.extras!!.getParcelable<Uri>("scannedResult")
                val intent = Intent()
                if (isExternal()) {
                    val imageList = ArrayList<String>()
                    imageList.add(uri.toString())
                    intent.putExtra("scanned_image_list", imageList)
                } else {
                    intent.putExtra("scannedResult", uri)
                }
                setResult(Activity.RESULT_OK, intent)

            }
        }
        finish()
    }

    private fun isExternal(): Boolean {
        // false when the launching intent has no extras or no "external" key; otherwise that
        // boolean's value.
        return if (intent?.extras != null && intent?.extras!!.containsKey("external")) {
            intent?.extras?.getBoolean("external")!!
        } else {
            false
        }
    }

    /**
     * Collects each Image's path string and skips images whose path is null. A null list gives an
     * empty list.
     */
    private fun convertModelToUri(imageList: List<Image>?): ArrayList<String> {
        val selectedUriList = ArrayList<String>()
        imageList?.forEach { model ->
            model.path?.let {
                selectedUriList.add(it)
            }
        }
        return selectedUriList
    }


    /**
     * Only onPictureTaken does work here; the other overrides just defer to CameraListener.
     */
    private inner class Listener : CameraListener() {

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
        }

        override fun onCameraOpened(options: CameraOptions) {
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // A picture that arrives while video is recording is not saved.
            if (camera.isTakingVideo) {
                return
            }
            // Writes the result to a new timestamped file in outputDirectory. A null file from the
            // callback is dropped, so nothing is added to the strip.
            result.toFile(createFile(outputDirectory, FILENAME, PHOTO_EXTENSION), object : FileCallback {
                override fun onFileReady(file: File?) {
                    file?.let {
                        addPictureToCapturedList(it)
                    }
                }
            })
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
        }

    }

    /**
     * Only builds the path; nothing is written here. Locale.US keeps the digits in the name ASCII
     * whatever the device locale.
     */
    protected fun createFile(baseFolder: File, format: String, extension: String): File {
        return File(baseFolder,
                SimpleDateFormat(format, Locale.US)
                        .format(System.currentTimeMillis()) + extension)
    }

    protected fun getOutputFileDirectory(): File {
        val appContext = baseContext.applicationContext
        // Uses a subfolder named after app_name in the first external media directory, creating it
        // if needed.
        val mediaDir = baseContext.externalMediaDirs.firstOrNull()?.let {
            File(it, appContext.resources.getString(R.string.app_name)).apply {
                mkdirs()
            }
        }
        // Falls back to internal filesDir when there is no media directory or the folder still
        // doesn't exist after mkdirs.
        return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
    }

}
