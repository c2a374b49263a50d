/*
 * Attaches a ViewOutlineProvider to a View and turns on outline clipping. One provider is reused
 * per parameter set through a file-level map keyed by outlineKey's string. A radius of zero or
 * less sets the provider to null and leaves clipToOutline unchanged.
 */
package com.netflix.android.a

import android.view.View
import android.view.ViewOutlineProvider

// Outline providers are shared between views with the same parameters.
private val outlineProviders = mutableMapOf<String, ViewOutlineProvider>()

fun View.applyDefaultOutline() {
    val key = outlineKey(shouldRoundCorners = true)
    val provider = outlineProviders[key] ?: DefaultOutlineProvider().also { outlineProviders[key] = it }
    clipToOutline = true
    outlineProvider = provider
}

fun View.applyRoundedOutline(
    radius: Int
) {
    outlineProvider = radius.takeIf { it > 0 }
        ?.let {
            val key = outlineKey(radius = radius, extendTop = false)
            return@let outlineProviders[key] ?: RoundedOutlineProvider(extendTop = false, radius = radius, extendBottom = false).also {
                outlineProviders[key] = it
            }
        }?.also { clipToOutline = true }
}

/**
 * Joins the arguments with '|' and prints null for omitted ones, so radius 8 gives "8|false|null"
 * and the default outline gives "null|null|true".
 */
private fun outlineKey(
    radius: Int? = null,
    extendTop: Boolean? = null,
    shouldRoundCorners: Boolean? = null
) = "$radius|$extendTop|$shouldRoundCorners"
