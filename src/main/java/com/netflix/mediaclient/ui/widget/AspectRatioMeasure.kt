/*
 * Rewrites a pair of measure specs in place so a view keeps a width-to-height ratio. If the layout
 * height is zero or wrap_content, height is derived from width; otherwise, if width is zero or
 * wrap_content, width is derived from height. The derived size is clamped by View.resolveSize
 * against the incoming spec and stored as EXACTLY.
 */
package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

object AspectRatioMeasure {
    fun updateMeasureSpec(
        spec: Spec,
        aspectRatio: Float?,
        layoutParams: ViewGroup.LayoutParams?,
        widthPadding: Int,
        heightPadding: Int
    ) {
        // A null or non-positive ratio, or missing layout params, leaves both specs untouched.
        if (aspectRatio == null || aspectRatio <= 0.0f || layoutParams == null) {
            return
        }
        // Example: width size 400, widthPadding 20, heightPadding 10, ratio 1.9 gives (400 - 20) /
        // 1.9 + 10 = 210 before resolveSize.
        if (layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            spec.height = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    ((View.MeasureSpec.getSize(spec.width) - widthPadding) / aspectRatio + heightPadding).toInt(),
                    spec.height
                ),
                View.MeasureSpec.EXACTLY
            )
        } else if (layoutParams.width == 0 || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            spec.width = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    (widthPadding + (View.MeasureSpec.getSize(spec.height) - heightPadding) * aspectRatio).toInt(),
                    spec.width
                ),
                View.MeasureSpec.EXACTLY
            )
        }
    }

    /**
     * Mutable holder, so the caller passes both specs in and reads the adjusted values back.
     */
    class Spec {
        var width = 0
        var height = 0
    }
}
