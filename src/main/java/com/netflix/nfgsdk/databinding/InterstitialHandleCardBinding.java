/*
 * Inflates the interstitial handle card layout and keeps only its scroll view root and a nested
 * ProfileViewBinding for the avatar. The subtitle is optional, and the title is required but not
 * stored, so inflate throws if either the title or the avatar is absent.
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

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class InterstitialHandleCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProfileViewBinding profileAvatar;

  private InterstitialHandleCardBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfileViewBinding profileAvatar) {
    this.rootView = rootView;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public NestedScrollView getScrollView() {
    // Same object as getRoot, typed as NestedScrollView.
    return rootView;
  }

  @NonNull
  public static InterstitialHandleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.interstitial_handle_card, parent, false);
    int id;
    missingId: {
      // Looked up but not required to be present.
      ViewBindings.findChildViewById(rootView, R.id.handle_card_subtitle);

      // Checked first, so when both title and avatar are missing the exception names the title.
      id = R.id.handle_card_title;
      NetflixTextView handleCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (handleCardTitle == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      // Found as a plain View and null-checked before ProfileViewBinding.bind wraps it.
      View profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }
      ProfileViewBinding binding_profileAvatar = ProfileViewBinding.bind(profileAvatar);

      // The binding keeps only the avatar; the title reference is discarded after its presence
      // check.
      return new InterstitialHandleCardBinding((NestedScrollView) rootView, binding_profileAvatar);
    }
    // Only a break reaches here, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
