// Stands in for the materialsearchview library (com.miguelcatalan), which no registry serves.
package com.miguelcatalan.materialsearchview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/** A search bar, hidden until showSearch, that reports its text to an OnQueryTextListener. */
class MaterialSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
    }

    private val editText = EditText(context)
    private var queryTextListener: OnQueryTextListener? = null
    var isSearchOpen = false
        private set

    init {
        setBackgroundColor(Color.WHITE)
        editText.setTextColor(Color.BLACK)
        editText.hint = "Search"
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryTextListener?.onQueryTextChange(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Any editor action submits the current text and returns the listener's answer. The
        // library also closes and clears the search when there is no listener or it returns false;
        // this stub leaves the search open either way.
        editText.setOnEditorActionListener { _, _, _ ->
            queryTextListener?.onQueryTextSubmit(editText.text.toString()) ?: false
        }
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryTextListener = listener
    }

    fun showSearch(animate: Boolean) {
        visibility = View.VISIBLE
        // Here the animation is a plain fade-in. The library uses a circular reveal on Lollipop
        // and later.
        if (animate) {
            alpha = 0f
            this.animate().alpha(1f)
        }
        isSearchOpen = true
        editText.requestFocus()
        inputMethodManager().showSoftInput(editText, 0)
    }

    /** Clearing the text reports an empty query, so a filtered list shows everything again. */
    fun closeSearch() {
        editText.setText("")
        inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
        visibility = View.GONE
        isSearchOpen = false
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
