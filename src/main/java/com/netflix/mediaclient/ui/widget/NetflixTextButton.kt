package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A text that acts as a button: it takes the theme's button style (background and text colours
 * for the pressed and disabled states).
 */
open class NetflixTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : NetflixTextView(context, attrs, defStyleAttr)
