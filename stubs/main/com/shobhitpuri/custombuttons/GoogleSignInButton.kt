// Stands in for the custombuttons library (com.shobhitpuri), which no registry serves.
package com.shobhitpuri.custombuttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that reads "Sign in with Google" unless the layout gives it other text. */
class GoogleSignInButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    init {
        // Unlike the library, no Google logo is drawn.
        if (text.isNullOrEmpty()) text = "Sign in with Google"
    }
}
