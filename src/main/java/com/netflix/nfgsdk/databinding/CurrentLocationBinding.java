/*
 * Wraps an already inflated current-location view, checking that it holds a label and a text view
 * and exposing both as fields; bind throws as soon as either is absent.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

public final class CurrentLocationBinding implements ViewBinding {
  @NonNull
  public final TextView currentLocationLabel;

  @NonNull
  public final TextView text;

  @NonNull
  private final LinearLayout rootView;

  private CurrentLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentLocationLabel, @NonNull TextView text) {
    this.rootView = rootView;
    this.currentLocationLabel = currentLocationLabel;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Ids are checked in order, so if both views are missing the message names
    // currentLocationLabel, the first one checked.
    missingId: {
      id = R.id.currentLocationLabel;
      TextView currentLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationLabel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new CurrentLocationBinding((LinearLayout) rootView, currentLocationLabel, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
