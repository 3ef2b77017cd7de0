// Stands in for the bottomsheet library (org.michaelbel), which no registry serves.
package org.michaelbel.bottomsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheet(context: Context) : BottomSheetDialog(context) {

    /**
     * Only a custom view can be set here. The library's builder also takes titles and item lists.
     */
    class Builder(context: Context) {
        private val sheet = BottomSheet(context)

        fun setView(view: View): Builder {
            sheet.setContentView(view)
            return this
        }

        fun show(): BottomSheet {
            sheet.show()
            return sheet
        }
    }
}
