/*
 * Shows a dialog form that signs a user in with an email or phone number and a password, through a
 * view model shared with the host activity. onViewCreated takes views from the binding and
 * attaches listeners that check input as it changes, mask or unmask the password, and show a
 * country flag picker once the first field looks like a phone number. On submit, attemptLogin
 * checks the fields locally, hides the keyboard and swaps the form for a progress overlay. It then
 * asks RecaptchaManager for a response and passes it, with the credentials, to the view model's
 * login. Results return through the view model's navigation LiveData, where error events become
 * inline field errors and are logged. The chosen country comes from the view model's country-code
 * LiveData or the app locale and is stored in countryCode and formattedCountryCode, which go out
 * with the login.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.AuthFailureError
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.EventSender
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.LoginLayoutBinding

class LoginDialogFragment : AppCompatDialogFragment() {

    /**
     * Built from the host activity in onViewCreated. The login request is only sent from inside
     * its getRecaptcha callback, so while this is null no login call is made.
     */
    private var recaptchaManager: RecaptchaManager? = null
    /**
     * Overwritten with the first field's text on every login attempt.
     */
    private var email: String? = null
    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var emailContainer: View? = null
    private var passwordContainer: View? = null
    private var formContent: View? = null
    private var loadingOverlay: View? = null
    private var loadingView: ProgressBar? = null
    private var progressText: TextView? = null
    private var loginButton: NetflixTextButton? = null
    private var loginHelpButton: NetflixTextButton? = null
    private var emailError: TextView? = null
    private var passwordError: TextView? = null
    private var binding: LoginLayoutBinding? = null
    private var passwordToggle: TextView? = null
    /**
     * Starts false, so the first press of the toggle unmasks the password.
     */
    private var isPasswordShown: Boolean = false
    private var isPaused: Boolean = false
    private var recaptchaDisclaimer: RecaptchaDisclaimer? = null
    private var viewModel: SdkAuthViewModel? = null
    /**
     * Both stay null until a country is selected. formattedCountryCode also stays null when the
     * selected code has no match in the country list.
     */
    private var formattedCountryCode: String? = null
    private var countryCode: String? = null
    private var countryFlagPicker: CountryFlagPicker? = null
    private var retryButton: NetflixTextButton? = null

    /**
     * Public way back from the progress overlay to the form. onNavigate does not call it.
     */
    fun reset() {
        showProgress(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginLayoutBinding.inflate(inflater, container)
        // A transparent window background lets the layout's own background form the visible edges
        // of the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        activity?.let {
            // The ViewModelProvider is keyed on the activity, so every fragment of that activity
            // that asks for SdkAuthViewModel gets this same instance.
            viewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
            // Observers receive updates only while this fragment's view is at least started.
            viewModel?.getNavigateTo()?.observe(viewLifecycleOwner) { onNavigate(it) }
            viewModel?.getCurrentCountryCode()?.observe(viewLifecycleOwner) { onCountryCodeChanged(it) }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the view. onViewCreated reads it with !!, so it
        // must run between onCreateView and this call.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        "Login is paused" + true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Focus returns to the first field each time the dialog resumes.
        emailInput?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding: LoginLayoutBinding = binding!!
        emailInput = currentBinding.loginForm.loginEmail
        passwordInput = currentBinding.loginForm.loginPassword
        passwordContainer = currentBinding.loginForm.passwordHolder
        emailContainer = currentBinding.loginForm.emailHolder
        var constraintLayout: ConstraintLayout = currentBinding.loginForm.rootLayout
        // The minimum width comes from a dimension resource, so the dialog keeps its width even
        // when the form content is narrow.
        constraintLayout.minWidth = constraintLayout.getResources().getDimensionPixelOffset(R.dimen.login_dialog_width)
        formContent = constraintLayout
        loginButton = currentBinding.loginForm.loginActionBtn
        loginHelpButton = currentBinding.loginForm.loginActionForgotPass
        loadingOverlay = currentBinding.loginStatusGroup
        // The spinner is looked up by id on the root view rather than through a binding property.
        loadingView = currentBinding.root.findViewById(R.id.loading_view)
        progressText = currentBinding.loginStatusMessage
        passwordToggle = currentBinding.loginForm.showPassword
        passwordError = currentBinding.loginForm.passwordInlineError
        emailError = currentBinding.loginForm.emailInlineError
        recaptchaDisclaimer = currentBinding.loginForm.recaptchaDisclaimer
        retryButton = currentBinding.loginForm.recaptchaDisclaimerCta
        countryFlagPicker = currentBinding.loginForm.countryPicker
        countryFlagPicker?.setOnClickListener(View.OnClickListener { showCountrySelector() })
        emailInput?.requestFocus()
        // requestFocus above runs before the focus listener is attached, so the selected state is
        // set by hand once here. After that, the listener keeps it in step with focus.
        emailContainer?.setSelected(emailInput?.hasFocus() == true)
        emailInput?.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus -> emailContainer?.setSelected(hasFocus) })
        passwordContainer?.setSelected(passwordInput?.hasFocus() == true)
        passwordInput?.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus -> updatePasswordSelection() })
        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears a shown email error and restores the normal background.
                emailError?.setVisibility(View.GONE)
                emailContainer?.setBackgroundResource(R.drawable.login_input_background)
                // Input made only of digits and phone punctuation switches to phone number login
                if (Regex("^[\\d+().\\- ]+\$").matches(s.toString()) && s.toString().length > 1) {
                    // The app locale's country is applied when the picker first shows, so a
                    // country picked after that stays while typing goes on. Text of one character
                    // never switches; "+1" is the shortest input that does.
                    context?.takeIf { countryFlagPicker?.visibility != View.VISIBLE }?.let {
                        // Locale lookup needs a Context, which is why the context is taken above.
                        // The result goes through onCountrySelected, just as a manual pick does.
                        viewModel?.let { viewModel ->
                            viewModel.getCurrentAppLocale(it)?.AuthFailureError()?.let { onCountrySelected(it) }
                        }
                    }
                    countryFlagPicker?.setVisibility(View.VISIBLE)
                } else {
                    countryFlagPicker?.setVisibility(View.GONE)
                }
            }
        })
        passwordInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts the layout's custom login action, IME_NULL (sent for a hardware Enter
                // key) and Done. Returning true consumes the event, and any other action falls
                // through to the default handling.
                if (actionId == resources.getInteger(R.integer.ime_action_login) || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin()
                    return true
                }
                return false
            }
        })
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val passwordLength: Int = passwordInput?.text?.length ?: 0
                val isEmpty: Boolean = passwordInput?.length() == 0
                val passwordCharNum: Int = 4
                // The local 4 matches MIN_PASSWORD_CHARS but is separate from it, so changing the
                // constant does not move this threshold. Example: after an error, typing "abc"
                // leaves the error shown, "abcd" clears it, and clearing the field also clears it.
                if (isEmpty || passwordLength >= passwordCharNum) {
                    passwordError?.setVisibility(View.GONE)
                    passwordContainer?.setBackgroundResource(R.drawable.login_input_background)
                }
                // The show/hide toggle appears only while the field holds text.
                if (passwordInput?.text.toString().isNotEmpty()) {
                    passwordToggle?.setVisibility(View.VISIBLE)
                } else {
                    passwordToggle?.setVisibility(View.GONE)
                }
            }
        })
        passwordToggle?.setOnClickListener(View.OnClickListener { view -> togglePasswordVisibility() })
        currentBinding.loginForm.loginActionBtn.setOnClickListener(View.OnClickListener { onLoginButtonClicked() })
        currentBinding.loginForm.loginActionForgotPass.setOnClickListener(View.OnClickListener { openLoginHelp() })
        currentBinding.loginForm.loginActionHelp.setOnClickListener(View.OnClickListener { openHelp() })
        
        val recaptchaManager = activity?.let { RecaptchaManager(it) }
        this.recaptchaManager = recaptchaManager
        recaptchaDisclaimer?.let { disclaimer ->
            disclaimer.visibility = if (recaptchaManager != null && recaptchaManager.canDoRecaptcha()) View.VISIBLE else View.GONE
            // Expanding the disclaimer hides the whole form and both inline errors, and shows the
            // retry button in their place. onRetryClicked reverses this.
            disclaimer.onExpandListener = {
                emailContainer?.visibility = View.GONE
                passwordContainer?.visibility = View.GONE
                loginButton?.visibility = View.GONE
                loginHelpButton?.visibility = View.GONE
                emailError?.visibility = View.GONE
                passwordError?.visibility = View.GONE
                retryButton?.visibility = View.VISIBLE
                ErrorUtils.hideSoftInput(this@LoginDialogFragment)
            }
        }
        retryButton?.setOnClickListener(View.OnClickListener {
            onRetryClicked()
        })
    }

    private fun updatePasswordSelection() {
        passwordContainer?.setSelected(passwordInput?.hasFocus() == true)
    }

    private fun showProgress(show: Boolean) {
        // The overlay and spinner always take the opposite visibility to the form, so only one of
        // them is on screen at a time.
        loadingOverlay?.setVisibility(if (show) View.VISIBLE else View.GONE)
        loadingView?.setVisibility(if (show) View.VISIBLE else View.GONE)
        formContent?.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun onLoginButtonClicked() {
        // The short-password error is shown here first, and then attemptLogin is called anyway.
        // attemptLogin repeats the same length check and cancels, so the only added effect here is
        // the red field background.
        val passwordValue = passwordInput?.text.toString()
        if (passwordValue.length < MIN_PASSWORD_CHARS) {
            passwordError?.visibility = View.VISIBLE
            passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
            passwordInput?.requestFocus()
        }
        attemptLogin()
    }

    private fun attemptLogin() {
        emailInput?.error = null
        passwordInput?.error = null
        email = emailInput?.text.toString()
        val password = passwordInput?.text.toString()

        val emailValue: String = email ?: ""

        var cancel = false
        var focusView: View? = null

        // With MIN_PASSWORD_CHARS at 4, "abc" (3 characters) fails and "abcd" passes. A blank
        // password fails whatever its length.
        if (EventSender.isBlank(password) || password.length < MIN_PASSWORD_CHARS) {
            passwordError?.text = getString(R.string.label_password_inline_error)
            passwordError?.visibility = View.VISIBLE
            focusView = passwordInput
            cancel = true
        }

        // The email check runs after the password check, so when both fail, focus ends on the
        // email field.
        if (EventSender.isBlank(emailValue)) {
            emailError?.text = getString(R.string.invalid_email)
            emailError?.visibility = View.VISIBLE
            focusView = emailInput
            cancel = true
        }

        if (cancel) {
            focusView?.requestFocus()
        } else {
            // The status text is set before the overlay appears, so the overlay never shows stale
            // text.
            progressText?.setText(R.string.login_progress_signing_in)
            // Hide keyboard
            passwordInput?.let {
                // The keyboard is hidden using the password field's window token before the form
                // is replaced by the overlay.
                val imm = (it.context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
            showProgress(true)

            "can we do recaptcha:" + recaptchaManager?.canDoRecaptcha()
            // The login request is made only inside this callback. The response time, token and
            // error go into LoginParams together with both credentials and the country values,
            // which can be null for email logins.
            recaptchaManager?.getRecaptcha { recaptchaResponse ->
                viewModel?.login(LoginParams(emailValue, password, formattedCountryCode, countryCode, false, recaptchaResponse.responseTime, recaptchaResponse.token, recaptchaResponse.error, AuthFailureError.SIZE_320))
            }
        }
    }

    private fun openHelp() {
        val myIntent = Intent(Intent.ACTION_VIEW, HELP_URL)
        activity?.let {
            // The intent starts only if some activity can handle it, which avoids
            // ActivityNotFoundException when no browser is present.
            if (myIntent.resolveActivity(it.packageManager) != null) {
                startActivity(myIntent)
            }
        }
    }

    private fun openLoginHelp() {
        val myIntent = Intent(Intent.ACTION_VIEW, LOGIN_HELP_URL)
        activity?.let {
            // The same resolve check as openHelp, here for the login-help page.
            if (myIntent.resolveActivity(it.packageManager) != null) {
                startActivity(myIntent)
            }
        }
    }

    private fun moveCursorToEnd() {
        passwordInput?.text?.let {
            // Places the caret after the last character so the cursor stays at the end once
            // masking changes.
            passwordInput?.setSelection(it.length)
        }
    }

    private fun togglePasswordVisibility() {
        if (!isPasswordShown) {
            // A null transformation method draws the password as plain text, and
            // PasswordTransformationMethod below masks it again.
            passwordInput?.transformationMethod = null
            moveCursorToEnd()
            passwordToggle?.text = getString(R.string.login_password_hide_label)
            isPasswordShown = true
        } else {
            passwordInput?.transformationMethod = PasswordTransformationMethod()
            moveCursorToEnd()
            passwordToggle?.text = getString(R.string.login_password_show_label)
            isPasswordShown = false
        }
    }

    private fun onCountrySelected(selectedCode: String) {
        this.countryCode = selectedCode
        // Matching ignores case. No country with this code, or a null country list, leaves
        // formattedCountryCode null.
        formattedCountryCode = viewModel?.getCountries()?.value?.firstOrNull { selectedCode.equals(it.code, true) }?.let { countries ->
            countries.code?.let {
                PhoneCode(
                        it,
                        countries.phoneCodePrefix ?: "",
                        countries.name?.value ?: ""
                ).formattedCountryCode
            }
        }
        // The flag is updated even when no country matched.
        countryFlagPicker?.updateFlag(selectedCode)
    }

    private fun showStatusError(statusCode: StatusCode) {
        // Each branch puts an inline error on one field, marks its container red and moves focus
        // there. Codes not listed leave the form unchanged.
        when (statusCode) {
            StatusCode.ERROR_UNRECOGNIZED_EMAIL, StatusCode.ERROR_UNRECOGNIZED_CONSUMPTION, StatusCode.ERROR_UNRECOGNIZED_REDIRECT -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_email_inline)
                emailInput?.requestFocus()
            }
            // An unrecognized phone and an incorrect phone number (below) show the same message.
            StatusCode.ERROR_UNRECOGNIZED_PHONE -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            StatusCode.ERROR_INCORRECT_PASSWORD, StatusCode.ERROR_ACCOUNT_PASSWORD_NOT_SET -> {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordError?.setText(R.string.error_incorrect_password_inline)
                passwordInput?.requestFocus()
            }
            StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            else -> {
            }
        }
    }

    private fun onRetryClicked() {
        // Restores the fields hidden by the disclaimer's expand listener. The inline errors stay
        // hidden until a later check shows them again.
        emailContainer?.visibility = View.VISIBLE
        passwordContainer?.visibility = View.VISIBLE
        loginButton?.visibility = View.VISIBLE
        loginHelpButton?.visibility = View.VISIBLE
        retryButton?.visibility = View.GONE
        // Reattaches the disclaimer's expandable link so the user can expand it again.
        recaptchaDisclaimer?.setupClickableLearnMore()
    }

    private fun showCountrySelector() {
        activity?.let {
            // The tag lookup stops repeated taps from stacking a second selector dialog.
            if (it.supportFragmentManager.findFragmentByTag("CountrySelectorTakeoverDialogFragment") == null) {
                // The selector opens on the view model's current country if one is set, and falls
                // back to the code derived from the app locale.
                CountrySelectorTakeoverDialogFragment
                        .newInstance(viewModel?.getCurrentCountryCode()?.value?.id ?: viewModel?.getCurrentAppLocale(it)?.AuthFailureError())
                        .show(it.supportFragmentManager, "CountrySelectorTakeoverDialogFragment")
            }
        }
    }

    private fun onCountryCodeChanged(code: PhoneCode?) {
        // A null value from the LiveData is ignored, so the current selection is kept.
        code?.let { onCountrySelected(it.id) }
    }

    private fun onNavigate(event: SdkAuthViewModel.Event?) {
        // Only ShowError events are handled, and any other event is ignored here.
        if (event is SdkAuthViewModel.Event.ShowError) {
            // A null status is treated as UNKNOWN, which falls through to the empty branch but is
            // still logged.
            val status = event.status ?: com.netflix.mediaclient.android.app.StatusCodes.UNKNOWN
            when (status) {
                // These cases translate view-model status codes into the StatusCode values that
                // showStatusError knows how to display.
                com.netflix.mediaclient.android.app.StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID -> showStatusError(StatusCode.ERROR_UNRECOGNIZED_EMAIL)
                com.netflix.mediaclient.android.app.StatusCodes.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD -> showStatusError(StatusCode.ERROR_INCORRECT_PASSWORD)
                com.netflix.mediaclient.android.app.StatusCodes.NGP_LOGIN_INCORRECT_PHONE_NUMBER -> showStatusError(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER)
                else -> {
                }
            }
            // Logged for every ShowError event, including statuses not mapped above. It records
            // the status name and its numeric value, tagged as a password sign-in failure.
            Logger.logEvent(SignedInFailedWithErrors(com.netflix.cl.model.game.Error(status.statusCode.name, status.statusCode.valueOf().toString(), true, null), AuthType.password))
        }
    }

    companion object {
        /**
         * Used by onLoginButtonClicked and attemptLogin but not by the password TextWatcher, which
         * uses its own literal.
         */
        const val MIN_PASSWORD_CHARS = 4
        val TAG: String = "LoginFragment_TAG"
        val LOGIN_HELP_URL: Uri = Uri.parse("http://www.streaming.example/loginhelp?source=android")
        private val HELP_URL: Uri = Uri.parse("http://www.streaming.example/help?source=android")
    }
}
