/*
 * Displays a social card that is defined wholly by its layout. The fragment only inflates it
 * through view binding and keeps the binding until the view is destroyed.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.netflix.nfgsdk.databinding.InterstitialSocialCardBinding

class InterstitialSocialCardFragment : Fragment() {

    private var binding: InterstitialSocialCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InterstitialSocialCardBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment may outlive its view, so the binding is cleared to avoid pinning the old
        // views.
        binding = null
    }

    companion object {
        val TAG = "InterstitialSocialCardFragment_TAG"
    }
}
