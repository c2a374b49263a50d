/*
 * Attaches the reCAPTCHA disclaimer layout to a parent the caller supplies and binds its two text
 * views, with that parent as the binding's root.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class RecaptchaDisclaimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetflixTextView recaptchaInfo;

  @NonNull
  public final NetflixTextView recaptchaNotbot;

  private RecaptchaDisclaimerBinding(@NonNull View rootView,
      @NonNull NetflixTextView recaptchaInfo, @NonNull NetflixTextView recaptchaNotbot) {
    this.rootView = rootView;
    this.recaptchaInfo = recaptchaInfo;
    this.recaptchaNotbot = recaptchaNotbot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecaptchaDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into the parent, which becomes the binding's root.
    inflater.inflate(R.layout.recaptcha_disclaimer, parent);
    // Both texts are required; the lookups search the parent after the merge, so an existing child
    // of the parent that carries one of these ids may be matched instead.
    int id;
    // If both views are missing, the message names recaptcha_info, which is checked first.
    missingId: {
      id = R.id.recaptcha_info;
      NetflixTextView recaptchaInfo = ViewBindings.findChildViewById(parent, id);
      if (recaptchaInfo == null) {
        break missingId;
      }

      id = R.id.recaptcha_notbot;
      NetflixTextView recaptchaNotbot = ViewBindings.findChildViewById(parent, id);
      if (recaptchaNotbot == null) {
        break missingId;
      }

      // No cast is needed because the root is typed as View, so any ViewGroup parent works.
      return new RecaptchaDisclaimerBinding(parent, recaptchaInfo, recaptchaNotbot);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
