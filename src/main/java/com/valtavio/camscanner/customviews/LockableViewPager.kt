/*
 * A ViewPager whose touch swiping can be switched off through swipeLocked. While it is set, the
 * pager takes no touch events, intercepts none from its children and reports that it cannot scroll
 * sideways.
 */
package com.valtavio.camscanner.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager : ViewPager {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    var swipeLocked = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeLocked) false else super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeLocked) false else super.onInterceptTouchEvent(event)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (swipeLocked) false else super.canScrollHorizontally(direction)
    }
}
