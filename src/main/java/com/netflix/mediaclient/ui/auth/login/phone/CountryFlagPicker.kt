/*
 * Shows a country flag image inside a horizontal layout that presents itself to accessibility
 * services as a button. updateFlag loads the flag for a given country code.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.CountryFlagPickerBinding

class CountryFlagPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: CountryFlagPickerBinding = CountryFlagPickerBinding.inflate(LayoutInflater.from(context), this)
    private val flagImage = binding.flagImage

    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentDescription = context.getString(R.string.accessibility_country_code)
    }

    /**
     * Reporting Button's class name makes screen readers announce the picker as a button, together
     * with the content description set in init.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    fun updateFlag(countryCode: String) {
        // Glide loads the image from the URL built by CountryFlagUtils.getCountryFlagAssetUrl into
        // flagImage, and each call replaces the previous request for that view.
        Glide.with(context)
            .load(CountryFlagUtils.getCountryFlagAssetUrl(countryCode))
            .into(flagImage)
    }
}
