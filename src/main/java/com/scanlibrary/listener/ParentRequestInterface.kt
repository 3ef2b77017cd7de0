/*
 * A single callback passing one boolean flag, bEnable, to a parent.
 */
package com.scanlibrary.listener

interface ParentRequestInterface {
    fun setViewPagerStatus(bEnable: Boolean)
}
