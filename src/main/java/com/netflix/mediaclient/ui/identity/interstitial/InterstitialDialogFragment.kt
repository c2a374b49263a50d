/*
 * The pager is built once per view: a fixed-size adapter creates each card fragment when the pager
 * needs it, the tab mediator adds one tab per page, and a page-change callback plus an initial
 * call keep the back, next and done buttons matched to the current page. The binding lives in a
 * field only between onCreateView and onDestroyView, so a callback arriving after the view is gone
 * sees null and does nothing.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.netflix.nfgsdk.databinding.InterstitialViewpagerLayoutBinding

/**
 * Explains game handles on three cards (handle, leaderboard, social) in a pager with tab dots.
 * Back and next move between cards; done (on the last card) and close dismiss the dialog.
 */
class InterstitialDialogFragment : AppCompatDialogFragment() {

    private var binding: InterstitialViewpagerLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InterstitialViewpagerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        // Clears the dialog window's background so only the layout's own drawing shows around the
        // cards.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val pager = binding.interstitialPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = CARD_COUNT

            // Any position past 1 yields the social card; with CARD_COUNT 3 that is only position
            // 2.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> InterstitialHandleCardFragment()
                1 -> InterstitialLeaderboardCardFragment()
                else -> InterstitialSocialCardFragment()
            }
        }
        // The empty configure lambda sets no tab text, so the tabs show only their indicators.
        TabLayoutMediator(binding.interstitialTabLayout, pager) { _, _ -> }.attach()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showButtonsFor(position)
            }
        })
        // Sets the buttons for the starting page here rather than waiting for a page change.
        showButtonsFor(pager.currentItem)

        // Back is hidden on the first card and next on the last, so these steps stay within 0 to
        // 2; ViewPager2 also clamps an out-of-range item to the adapter's range.
        binding.backButton.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        binding.nextButton.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
        binding.doneButton.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }

    private fun showButtonsFor(position: Int) {
        val binding = binding ?: return
        // Back uses INVISIBLE and keeps its space, while next and done use GONE. With 3 cards:
        // position 0 shows only next, 1 shows back and next, 2 shows back and done.
        binding.backButton.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        binding.nextButton.visibility = if (position < CARD_COUNT - 1) View.VISIBLE else View.GONE
        binding.doneButton.visibility = if (position == CARD_COUNT - 1) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views while the fragment itself lives on, and makes
        // showButtonsFor return early.
        binding = null
    }

    companion object {
        const val TAG = "InterstitialDialogFragment"
        private const val CARD_COUNT = 3
    }
}
