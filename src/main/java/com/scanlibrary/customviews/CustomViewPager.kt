/*
 * Extends ViewPager with a lock that turns off swiping. While it is locked, the pager reports that
 * it cannot scroll horizontally, and it neither handles nor intercepts touches, so those events
 * are not consumed by the pager.
 */
package com.scanlibrary.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    /**
     * False by default, so the pager acts as a plain ViewPager until it is locked.
     */
    private var swipeLocked = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScrollHorizontally(direction: Int): Boolean {
        return !swipeLocked && super.canScrollHorizontally(direction)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !swipeLocked && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // An IllegalArgumentException from the superclass's interception is logged and treated as
        // not intercepting.
        try {
            return !swipeLocked && super.onInterceptTouchEvent(event)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }

        return false
    }

    fun getSwipeLocked(): Boolean {
        return swipeLocked
    }

    fun setSwipeLocked(swipeLocked: Boolean) {
        this.swipeLocked = swipeLocked
    }

    override fun removeView(view: View) {
        super.removeView(view)
    }

    fun setPagingEnabled(enabled: Boolean) {}
}
