/*
 * Shows a collapsed reCAPTCHA notice that expands when tapped. The constructor inflates the
 * layout, applies XML attributes for gravity and the short notice text, then sets up the collapsed
 * line and the disclosure. Tapping the short line hides it, reveals the disclosure and fires
 * onExpandListener.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.netflix.mediaclient.e.AuthFailureError
import com.netflix.mediaclient.util.EventSender
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.RecaptchaDisclaimerBinding

class RecaptchaDisclaimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: RecaptchaDisclaimerBinding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context), this)
    private val notBotTextView = binding.recaptchaNotbot
    private val infoTextView = binding.recaptchaInfo
    /**
     * Invoked on the tap that expands the notice; when null, the notice expands silently.
     */
    var onExpandListener: (() -> Unit)? = null
    private var notBotText = resources.getString(R.string.tou_recaptcha_notbot_v2)
    private var learnMoreTextColor = resources.getColor(R.color.grey50)

    init {
        orientation = VERTICAL

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecaptchaDisclaimer)
        // Gravity defaults to CENTER when the layout XML sets none, and both text views get the
        // same value so they align alike.
        val centerAlign = typedArray.getInt(R.styleable.RecaptchaDisclaimer_android_gravity, Gravity.CENTER)
        infoTextView.gravity = centerAlign
        notBotTextView.gravity = centerAlign
        learnMoreTextColor = typedArray.getColor(R.styleable.RecaptchaDisclaimer_learn_more_text_color, learnMoreTextColor)
        // A not_bot_text attribute replaces the default string; when it is missing, the resource
        // value stays.
        notBotText = typedArray.getString(R.styleable.RecaptchaDisclaimer_not_bot_text) ?: notBotText
        typedArray.recycle()

        // Skipped in the layout editor preview, so neither the click handling nor the disclosure
        // setup runs there.
        if (!isInEditMode) {
            setupClickableLearnMore()
            AuthFailureError.NetworkError(
                infoTextView,
                EventSender.fromHtml(context.getString(R.string.tou_recaptcha_disclosure_v2)) as Spannable
            )
            // Lets links inside the disclosure text respond to taps.
            infoTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickableLearnMore() {
        val notBotMessage = "$notBotText ${context.getString(R.string.tou_recaptcha_learnmore)}"
        notBotTextView.text = EventSender.fromHtml(notBotMessage)
        infoTextView.visibility = View.GONE
        notBotTextView.visibility = View.VISIBLE
        // Removing the listener after the first tap makes expansion one-way; calling
        // setupClickableLearnMore again restores the collapsed state and the listener.
        notBotTextView.setOnClickListener {
            infoTextView.visibility = View.VISIBLE
            notBotTextView.visibility = View.GONE
            onExpandListener?.invoke()
            notBotTextView.setOnClickListener(null)
        }
    }
}
