/*
 * Keeps references to the content, negative, positive and title text views of the dialog_video
 * layout. inflate builds the layout and passes its root to bind, or bind is called on an existing
 * root. bind looks up the four children by ID and throws naming the first one missing, so a
 * returned instance has all four set. Each is an AppCompatTextView, so bind fails if the layout
 * declares a different widget class under one of these IDs.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogContent;

  @NonNull
  public final AppCompatTextView dialogNegative;

  @NonNull
  public final AppCompatTextView dialogPositive;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private DialogVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogContent, @NonNull AppCompatTextView dialogNegative,
      @NonNull AppCompatTextView dialogPositive, @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned; parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path knows which ID was missing.
    int id;
    // Lookups run in the order below; the first one that returns null ends the block.
    missingId: {
      id = R.id.dialogContent;
      // findViewById searches rootView and its descendants and returns null when no view has this
      // ID.
      AppCompatTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogNegative;
      AppCompatTextView dialogNegative = rootView.findViewById(id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialogPositive;
      AppCompatTextView dialogPositive = rootView.findViewById(id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      AppCompatTextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogVideoBinding((ConstraintLayout) rootView, dialogContent, dialogNegative,
          dialogPositive, dialogTitle);
    }
    // Resolves the missing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
