/*
 * Shows a sample profile card. onCreateView inflates the card layout and fills its avatar block
 * with a fixed drawable, a name and an example handle taken from resources. The binding is held
 * only from onCreateView until onDestroyView.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.InterstitialHandleCardBinding

class InterstitialHandleCardFragment : Fragment() {

    private var binding: InterstitialHandleCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InterstitialHandleCardBinding.inflate(inflater, container)
        binding!!.profileAvatar.apply {
            avatar.setImageResource(R.drawable.super_gal)
            profileName.text = getString(R.string.intersititial_handle_card_profile_name)
            profileHandle.text = getString(R.string.handle_example_sassycat)
            // Set explicitly so the handle row shows, whatever visibility the layout gives it.
            profileHandleContainer.visibility = View.VISIBLE
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree isn't kept while the fragment itself lives on.
        binding = null
    }

    companion object {
        val TAG = "InterstitialHandleCardFragment_TAG"
    }
}
