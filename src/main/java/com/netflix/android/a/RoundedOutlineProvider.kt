/*
 * Supplies a rounded-rectangle outline that covers the view's padded content area, reusing one
 * Rect on every call.
 */
package com.netflix.android.a

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundedOutlineProvider(
    private val extendTop: Boolean,
    private val radius: Int,
    private val extendBottom: Boolean
) : ViewOutlineProvider() {
    private val rect = Rect()

    override fun getOutline(view: View, outline: Outline) {
        val bottom = view.measuredHeight - view.paddingBottom
        // Extending by the radius pushes that edge outside the padding box, so its rounded corners
        // fall beyond the view; with paddingTop 0 and radius 16, top is -16.
        rect.top = if (extendTop) view.paddingTop - radius else view.paddingTop
        rect.left = view.paddingLeft
        rect.right = view.measuredWidth - view.paddingRight
        rect.bottom = if (extendBottom) bottom + radius else bottom
        outline.setRoundRect(rect, radius.toFloat())
    }
}
