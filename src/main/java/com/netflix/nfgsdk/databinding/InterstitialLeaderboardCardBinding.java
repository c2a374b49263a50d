/*
 * Inflates the interstitial leaderboard card and keeps only its scroll view root. Nine child IDs
 * are looked up and their results discarded, so no child can make inflate fail; the only failure
 * left is the root cast.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

public final class InterstitialLeaderboardCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Takes just the root, since no child is stored.
   */
  private InterstitialLeaderboardCardBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public NestedScrollView getScrollView() {
    return rootView;
  }

  @NonNull
  public static InterstitialLeaderboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.interstitial_leaderboard_card, parent, false);
    // These child views are looked up but not required to be present.
    ViewBindings.findChildViewById(rootView, R.id.handle_card_title);
    ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_sassycat);
    ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_souless);
    ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_sriracha);
    ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_subtitle);
    ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_title);
    ViewBindings.findChildViewById(rootView, R.id.social_card_invite);
    ViewBindings.findChildViewById(rootView, R.id.social_card_online);
    ViewBindings.findChildViewById(rootView, R.id.social_card_play);
    // Throws ClassCastException if the layout's root is not a NestedScrollView; no child reference
    // is passed on, so this binding exposes nothing below the root.
    return new InterstitialLeaderboardCardBinding((NestedScrollView) rootView);
  }
}
