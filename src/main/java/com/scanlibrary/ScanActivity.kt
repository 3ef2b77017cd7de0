/*
 * Hosts a pager of DiamondScanFragment pages, one per image, where the images come from the
 * intent's image list, a single preselected path or the image picker. The bottom navigation steps
 * back and forward through pages, rotates the current page, and on the last page starts final
 * processing. That processing is a loop over currentScanItem: scanComplete asks the fragment at
 * that index to finish, and onScanFinish stores the scanned path, advances the index and calls
 * scanComplete again, so pages are handled one at a time in list order. When the index passes the
 * list size, the scanned paths are returned as Image objects; a one-image list shows
 * ResultFragment instead.
 */
package com.scanlibrary

import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scanlibrary.customviews.CustomViewPager
import com.scanlibrary.diamondscan.DiamondScanFragment
import com.scanlibrary.diamondscan.adapter.HomeViewPagerAdapter
import com.scanlibrary.listener.ParentRequestInterface
import com.scanlibrary.model.CapturedImageModel
import com.scanlibrary.model.CapturedImages
import java.io.Serializable

class ScanActivity : AppCompatActivity(), IScanner, ComponentCallbacks2,
    ParentRequestInterface,
    BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate. It is shown when processing starts and dismissed when the loop ends, a
     * single result is shown, or an exception is caught in onScanFinish.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the pages being scanned. Its size decides between the single and multi-page branches
     * in onScanFinish and when the loop in scanComplete ends.
     */
    private var capturedImages: CapturedImages? = null
    private var resultFragment: ResultFragment? = null
    private var scanFragment: ScanFragment? = null

    /**
     * Read from the "image_count" extra and stays 0 when that key is absent, unlike the imageCount
     * property, which defaults to 1.
     */
    private var image_count: Int = 0
    /**
     * Time of the last final Next tap, used by the debounce in startProcessingFinalImages.
     */
    private var lastNextTapMillis: Long = 0
    /**
     * Index of the page currently being scanned in the final loop; it always points into
     * capturedImages.imagelist.
     */
    private var currentScanItem: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diamond_scan)
        progressDialog = ProgressDialog(this)
        // Must run before initView, which reads capturedImages and, through openMediaContent,
        // image_count.
        getBundleData()
        initView()
    }

    private fun initView() {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.scanBottomNavigation)
        bottomNavigation?.setOnNavigationItemSelectedListener(this)
        // 6: a preselected image is passed in, 5: images are picked from the device
        if (preferenceContent==6){
            // A null pre_image_uri shows nothing, so the pager never gets an adapter.
            val imagePath=preImageUri
            imagePath?.let {
                showSingleSelection(it)
            }

        }
        else if (preferenceContent==5)
            // The picker's result comes back through onActivityResult.
            openMediaContent()
        else
            capturedImages?.imagelist?.let { setUpScanViewPager(it) }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result the picker does not handle closes the activity without setting a result.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val imageList = ImagePicker.getImages(data)
            try {
                // Exactly one picked image goes on to scanning. Zero or several images are
                // returned unscanned under "selected_image_list".
                if (imageList.size==1 &&  baseContext!=null)
                {
                    val strFileName=imageList.get(0).getPath()
                    showSingleSelection(strFileName)
                } else {
                    val intent = Intent()
                    intent.putExtra(
                        "selected_image_list",
                        imageList as ArrayList<Image>
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            finish()
        }
    }

    private fun showSingleSelection(strFileName:String) {
        // Replaces any list taken from the intent, so the chosen path becomes the only page.
        capturedImages = CapturedImages()
        capturedImages?.imagelist = ArrayList<CapturedImageModel>()
        val InputItem = CapturedImageModel()
        InputItem.imageUrl = strFileName
        capturedImages?.imagelist?.add(InputItem)
        capturedImages?.imagelist?.let { setUpScanViewPager(it) }
    }

    fun openMediaContent(){
        // A count of 1 uses single-selection mode; any other value, including the default 0, is
        // passed as the limit.
        if (image_count==1){
            ImagePicker.create(this)
                .limit(1)
                .single()
                .folderMode(true)
                .showCamera(false)
                .theme(R.style.ImagePickerTheme)
                .start()
        }
        else {
            ImagePicker.create(this)
                .limit(image_count)
                .folderMode(true)
                .showCamera(false)
                .theme(R.style.ImagePickerTheme)
                .start()
        }
    }

    override fun setViewPagerStatus(bEnable: Boolean) {
        findViewById<CustomViewPager>(R.id.diamondScanViewPager).setPagingEnabled(bEnable)
    }

    private fun getBundleData() {
        // A value under "image_list" that is not a CapturedImages makes the cast throw.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("image_list")) {
                capturedImages = intent.extras!!.getSerializable("image_list") as CapturedImages?

            }
        }
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("image_count")) {
                    image_count = intent.extras!!.getInt("image_count")

            }
        }
    }

    /**
     * Page order matches list order, which currentScanItem relies on. Each fragment gets its model
     * under "image" and is titled with imageUrl; a null url becomes the text "null".
     */
    private fun setUpScanViewPager(imageList: ArrayList<CapturedImageModel>) {
        val viewPagerAdapter = HomeViewPagerAdapter(supportFragmentManager)
        for (imageModel in imageList) {
            val scanFragment = DiamondScanFragment()
            val bundle = Bundle()
            bundle.putSerializable("image", imageModel)
            scanFragment.arguments = bundle
            viewPagerAdapter.addFrag(scanFragment, imageModel.imageUrl.toString())
        }
        // With clipToPadding off, the 10-pixel side padding leaves the edges of neighbouring pages
        // visible.
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.clipToPadding = false
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.setPadding(10, 0, 10, 0)
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.adapter = viewPagerAdapter
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.setSwipeLocked(true)
        // Setting the offscreen limit to the page count means no page fragment is destroyed while
        // off screen.
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.offscreenPageLimit =
            viewPagerAdapter.count
        findViewById<CustomViewPager>(R.id.diamondScanViewPager)?.addOnPageChangeListener(
            pageChangeListener
        )
        // Sets the label for the first page, because the listener only fires on later page
        // changes.
        setCurrentStatus()
    }
    /**
     * These properties read the launching intent again on every access; preferenceContent is 0
     * when "selectContent" is absent.
     */
    protected val  preferenceContent: Int
        get() = this.getIntent().getIntExtra("selectContent", 0)

    protected val  imageCount: Int
        get() = this.getIntent().getIntExtra("image_count", 1)

    protected val  preImageUri: String?
        get() = this.getIntent().getStringExtra("pre_image_uri")

    protected val filePath: Serializable?
        get() = this.getIntent().getSerializableExtra("file_path")

    /**
     * Example with 3 pages: on index 1 the label reads "Page 2 of 3" and, since 1 < 2, the button
     * reads "Next Doc"; on index 2 it reads "Next". Does nothing until a pager adapter is set.
     */
    private fun setCurrentStatus() {
        if (findViewById<CustomViewPager>(R.id.diamondScanViewPager).adapter != null) {
            val count =
                findViewById<CustomViewPager>(R.id.diamondScanViewPager).adapter!!.count - 1
            val tvPageCount = findViewById<TextView>(R.id.tvPagerCount)
            if (tvPageCount != null)
                tvPageCount?.setText("Page " + (findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem + 1) + " of " + findViewById<CustomViewPager>(
                    R.id.diamondScanViewPager
                ).adapter!!.count)
            val bottom_navigation = findViewById<BottomNavigationView>(R.id.scanBottomNavigation)
            val menuItem = bottom_navigation.menu.findItem(R.id.action_next)
            if (findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem < count)

                menuItem.title = "Next Doc"
            else
                menuItem.title = "Next"

        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_back -> {
                // Back on the first page closes the activity without setting a result.
                if (findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem == 0)
                    finish()
                else
                    findViewById<CustomViewPager>(R.id.diamondScanViewPager).setCurrentItem(
                        findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem - 1
                    )
            }
            R.id.action_left -> {
                rotateImage(-90f)
            }
            R.id.action_right -> {
                rotateImage(90f)
            }
            R.id.action_next -> {
                // Resets on every Next tap, so the final loop always starts from page 0.
                currentScanItem = 0
                if (findViewById<CustomViewPager>(R.id.diamondScanViewPager).adapter != null) {
                    val count =
                        findViewById<CustomViewPager>(R.id.diamondScanViewPager).adapter!!.count
                    // Before the last page Next only advances; on the last page it starts the
                    // debounced final processing.
                    if (findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem < count - 1)
                        findViewById<CustomViewPager>(R.id.diamondScanViewPager).setCurrentItem(
                            findViewById<CustomViewPager>(R.id.diamondScanViewPager).currentItem + 1
                        )
                    else
                        startProcessingFinalImages()
                }
            }

        }
        // Returning false tells BottomNavigationView not to show the tapped item as selected.
        return false
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            setCurrentStatus()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    protected fun processImages() {
        // The dialog is shown first, then scanComplete starts the loop at currentScanItem.
        showProgressBar()
        scanComplete()
    }

    /**
     * Final processing runs only when more than 2000 ms have passed since the stored stamp. The
     * stamp starts at 0, so the first tap always processes; every tap refreshes the stamp.
     */
    private fun startProcessingFinalImages() {
        // Example: taps at 10000 and 11500 ms give a window of 1500, so the second tap is skipped
        // but moves the stamp; a tap at 14000 gives 2500 and processes.
        val timeWindow = System.currentTimeMillis() - lastNextTapMillis
        if (timeWindow > 2000) {
            lastNextTapMillis = System.currentTimeMillis()
            processImages()
        } else {
            lastNextTapMillis = System.currentTimeMillis()
        }
    }

    private fun showProgressBar() {
        // Posting to the UI thread lets this be called from any thread, since the dialog must be
        // touched on the UI thread.
        runOnUiThread(Runnable {
            progressDialog?.setMessage("Please wait...")
            progressDialog?.show()
        })
    }

    private fun hideProgressBar() {
        runOnUiThread(Runnable {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        })
    }

    private fun rotateImage(rotateAngle: Float) {
        // Rotation is forwarded to the fragment of the page currently shown, found through the
        // adapter's instantiateItem.
        if (findViewById<CustomViewPager>(R.id.diamondScanViewPager) != null) {
            val fragment = findViewById<CustomViewPager>(R.id.diamondScanViewPager)!!.adapter
                ?.instantiateItem(
                    findViewById<CustomViewPager>(R.id.diamondScanViewPager), findViewById<CustomViewPager>(
                        R.id.diamondScanViewPager
                    )!!.getCurrentItem()
                )
            (fragment as DiamondScanFragment).rotateImage(rotateAngle)
        }

    }

    /**
     * Bound to native code in the libraries loaded by the companion init; a missing native symbol
     * throws UnsatisfiedLinkError only when the method is called.
     */
    external fun getScannedBitmap(
        original: Bitmap,
        p1x: Float,
        p1y: Float,
        p2x: Float,
        p2y: Float,
        p3x: Float,
        p3y: Float,
        p4x: Float,
        p4y: Float
    ): Bitmap


    external fun getPoints(original: Bitmap): FloatArray

    /**
     * Gets gray bitmap.
     *
     * @param original the original
     * @return the gray bitmap
     */
    external fun getGrayBitmap(original: Bitmap): Bitmap

    /**
     * Gets bw bitmap.
     *
     * @param original the original
     * @return the bw bitmap
     */
    external fun getBWBitmap(original: Bitmap): Bitmap

    /**
     * Gets magic color bitmap.
     *
     * @param original the original
     * @return the magic color bitmap
     */
    external fun getMagicColorBitmap(original: Bitmap): Bitmap

    /**
     * A single image shows the result fragment instead of returning. With several images, the
     * scanned path is stored on the current model before the index moves on, so the loop in
     * scanComplete picks the next page. A page whose path cannot be found keeps a null path. Any
     * exception ends the scan loop and hides the progress dialog.
     */
    override fun onScanFinish(uri: Uri?) {
        try {
            if (capturedImages?.imagelist != null) {
                if (capturedImages!!.imagelist!!.size==1) {
                    showScanResultFragment(uri)
                    hideProgressBar()
                }
                else{
                    // A null uri yields a null path, which is stored on the page as it is.
                    val scannedPath=getRealPathFromURI(getApplicationContext(),uri)
                    LogHelper.debug("TAG","Item $currentScanItem  NewImage - $scannedPath")
                    capturedImages?.imagelist?.let {
                       it[currentScanItem].scanned_imageUrl=scannedPath
                    }
                    currentScanItem++
                    scanComplete()
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
            hideProgressBar()
        }
    }


    private fun showScanResultFragment(scannedImageUri: Uri?) {
        // The fragment instance is reused, and it is added only when not already attached, so
        // repeated calls do not stack copies. The back-stack entry lets Back remove it.
        if (resultFragment == null) {
            resultFragment = ResultFragment()
        }
        if (!resultFragment!!.isAdded()) {
            val args = Bundle()
            args.putInt("selectContent", 6)
            args.putParcelable("scannedResult", scannedImageUri)
            resultFragment!!.setArguments(args)
            val ft = getSupportFragmentManager().beginTransaction()
            ft.add(R.id.flContainer, resultFragment!!)
                .addToBackStack(ResultFragment::class.java.toString()).commit()
        }
    }

    /**
     * Returns null for a null uri, a null cursor or a cursor without rows. The DATA column must
     * exist, or getColumnIndexOrThrow throws. The cursor is closed even when the lookup fails.
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri?): String? {
        if (contentUri==null)
            return null
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // For a null cursor, column_index is null and moveToFirst does not return true, so the
            // !! is never reached and the result is null.
            if (cursor?.moveToFirst() == true) cursor.getString(column_index!!) else null
        } finally {
            cursor?.close()
        }
    }



    override fun onBitmapSelect(uri: Uri?) {

    }


    override fun onTrimMemory(level: Int) {}



    companion object {
        /**
         * Runs once when the class is initialized, before any external method can be called;
         * opencv_java3 is loaded before Scanner.
         */
        init {
            System.loadLibrary("opencv_java3")
            System.loadLibrary("Scanner")
        }
    }


 private fun scanComplete() {
        // Example with 3 pages: indexes 0, 1 and 2 each ask their fragment to finish; at index 3,
        // size 3 is not greater than 3, so the result is returned.
        if (capturedImages?.imagelist != null && capturedImages!!.imagelist!!.size > currentScanItem) {
            val fragment =
                findViewById<CustomViewPager>(R.id.diamondScanViewPager).adapter?.instantiateItem(
                    findViewById<CustomViewPager>(
                        R.id.diamondScanViewPager
                    ), currentScanItem
                )
            (fragment as DiamondScanFragment).scanComplete()

            // The loop continues only when onScanFinish calls back in.
            return
        }
        else {
            // The result is sent only when a list exists; it replaces the picker's output under
            // the same "selected_image_list" key.
            capturedImages?.imagelist?.let {
                hideProgressBar()
                val intent = Intent()
                intent.putExtra("selected_image_list", getImageList(it))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
    /**
     * Builds one Image per page in list order, with id 0 and the scanned path given for both
     * string arguments; pages whose scanned path stayed null give null there.
     */
    private fun getImageList(list: ArrayList<CapturedImageModel>): ArrayList<Image> {
        val imageList = ArrayList<Image>()
        val copyList: MutableCollection<CapturedImageModel> = ArrayList()
        for (i in list.indices) {
            copyList.add(list.get(i))
        }
        for (model in copyList) {
            val image = Image(0, model.scanned_imageUrl, model.scanned_imageUrl)
            imageList.add(image)
        }
        return imageList
    }
}
