package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * The SDK screens' image view; showImage loads a remote image (an avatar) into it.
 */
open class NetflixImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun showImage(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    /**
     * Something drawn over the view that follows its drawable state and layout (DrawableLayer).
     */
    interface Layer {
        fun draw(canvas: Canvas)

        fun drawableHotspotChanged(x: Float, y: Float)

        fun drawableStateChanged()

        fun jumpDrawablesToCurrentState()

        fun getLayoutDirection(): Int

        fun setLayoutDirection(layoutDirection: Int)

        fun onMeasured(measuredWidth: Int, measuredHeight: Int)

        fun verifyDrawable(who: Drawable): Boolean
    }

    companion object {
        /**
         * Drawable.setLayoutDirection exists from API 23.
         */
        val SUPPORT_DRAWABLE_LAYOUT_DIRECTION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
