/*
 * Loads two native libraries when the class is first initialized. On creation it either goes
 * straight to the scan step for a file path given in the launching intent, or shows a picker
 * fragment seeded with the intent's extras. The fragments report back through onBitmapSelect and
 * onScanFinish. Each of these lazily creates one fragment, passes it the Uri in its arguments and
 * adds it to the content container. Only the result step is put on the back stack.
 */
package com.scanlibrary

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.Serializable

class ScanActivity2 : AppCompatActivity(), IScanner, ComponentCallbacks2 {

    private var scanFragment: ScanFragment? = null
    private var resultFragment: ResultFragment? = null

    companion object {
        /**
         * Runs once, when the class is initialized, so both libraries are loaded before any
         * external method below is called; a library that cannot be found throws
         * UnsatisfiedLinkError here.
         */
        init {
            System.loadLibrary("opencv_java3")
            System.loadLibrary("Scanner")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scan_layout)
        init()
    }

    private fun init() {
        // The getter re-reads the intent on every access, and the !! below relies on the same
        // non-null extra being returned again; the path becomes a content Uri through
        // FileProvider, which throws IllegalArgumentException for a file outside its configured
        // paths.
        if (preImageUri != null) {
            val uri = FileProvider.getUriForFile(
                    this, "com.valtavio.camscanner.fileprovider",
                    File(preImageUri!!))
            onBitmapSelect(uri)
        } else {
            // The picker receives the intent's extras under the same keys, so the defaults of 0, 1
            // and null pass through unchanged.
            val fragment = PickImageFragment()
            val bundle = Bundle()
            bundle.putInt("selectContent", preferenceContent)
            bundle.putInt("image_count", imageCount)
            bundle.putSerializable("file_path", filePath)
            fragment.arguments = bundle
            val transaction = supportFragmentManager
                    .beginTransaction()
            transaction.add(R.id.content, fragment)
            transaction.commit()
        }
    }

    protected val preferenceContent: Int
        get() = intent.getIntExtra("selectContent", 0)

    protected val imageCount: Int
        get() = intent.getIntExtra("image_count", 1)

    protected val preImageUri: String?
        get() = intent.getStringExtra("pre_image_uri")

    protected val filePath: Serializable?
        get() = intent.getSerializableExtra("file_path")

    /**
     * Native methods, bound to symbols in the libraries loaded by the companion object.
     */
    external fun getMagicColorBitmap(bitmap: Bitmap): Bitmap

    external fun getBWBitmap(bitmap: Bitmap): Bitmap

    external fun getScannedBitmap(bitmap: Bitmap, x1: Float, y1: Float, x2: Float,
                                  y2: Float, x3: Float, y3: Float,
                                  x4: Float, y4: Float): Bitmap

    external fun getGrayBitmap(bitmap: Bitmap): Bitmap

    external fun getPoints(bitmap: Bitmap): FloatArray


    override fun onBitmapSelect(uri: Uri) {
        if (scanFragment == null) {
            scanFragment = ScanFragment()
        }
        // The isAdded check keeps a repeated callback from adding the same instance twice; while
        // the fragment is added, a new Uri is ignored.
        if (!scanFragment!!.isAdded) {
            val bundle = Bundle()
            bundle.putParcelable("selectedBitmap", uri)
            scanFragment!!.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.content,
                    scanFragment!!).commit()
        }
    }

    override fun onScanFinish(uri: Uri) {
        if (resultFragment == null) {
            resultFragment = ResultFragment()
        }
        if (!resultFragment!!.isAdded) {
            val bundle = Bundle()
            bundle.putParcelable("scannedResult", uri)
            resultFragment!!.arguments = bundle
            // The name is the class's toString, for example "class
            // com.scanlibrary.ResultFragment"; pressing back pops this transaction and leaves the
            // scan fragment showing.
            val backStateName = ResultFragment::class.java.toString()
            supportFragmentManager.beginTransaction().add(R.id.content,
                    resultFragment!!).addToBackStack(backStateName).commit()
        }

    }

    override fun onTrimMemory(level: Int) {
    }


}
