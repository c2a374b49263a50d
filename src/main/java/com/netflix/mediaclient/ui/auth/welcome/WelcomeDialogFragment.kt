/*
 * Shows a welcome dialog on a transparent window whose single button tells the host activity's
 * SdkAuthViewModel about the call-to-action and then closes the dialog. The binding exists only
 * between onCreateView and onDestroyView, and onViewCreated uses it to wire the button.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.databinding.WelcomeGamesBinding

class WelcomeDialogFragment : AppCompatDialogFragment() {
    private var binding: WelcomeGamesBinding? = null
    /**
     * Stays null when the fragment has no activity, and then a button press only dismisses the
     * dialog.
     */
    private var viewModel: SdkAuthViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WelcomeGamesBinding.inflate(inflater, container)
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Scoping to the activity means this fragment reaches the same view model instance as
        // anything else using that activity's store.
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity, SdkAuthViewModelFactory()).get(
                SdkAuthViewModel::class.java
            )
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.button.setOnClickListener {
            handleCtaClick(it)
        }
    }

    private fun handleCtaClick(view: View) {
        viewModel?.handleWelcomeCta()
        dismiss()
    }

    companion object {
        val TAG = "WelcomeFragment_TAG"
    }

}
