/*
 * Wraps common fragment transactions as FragmentManager extensions: each function begins one
 * transaction, may record it on the back stack under the tag, may set enter, exit, popEnter and
 * popExit animations, then adds, replaces or removes a fragment and commits. The variants differ
 * only in add versus replace, whether they use the back stack, and which animation resources they
 * pass. commit() schedules the work asynchronously and throws if the host's state is already
 * saved. Two functions pop the latest back-stack entry instead.
 */
package com.valtavio.camscanner.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valtavio.camscanner.R

/**
 * Pops the most recent back-stack entry asynchronously; any animation shown is the popExit
 * resource recorded by the transaction that created that entry.
 */
fun FragmentManager.removeFragmentWithFadeOut(tag: String) {
    popBackStack()
}

fun FragmentManager.goBackToLastFragment(tag: String) {
    popBackStack()
}


fun FragmentManager.replaceFragmentFromBottom(
    containerViewId: Int, fragment: Fragment, tag: String
) {
    // Animations are set before replace because a transaction applies them only to operations
    // added after that call; replace removes every fragment already in the container, and a back
    // press restores them with bottom_in.
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out
        )
        .replace(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragmentFromBottom(
    containerViewId: Int, fragment: Fragment, tag: String
) {
    // Unlike replace, add leaves the existing fragments in the container, so the new one is
    // stacked above them.
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out
        )
        .add(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragmentFromRight(
    containerViewId: Int, fragment: Fragment, tag: String?
) {
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_right,
            R.anim.enter_from_right,
            R.anim.exit_to_right
        )
        .add(containerViewId, fragment, tag).commit()
}

/**
 * No back-stack entry is recorded, so a back press does not remove this fragment and its pop
 * animations never run.
 */
fun FragmentManager.addFragmentFromRightWithOutBackStack(
    containerViewId: Int, fragment: Fragment, tag: String?
) {
    beginTransaction()
        .setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_right,
            R.anim.enter_from_right,
            R.anim.exit_to_right
        )
        .add(containerViewId, fragment, tag).commit()
}

/**
 * Both enter and exit use fade_in; fade_out plays only when this entry is popped.
 */
fun FragmentManager.addFragmentWithFadeIn(containerViewId: Int, fragment: Fragment, tag: String?) {
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.fade_in, R.anim.fade_in, R.anim.fade_out, R.anim.fade_out
        )
        .add(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragmentWithFastFadeIn(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.fast_fade_in, R.anim.fast_fade_in, R.anim.fast_fade_out, R.anim.fast_fade_out
        )
        .add(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragmentWithFadeInWithOutBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .setCustomAnimations(
            R.anim.fade_in, R.anim.fade_in, R.anim.fade_out, R.anim.fade_out
        )
        .add(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .add(containerViewId, fragment, tag).commit()
}

fun FragmentManager.replaceWithOutBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .replace(containerViewId, fragment, tag).commit()
}

fun FragmentManager.addFragmentWithBackStack(containerViewId: Int, fragment: Fragment, tag: String?) {
    beginTransaction()
        .addToBackStack(tag)
        .add(containerViewId, fragment, tag).commit()
}


/**
 * Going forward, the new fragment slides in from the right while the old one exits left; on pop,
 * the old one returns from the left while the new one exits right.
 */
fun FragmentManager.replaceFragmentFromRight(
    containerViewId: Int, fragment: Fragment, tag: String?
) {
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        .replace(containerViewId, fragment, tag)
        .commit()
}

fun FragmentManager.replaceFragmentWithFadeIn(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .addToBackStack(tag)
        .setCustomAnimations(
            R.anim.fade_in, R.anim.fade_in, R.anim.fade_out, R.anim.fade_out
        )
        .replace(containerViewId, fragment, tag).commit()
}

fun FragmentManager.replaceFragmentWithOutBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .setCustomAnimations(
            R.anim.fade_in, R.anim.fade_in, R.anim.fade_out, R.anim.fade_out
        )
        .replace(containerViewId, fragment, tag).commit()
}

fun FragmentManager.replaceFragment(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction()
        .replace(containerViewId, fragment, tag).commit()
}

/**
 * The removal is not added to the back stack, so a back press cannot undo it.
 */
fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction()
        .remove(fragment)
        .commit()
}
