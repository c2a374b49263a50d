/*
 * Attaches the country flag picker layout to a parent the caller supplies and returns a binding
 * that exposes its flag image, with that parent as the binding's root.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.nfgsdk.R;

public final class CountryFlagPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetflixImageView flagImage;

  private CountryFlagPickerBinding(@NonNull View rootView, @NonNull NetflixImageView flagImage) {
    this.rootView = rootView;
    this.flagImage = flagImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryFlagPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into the parent, which becomes the binding's root.
    inflater.inflate(R.layout.widget_country_flag_picker, parent);
    // The lookup searches the parent after the merge, so a view with this id that the parent
    // already held may be returned instead of the newly merged one.
    int id = R.id.flagImage;
    NetflixImageView flagImage = ViewBindings.findChildViewById(parent, id);
    if (flagImage == null) {
      // getResourceName gives a name of the form package:id/entry, so the exception says which
      // view the layout lacks.
      String missingId = parent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CountryFlagPickerBinding(parent, flagImage);
  }
}
