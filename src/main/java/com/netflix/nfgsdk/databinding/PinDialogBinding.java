/*
 * Inflates the PIN dialog layout detached from its parent and binds its progress spinner,
 * forgot-PIN text, input-error icon, PIN input field and message text; all five are required and
 * all are kept as fields. Lookups run in a fixed order, and the first missing id stops inflate
 * with a NullPointerException that names it. The root must be a ConstraintLayout.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class PinDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dialogPinProgressSpinner;

  @NonNull
  public final NetflixTextView pinForgot;

  @NonNull
  public final ImageView pinIcInputError;

  @NonNull
  public final EditText pinInput;

  @NonNull
  public final NetflixTextView pinMessage;

  private PinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dialogPinProgressSpinner, @NonNull NetflixTextView pinForgot,
      @NonNull ImageView pinIcInputError, @NonNull EditText pinInput,
      @NonNull NetflixTextView pinMessage) {
    this.rootView = rootView;
    this.dialogPinProgressSpinner = dialogPinProgressSpinner;
    this.pinForgot = pinForgot;
    this.pinIcInputError = pinIcInputError;
    this.pinInput = pinInput;
    this.pinMessage = pinMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null and is used only for layout params because attachToRoot is false; the
    // caller adds the root to a window or container.
    View root = inflater.inflate(R.layout.pin_dialog, parent, false);
    // A missing required view breaks out with its id for the error message.
    int id;
    // If pin_input and pin_message are both absent, the message names pin_input, the earlier
    // check.
    missingId: {
      id = R.id.dialog_pin_progress_spinner;
      ProgressBar dialogPinProgressSpinner = ViewBindings.findChildViewById(root, id);
      if (dialogPinProgressSpinner == null) {
        break missingId;
      }

      id = R.id.pin_forgot;
      NetflixTextView pinForgot = ViewBindings.findChildViewById(root, id);
      if (pinForgot == null) {
        break missingId;
      }

      id = R.id.pin_ic_input_error;
      ImageView pinIcInputError = ViewBindings.findChildViewById(root, id);
      if (pinIcInputError == null) {
        break missingId;
      }

      id = R.id.pin_input;
      // The EditText type is enforced by the cast on assignment, so a view with this id but
      // another class throws ClassCastException.
      EditText pinInput = ViewBindings.findChildViewById(root, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.pin_message;
      NetflixTextView pinMessage = ViewBindings.findChildViewById(root, id);
      if (pinMessage == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed.
      return new PinDialogBinding((ConstraintLayout) root, dialogPinProgressSpinner, pinForgot,
          pinIcInputError, pinInput, pinMessage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
