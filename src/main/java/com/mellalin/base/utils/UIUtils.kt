/*
 * Extension helpers for views: one plain or debounced click listener spread over every view a
 * ConstraintLayout Group references, a single compound drawable set on a TextView from a Drawable
 * or resource id, one padding side replaced while the other three are kept, and lookup of a
 * ViewPager2 page's view. Debounced listeners come from ClickDebounceListener with a new LongRef
 * per view.
 */
package com.mellalin.base.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    // The Group stores only ids, so each view is found by searching from the root view.
    referencedIds.forEach { id ->
        rootView!!.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * setCompoundDrawablesWithIntrinsicBounds replaces all four slots, so these setters clear any
 * drawable set earlier on the other sides, and bounds come from the drawable's intrinsic size.
 */
fun TextView.setDrawableLeft(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setDrawableTop(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

fun TextView.setDrawableRight(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.setDrawableBottom(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
}

fun TextView.setDrawableLeft(@DrawableRes drawableRes: Int) {
    // An id of 0 or below is treated as no drawable, so the slot is cleared instead of loaded.
    setCompoundDrawablesWithIntrinsicBounds(
            when {
                (drawableRes > 0) -> ContextCompat.getDrawable(context, drawableRes)
                else -> null
            }, null, null, null
    )
}

fun TextView.setDrawableTop(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
            null, when {
        (drawableRes > 0) -> ContextCompat.getDrawable(context, drawableRes)
        else -> null
    }, null, null
    )
}

fun TextView.setDrawableRight(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
            null, null, when {
        (drawableRes > 0) -> ContextCompat.getDrawable(context, drawableRes)
        else -> null
    }, null
    )
}

fun TextView.setDrawableBottom(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
            null, null, null, when {
        (drawableRes > 0) -> ContextCompat.getDrawable(context, drawableRes)
        else -> null
    }
    )
}

fun View.setDebounceClickListener(debounceTime: Long, onClick: (View) -> Unit) {
    // The LongRef starts at 0, so the first click always passes the time check.
    val lastClickTime = Ref.LongRef()
    setOnClickListener(ClickDebounceListener(lastClickTime, debounceTime, onClick))
}

fun Group.setAllDebounceClickListener(debounceTime: Long, onClick: (View) -> Unit) {
    referencedIds.forEach { id ->
        val view = rootView.findViewById<View>(id)
        // Each view gets its own LongRef, so quick taps on two different views in the group both
        // run.
        view.setDebounceClickListener(debounceTime, onClick)
    }
}

fun View.setPaddingTop(top: Int) {
    // setPadding takes left, top, right, bottom; the other sides are read back so only one side
    // changes.
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

fun View.setPaddingLeft(left: Int) {
    setPadding(left, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingRight(right: Int) {
    setPadding(paddingLeft, paddingTop, right, paddingBottom)
}

/**
 * 查找ViewPager里面的position对应的view
 */
fun ViewPager2.getItemView(position:Int):View?{
    // Expects ViewPager2's first child to be its RecyclerView; the result is null when there is no
    // layout manager or the page at position is not laid out.
    val childAt = getChildAt(0) as RecyclerView
    val layoutManager = childAt.layoutManager
    return layoutManager?.findViewByPosition(position)
}
