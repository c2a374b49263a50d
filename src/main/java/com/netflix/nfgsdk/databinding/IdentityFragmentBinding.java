/*
 * Inflates the identity fragment layout, a scroll view holding handle entry controls, a loading
 * indicator and a nested profile avatar, and exposes them as typed fields. inflate walks the
 * required children in a fixed order, stops at the first null, and throws with that view's
 * resource name, so every @NonNull field is set on a returned binding. Two children, the helper
 * text container and the text input layout, are required but not kept, and loading_view is the one
 * optional child that is stored. The avatar is held as a ProfileViewBinding built from the view
 * found for it.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class IdentityFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NetflixTextButton handleCreationButton;

  @NonNull
  public final NetflixTextView handleDesc;

  @NonNull
  public final LinearLayout handleEntryContainer;

  @NonNull
  public final NetflixTextView handleHelperText;

  @NonNull
  public final TextInputEditText handleInputField;

  @NonNull
  public final NetflixTextView handleTextCounter;

  @NonNull
  public final Toolbar handleToolbar;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * This is the only nullable field: inflate stores whatever the lookup returns, so code using it
   * must check for null, unlike the other fields.
   */
  @Nullable
  public final ProgressBar loadingView;

  /**
   * Nested binding for the included avatar, rather than a raw View.
   */
  @NonNull
  public final ProfileViewBinding profileAvatar;

  private IdentityFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NetflixTextButton handleCreationButton, @NonNull NetflixTextView handleDesc,
      @NonNull LinearLayout handleEntryContainer, @NonNull NetflixTextView handleHelperText,
      @NonNull TextInputEditText handleInputField, @NonNull NetflixTextView handleTextCounter,
      @NonNull Toolbar handleToolbar, @NonNull ProgressBar loadingIndicator,
      @Nullable ProgressBar loadingView, @NonNull ProfileViewBinding profileAvatar) {
    this.rootView = rootView;
    this.handleCreationButton = handleCreationButton;
    this.handleDesc = handleDesc;
    this.handleEntryContainer = handleEntryContainer;
    this.handleHelperText = handleHelperText;
    this.handleInputField = handleInputField;
    this.handleTextCounter = handleTextCounter;
    this.handleToolbar = handleToolbar;
    this.loadingIndicator = loadingIndicator;
    this.loadingView = loadingView;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as NestedScrollView.
   */
  @NonNull
  public NestedScrollView getScrollView() {
    return rootView;
  }

  @NonNull
  public static IdentityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.identity_fragment, parent, false);
    // Updated before each required lookup so that, after any break, it holds the ID to report;
    // checks run in declaration order, so if several views are missing only the first is named.
    int id;
    missingId: {
      id = R.id.handle_creation_button;
      NetflixTextButton handleCreationButton = ViewBindings.findChildViewById(rootView, id);
      if (handleCreationButton == null) {
        break missingId;
      }

      // Looked up but not required to be present.
      ViewBindings.findChildViewById(rootView, R.id.handle_creation_button_container);

      id = R.id.handle_desc;
      NetflixTextView handleDesc = ViewBindings.findChildViewById(rootView, id);
      if (handleDesc == null) {
        break missingId;
      }

      id = R.id.handle_entry_container;
      LinearLayout handleEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (handleEntryContainer == null) {
        break missingId;
      }

      id = R.id.handle_helper_text;
      NetflixTextView handleHelperText = ViewBindings.findChildViewById(rootView, id);
      if (handleHelperText == null) {
        break missingId;
      }

      // Required even though no field keeps it: a layout without this container makes inflate
      // throw.
      id = R.id.handle_helper_text_container;
      LinearLayout handleHelperTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (handleHelperTextContainer == null) {
        break missingId;
      }

      id = R.id.handle_input_field;
      TextInputEditText handleInputField = ViewBindings.findChildViewById(rootView, id);
      if (handleInputField == null) {
        break missingId;
      }

      id = R.id.handle_text_counter;
      NetflixTextView handleTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (handleTextCounter == null) {
        break missingId;
      }

      // Same rule as the helper text container: it is checked for presence and then dropped.
      id = R.id.handle_text_input_layout;
      TextInputLayout handleTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleTextInputLayout == null) {
        break missingId;
      }

      id = R.id.handle_toolbar;
      Toolbar handleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (handleToolbar == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Optional; may be null.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);

      id = R.id.profile_avatar;
      // profile_avatar is fetched as a plain View and null-checked before ProfileViewBinding.bind
      // wraps it. The wrapped value is what the binding keeps.
      View profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind always receives a real view.
      ProfileViewBinding binding_profileAvatar = ProfileViewBinding.bind(profileAvatar);

      // Casts the inflated root to NestedScrollView; a layout whose root is another type throws
      // ClassCastException here instead of the NullPointerException below.
      return new IdentityFragmentBinding((NestedScrollView) rootView, handleCreationButton,
          handleDesc, handleEntryContainer, handleHelperText, handleInputField, handleTextCounter,
          handleToolbar, loadingIndicator, loadingView, binding_profileAvatar);
    }
    // Reached only through a break; getResourceName turns the saved integer ID into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
