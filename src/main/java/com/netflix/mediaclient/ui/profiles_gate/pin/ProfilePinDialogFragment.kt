/*
 * Dialog that collects a profile pin and hands it to the activity-scoped ProfilePinViewModel for
 * the profileId read from its arguments. onCreateView stores the binding's views in fields, links
 * the forgot-pin control to a web page for that profile, and submits the pin either when a fourth
 * character is typed or on the keyboard's done action. isShowingProgress, which only showProgress
 * sets, blocks both submit paths while a request runs. handlePinError restores input after a
 * rejected pin. Dismissing the dialog hides the keyboard and cancels the pending selection in the
 * view model.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.PinDialogBinding

class ProfilePinDialogFragment : AppCompatDialogFragment() {

    private var binding: PinDialogBinding? = null
    private var viewModel: ProfilePinViewModel? = null
    private var profileId: String? = null

    private var pinEditText: EditText? = null
    private var progressBar: ProgressBar? = null
    private var errorIcon: ImageView? = null
    private var errorLabel: NetflixTextView? = null

    /**
     * True while the spinner replaces the pin field; both input listeners return early while it is
     * set.
     */
    private var isShowingProgress: Boolean = false

    /**
     * Returns null when the fragment has no activity, so callers skip the keyboard call instead of
     * failing.
     */
    private fun getInputMethodManager(activity: Activity?) : InputMethodManager? {
        activity?.let{
            return it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        return null
    }

    /**
     * An already focused field gets the keyboard at once. Otherwise a focus listener is installed
     * first, then requestFocus triggers it, and the keyboard is requested 100 ms later if focus
     * was gained.
     */
    private fun requestPinFocus() {
        pinEditText?.let pinLet@ { pinEditText ->
            // if pin edit text is already focused on screen, request the soft keyboard right away.
            if (pinEditText.isFocused) {
                val inputMethodManager: InputMethodManager = getInputMethodManager(activity)
                    ?: return
                inputMethodManager.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT)
                return
            }

            // The listener stays installed, so every later focus gain also schedules the keyboard.
            pinEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                // show the soft keyboard after a short delay.
                pinEditText.postDelayed({
                    if (hasFocus) {
                        val inputMethodManager: InputMethodManager = getInputMethodManager(activity)
                            ?: return@postDelayed
                        inputMethodManager.showSoftInput(
                            pinEditText,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }, 100)
            }

            pinEditText.requestFocus()
        }
    }

    /**
     * Resets the dialog for another attempt: the field is emptied and enabled, the error label and
     * icon are shown, and the progress state is dropped so the input listeners accept text again.
     */
    fun handlePinError() {
        pinEditText?.text?.clear()
        pinEditText?.isEnabled = true
        errorLabel?.setText(R.string.label_pin_error)
        errorIcon?.visibility = View.VISIBLE
        showProgress(false)
        requestPinFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = PinDialogBinding.inflate(inflater, container)


            profileId = arguments?.getString("profileId")
            // With no activity, viewModel stays null and every later submission is silently
            // dropped.
            activity?.let { activity ->
                viewModel = ViewModelProvider(activity, ProfilePinViewModelFactory()).get(
                    ProfilePinViewModel::class.java
                )
            }

            binding?.let { binding ->
                pinEditText = binding.pinInput
                progressBar = binding.dialogPinProgressSpinner
                errorIcon = binding.pinIcInputError
                errorLabel = binding.pinMessage
                // The page is opened only when some app can handle the view intent, because
                // startActivity with no matching activity would throw.
                binding.pinForgot.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(profileLockUrl + profileId)
                    )
                    if (activity?.let { intent.resolveActivity(it.packageManager) } != null) {
                        startActivity(intent)
                    }
                }
                // Handles only the done action. It returns true, which consumes the event and
                // keeps the keyboard open, while a request runs or the pin is too short; after
                // submitting it returns false.
                pinEditText?.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId != EditorInfo.IME_ACTION_DONE) {
                        return@setOnEditorActionListener false
                    }
                    if (isShowingProgress) {
                        return@setOnEditorActionListener true
                    }
                    val pin = v?.text.toString()
                    // Example: "123" is ignored, "1234" is submitted.
                    if (pin.length < 4) {
                        return@setOnEditorActionListener true
                    }

                    val activity = this.activity
                    if (activity != null) {
                        profileId?.let { profileId ->
                            viewModel?.selectProfile(profileId, pin)
                        }
                    }

                    false // Allow the system to close the IME.
                }

                // Auto-submit: going from "123" to "1234" disables the field and submits; shorter
                // text re-enables the field and hides the error icon.
                pinEditText?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val pin = s.toString()
                        if (isShowingProgress) {
                            return
                        }

                        if (pin.length >= 4) {
                            pinEditText?.isEnabled = false
                            val activity = this@ProfilePinDialogFragment.activity
                            if (activity != null) {
                                profileId?.let { profileId ->
                                    viewModel?.selectProfile(profileId, s.toString())
                                }
                            }

                        } else {
                            pinEditText?.isEnabled = true
                            pinEditText?.setError(null, null)
                            errorIcon?.visibility = View.GONE;
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
            }

            requestPinFocus()

            // binding was assigned above and is cleared only in onDestroyView, so it is non-null
            // here.
            return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // close the soft keyboard manually when the dialog is dismissed.
        pinEditText?.let { pinEditText ->
            val inputMethodManager: InputMethodManager =
                getInputMethodManager(activity) ?: return@let
            inputMethodManager.hideSoftInputFromWindow(
                pinEditText.windowToken,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }

        // This runs on every dismissal, not only when the user backs out.
        viewModel?.cancelPinSelection()

        super.onDismiss(dialog)
    }

    /**
     * INVISIBLE rather than GONE keeps the pin field's layout space while the spinner shows.
     */
    fun showProgress(showProgress: Boolean) {
        isShowingProgress = showProgress
        progressBar?.visibility = if (showProgress) View.VISIBLE else View.GONE
        pinEditText?.visibility = if (showProgress) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        // Fragment tag used to identify this fragment for management by the FragmentManager.
        const val TAG = "ProfilePinDialogFragment_TAG"
        private val profileLockUrl = "http://www.streaming.example/profiles/lock/"

        /* Create a ProfilePinDialogFragment.
         *
         * Create a ProfilePinDialogFragment for the passed in profileId.
         * @param profileId String representing the profile Id
         * @return ProfilePinDialogFragment for the given profile
         */
        fun newInstance(profileId: String): ProfilePinDialogFragment {
            // profileId travels in the arguments bundle under the key that onCreateView reads
            // back, so it survives re-creation of the fragment.
            val args = Bundle()
            args.putString("profileId", profileId)
            val frag = ProfilePinDialogFragment()
            frag.arguments = args
            return frag
        }
    }
}
