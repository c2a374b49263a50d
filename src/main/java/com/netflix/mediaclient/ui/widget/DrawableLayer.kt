/*
 * Draws a single Drawable as a layer of a host View, placed by gravity inside the view's area.
 * Assigning drawable detaches the previous one, applies the current tint, tint mode and view state
 * to the new one, marks bounds dirty and requests layout. draw recomputes bounds lazily only while
 * they are dirty, and onMeasured also marks them dirty. State, hotspot, jump and layout-direction
 * calls from the host are forwarded to the drawable.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.netflix.android.volley.b.NetworkError

class DrawableLayer(private val view: View, private val insidePadding: Boolean = true) : NetflixImageView.Layer {
    private val contentBounds: Rect = Rect()
    private val resolvedBounds: Rect = Rect()

    var drawable: Drawable? = null
        set(d) {
            // Assigning an equal drawable does nothing, so callbacks and layout are not redone.
            if (field != d) {
                field?.apply {
                    // Clearing the callback and unscheduling stops the old drawable from
                    // invalidating or animating through the view.
                    callback = null
                    view.unscheduleDrawable(this)
                }
                field = d
                d?.apply {
                    setTintList(this@DrawableLayer.tintList)
                    setTintMode(this@DrawableLayer.tintMode)
                    // The view becomes the callback, so the drawable's invalidate and scheduling
                    // requests reach the host.
                    callback = view as Drawable.Callback?
                    if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                        setLayoutDirection(view.layoutDirection)
                    }
                    // Brings the new drawable to the view's current drawable state straight away.
                    drawableStateChanged()
                }
                // The new drawable's bounds are resolved on the next draw.
                boundsDirty = true
                view.requestLayout()
            }
        }

    var gravity = 119
        set(gravity) {
            if (field != gravity) {
                var updated = gravity
                // Each mask check ORs in a default value when none of that mask's bits are set, so
                // the stored gravity always has bits under both masks.
                if (updated.and(8388615) == 0) {
                    updated = updated.or(8388611)
                }
                if (updated.and(112) == 0) {
                    updated = updated.or(48)
                }
                field = updated
                // boundsDirty is not set here, so the new gravity only affects placement once
                // bounds are next marked dirty, for example by onMeasured.
                if (drawable != null) {
                    view.requestLayout()
                }
            }
        }

    init {
        // Queries the view's layout direction once; the result is unused
        view.layoutDirection
    }

    /**
     * Set by a drawable change or a measurement, and cleared by draw once the bounds are resolved.
     */
    private var boundsDirty: Boolean = true

    override fun draw(canvas: Canvas) {
        val d = drawable ?: return
        if (boundsDirty) {
            boundsDirty = false
            // With insidePadding true, the content area is the whole view; otherwise it is inset
            // by the view's padding.
            if (insidePadding) {
                contentBounds[0, 0, view.width] = view.height
            } else {
                contentBounds[view.paddingLeft, view.paddingTop, view.width - view.paddingRight] = view.height - view.paddingBottom
            }
            // Places the intrinsic size within contentBounds. For example, a 40x40 drawable with
            // centered gravity in a 100x100 area gets bounds 30,30 to 70,70.
            Gravity.apply(gravity, d.intrinsicWidth, d.intrinsicHeight, contentBounds, resolvedBounds, view.layoutDirection)
            d.bounds = resolvedBounds
        }
        d.draw(canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        drawable?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        drawable?.apply {
            if (isStateful) {
                setState(view.drawableState)
            }
        }
    }

    override fun jumpDrawablesToCurrentState() {
        drawable?.jumpToCurrentState()
    }

    /**
     * Returns the drawable's layout direction when drawable layout direction is supported
     * and a drawable is set, otherwise the view's layout direction.
     */
    override fun getLayoutDirection(): Int {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            val direction = drawable?.layoutDirection
            if (direction != null) {
                return direction
            }
        }
        return view.layoutDirection
    }

    override fun setLayoutDirection(layoutDirection: Int) {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            drawable?.setLayoutDirection(layoutDirection)
        }
    }

    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        boundsDirty = true
    }

    /**
     * Identity check, so only the current drawable is treated as belonging to this layer.
     */
    override fun verifyDrawable(who: Drawable): Boolean = who === drawable

    var tintList: ColorStateList? = null
        set(tintList) {
            // A change is pushed to any current drawable; a drawable assigned later picks up the
            // value in the drawable setter.
            if (field != tintList) {
                field = tintList
                drawable?.setTintList(tintList)
            }
        }

    /**
     * Specifies the blending mode used to apply the tint specified by
     * [tintList] to the drawable. The default mode is
     * [PorterDuff.Mode.SRC_IN].
     */
    var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
        set(tintMode) {
            if (field != tintMode) {
                field = tintMode
                drawable?.setTintMode(tintMode)
            }
        }

    companion object : NetworkError("DrawableLayer")
}
