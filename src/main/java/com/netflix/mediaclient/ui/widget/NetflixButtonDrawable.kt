/*
 * Builds a button background as a ripple drawable from a NetflixButtonAttributes value. The
 * companion helpers derive the ripple colour, the filled rounded background and the ripple mask,
 * and all three go straight into the RippleDrawable constructor. When borderlessRipple is set,
 * both the background and the mask are null, so the ripple has no content layer or mask.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.netflix.android.volley.b.NetworkError

/**
 * The helpers live in the companion because they must run before the superclass constructor, when
 * no instance exists yet.
 */
class NetflixButtonDrawable(attributes: NetflixButtonAttributes) : RippleDrawable(rippleColorStateList(attributes), backgroundDrawable(attributes), createMaskDrawable(attributes)) {
    companion object : NetworkError("NetflixButtonDrawable") {
        private fun rippleColorStateList(attributes: NetflixButtonAttributes): ColorStateList {
            // A single colour is used for every state, so pressed and focused ripples look the
            // same.
            val valueOf = ColorStateList.valueOf(attributes.rippleColor)
            return valueOf
        }

        private fun backgroundDrawable(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val environmentBar = GradientDrawable()
            // A border is added only for a positive width, so a width of 0 or less draws no
            // stroke.
            if (attributes.strokeWidth > 0) {
                environmentBar.setStroke(attributes.strokeWidth, attributes.strokeColor)
            }
            environmentBar.setColor(attributes.buttonColor)
            environmentBar.cornerRadius = attributes.cornerRadius
            return environmentBar
        }

        // Mask limiting the ripple to the rounded button shape; none for borderless ripples.
        private fun createMaskDrawable(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val environmentBar = ShapeDrawable()
            val cornerRadius = attributes.cornerRadius
            // The eight values are x/y radius pairs for the four corners, giving every corner the
            // same radius. The null inset makes the mask a solid shape.
            environmentBar.shape = RoundRectShape(floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), null, null)
            return environmentBar
        }
    }
}
