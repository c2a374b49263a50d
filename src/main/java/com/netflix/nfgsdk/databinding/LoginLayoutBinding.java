/*
 * Inflates the login screen layout detached from its parent and binds the nested login form
 * through LoginFormBinding.bind. It returns that form binding together with the status group and
 * the status message. Lookups run in order, and the first missing id stops inflate with a
 * NullPointerException.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoginFormBinding loginForm;

  @NonNull
  public final LinearLayout loginStatusGroup;

  @NonNull
  public final NetflixTextView loginStatusMessage;

  private LoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull LoginFormBinding loginForm,
      @NonNull LinearLayout loginStatusGroup, @NonNull NetflixTextView loginStatusMessage) {
    this.rootView = rootView;
    this.loginForm = loginForm;
    this.loginStatusGroup = loginStatusGroup;
    this.loginStatusMessage = loginStatusMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params; the caller adds getRoot to a
    // container itself, and a null parent is accepted.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.login_form;
      View loginForm = ViewBindings.findChildViewById(root, id);
      if (loginForm == null) {
        break missingId;
      }
      // This runs before the status views are checked, so a form missing one of its own views
      // throws from LoginFormBinding.bind with that inner id, even if login_status_group is also
      // absent.
      LoginFormBinding binding_loginForm = LoginFormBinding.bind(loginForm);

      id = R.id.login_status_group;
      LinearLayout loginStatusGroup = ViewBindings.findChildViewById(root, id);
      if (loginStatusGroup == null) {
        break missingId;
      }

      id = R.id.login_status_message;
      NetflixTextView loginStatusMessage = ViewBindings.findChildViewById(root, id);
      if (loginStatusMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast fails only after all three lookups succeed.
      return new LoginLayoutBinding((FrameLayout) root, binding_loginForm, loginStatusGroup,
          loginStatusMessage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
