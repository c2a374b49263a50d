/*
 * Displays a leaderboard card whose content comes entirely from its layout. onCreateView inflates
 * it through view binding, does no further setup and returns the root view.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.netflix.nfgsdk.databinding.InterstitialLeaderboardCardBinding

class InterstitialLeaderboardCardFragment : Fragment() {

    private var binding: InterstitialLeaderboardCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InterstitialLeaderboardCardBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, and a kept binding would hold the old
        // views.
        binding = null
    }

    companion object {
        val TAG = "InterstitialLeaderboardCardFragment_TAG"
    }
}
