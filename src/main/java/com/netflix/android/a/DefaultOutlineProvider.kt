package com.netflix.android.a

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of the padded area by the SDK's default corner radius (8dp).
 */
internal class DefaultOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = DEFAULT_CORNER_RADIUS_DP * view.resources.displayMetrics.density
        outline.setRoundRect(
            view.paddingLeft,
            view.paddingTop,
            view.measuredWidth - view.paddingRight,
            view.measuredHeight - view.paddingBottom,
            radius
        )
    }

    private companion object {
        const val DEFAULT_CORNER_RADIUS_DP = 8f
    }
}
