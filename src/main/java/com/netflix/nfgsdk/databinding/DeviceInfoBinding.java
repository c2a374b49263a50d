/*
 * Wraps an already inflated device info view and holds typed references to its three required text
 * children. There is no inflate method: bind looks up each child under the given root, stores it,
 * and throws if any one is absent, so after a successful bind every public field is non-null.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class DeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetflixTextView deviceEsn;

  @NonNull
  public final NetflixTextView gameAppVersion;

  @NonNull
  public final NetflixTextView ngpUserVer;

  private DeviceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull NetflixTextView deviceEsn,
      @NonNull NetflixTextView gameAppVersion, @NonNull NetflixTextView ngpUserVer) {
    this.rootView = rootView;
    this.deviceEsn = deviceEsn;
    this.gameAppVersion = gameAppVersion;
    this.ngpUserVer = ngpUserVer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoBinding bind(@NonNull View rootView) {
    // Each step writes its ID here before the lookup, so after a break this names the first
    // missing view; if deviceEsn is found but gameAppVersion is not, the message reports
    // gameAppVersion.
    int id;
    missingId: {
      id = R.id.deviceEsn;
      NetflixTextView deviceEsn = ViewBindings.findChildViewById(rootView, id);
      if (deviceEsn == null) {
        break missingId;
      }

      id = R.id.gameAppVersion;
      NetflixTextView gameAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (gameAppVersion == null) {
        break missingId;
      }

      id = R.id.ngpUserVer;
      NetflixTextView ngpUserVer = ViewBindings.findChildViewById(rootView, id);
      if (ngpUserVer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DeviceInfoBinding((ConstraintLayout) rootView, deviceEsn, gameAppVersion,
          ngpUserVer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
