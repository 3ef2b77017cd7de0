/*
 * Customizes the embedded ZXing CaptureActivity with its own layout, a torch toggle and a close
 * button. CaptureActivity calls initializeContent to get the barcode view it drives. The override
 * inflates the layout, finds the views and returns the scanner view. The torch callbacks then keep
 * the flash button's look in step.
 */
package app.android.qrcodescannermodule

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView.TorchListener

class QRScannerActivity : CaptureActivity() {

    private var ivClose: AppCompatImageView? = null
    private var ivFlash: AppCompatImageView? = null
    private var tvAppName: AppCompatTextView? = null

    /**
     * Tracks the torch state as set by this activity's own taps. The click handler reads it to
     * decide which way to switch.
     */
    private var isTorchOn = false

    private val torchListener: TorchListener = object : TorchListener {
        override fun onTorchOn() {
            // While the torch is on, the button shows the off icon on a white circle.
            ivFlash?.setImageDrawable(ContextCompat.getDrawable(this@QRScannerActivity, R.drawable.ic_torch_off))
            ivFlash?.background = ContextCompat.getDrawable(this@QRScannerActivity, R.drawable.background_circle_white)
        }

        override fun onTorchOff() {
            ivFlash?.setImageDrawable(ContextCompat.getDrawable(this@QRScannerActivity, R.drawable.ic_torch_on))
            ivFlash?.background = null
        }
    }

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_qr_scan)
        val barcodeScannerView = findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
        barcodeScannerView.setTorchListener(torchListener)

        ivClose = findViewById(R.id.ivClose)
        ivFlash = findViewById(R.id.ivFlash)
        tvAppName = findViewById(R.id.tvAppName)

        ivFlash?.setOnClickListener {
            if (isTorchOn) {
                barcodeScannerView.setTorchOff()
                isTorchOn = false
            } else {
                barcodeScannerView.setTorchOn()
                isTorchOn = true
            }
        }

        ivClose?.setOnClickListener {
            onBackPressed()
        }
        return barcodeScannerView
    }
}
