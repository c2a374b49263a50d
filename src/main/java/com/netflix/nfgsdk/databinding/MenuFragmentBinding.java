/*
 * Inflates the menu fragment layout detached from its parent, checks ten required ids and one
 * optional id in a fixed order, and returns a binding whose fields expose nine of them. The view
 * under aboutDevice is passed to DeviceInfoBinding.bind straight away. netflixImageView must exist
 * but is not stored, and centerGuideline is looked up with no check and does not update the id
 * reported on failure. The first missing required id stops inflate with a NullPointerException
 * that names it.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.menu.ProfileSelectorView;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

/**
 * The root must be a NestedScrollView. aboutDevice is held as a DeviceInfoBinding built from the view,
 * not as the view itself.
 */
public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DeviceInfoBinding aboutDevice;

  @NonNull
  public final LinearLayout accountSettings;

  @NonNull
  public final NetflixImageView closeButton;

  @NonNull
  public final LinearLayout communityGuidelinesSettings;

  @NonNull
  public final LinearLayout helpSettings;

  @NonNull
  public final NetflixTextButton manageGameHandleButton;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final ProfileSelectorView profileSelector;

  @NonNull
  public final NetflixTextButton signOutSetting;

  /**
   * Only inflate calls this, after all required views have been found.
   */
  private MenuFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull DeviceInfoBinding aboutDevice, @NonNull LinearLayout accountSettings,
      @NonNull NetflixImageView closeButton, @NonNull LinearLayout communityGuidelinesSettings,
      @NonNull LinearLayout helpSettings, @NonNull NetflixTextButton manageGameHandleButton,
      @NonNull ConstraintLayout menu, @NonNull ProfileSelectorView profileSelector,
      @NonNull NetflixTextButton signOutSetting) {
    this.rootView = rootView;
    this.aboutDevice = aboutDevice;
    this.accountSettings = accountSettings;
    this.closeButton = closeButton;
    this.communityGuidelinesSettings = communityGuidelinesSettings;
    this.helpSettings = helpSettings;
    this.manageGameHandleButton = manageGameHandleButton;
    this.menu = menu;
    this.profileSelector = profileSelector;
    this.signOutSetting = signOutSetting;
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
  public NestedScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only supplies layout params; the caller
    // attaches the returned root.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    // A missing required view breaks out with its id for the error message.
    int id;
    // Check order sets which id is reported: if closeButton and menu are both absent, the message
    // names closeButton.
    missingId: {
      id = R.id.aboutDevice;
      View aboutDevice = ViewBindings.findChildViewById(root, id);
      if (aboutDevice == null) {
        break missingId;
      }
      // This wraps the view right after its lookup, so anything DeviceInfoBinding.bind throws surfaces
      // before the later ids are checked.
      DeviceInfoBinding binding_aboutDevice = DeviceInfoBinding.bind(aboutDevice);

      id = R.id.account_settings;
      LinearLayout accountSettings = ViewBindings.findChildViewById(root, id);
      if (accountSettings == null) {
        break missingId;
      }

      // Optional view: looked up but not required.
      ViewBindings.findChildViewById(root, R.id.centerGuideline);

      id = R.id.closeButton;
      NetflixImageView closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.community_guidelines_settings;
      LinearLayout communityGuidelinesSettings = ViewBindings.findChildViewById(root, id);
      if (communityGuidelinesSettings == null) {
        break missingId;
      }

      id = R.id.help_settings;
      LinearLayout helpSettings = ViewBindings.findChildViewById(root, id);
      if (helpSettings == null) {
        break missingId;
      }

      id = R.id.manage_game_handle_button;
      NetflixTextButton manageGameHandleButton = ViewBindings.findChildViewById(root, id);
      if (manageGameHandleButton == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(root, id);
      if (menu == null) {
        break missingId;
      }

      // This view is required like the others but only checked; the binding keeps no field for
      // netflixImageView.
      id = R.id.netflixImageView;
      NetflixImageView netflixImageView = ViewBindings.findChildViewById(root, id);
      if (netflixImageView == null) {
        break missingId;
      }

      // The lookup is typed, so a view under profile_selector that is not a ProfileSelectorView
      // throws ClassCastException here, not the missing-view error.
      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(root, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.signOutSetting;
      NetflixTextButton signOutSetting = ViewBindings.findChildViewById(root, id);
      if (signOutSetting == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; the cast runs after every required lookup and after
      // DeviceInfoBinding.bind have succeeded.
      return new MenuFragmentBinding((NestedScrollView) root, binding_aboutDevice, accountSettings,
          closeButton, communityGuidelinesSettings, helpSettings, manageGameHandleButton, menu,
          profileSelector, signOutSetting);
    }
    // This is reached only through a break, with id holding the first required id whose lookup
    // returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
