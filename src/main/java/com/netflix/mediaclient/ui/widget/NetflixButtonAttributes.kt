package com.netflix.mediaclient.ui.widget

/**
 * What NetflixButtonDrawable draws: fill, border, corner and ripple.
 */
data class NetflixButtonAttributes(
    val buttonColor: Int,
    val strokeColor: Int,
    val strokeWidth: Int,
    val cornerRadius: Float,
    val rippleColor: Int,
    val borderlessRipple: Boolean
)
