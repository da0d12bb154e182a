/*
 * Keeps references to the agree and give-up buttons, the top image and a Space view of the
 * dialog_upgrade_course layout. inflate builds the layout and hands the root to bind, which can
 * also bind a root created elsewhere. bind looks up the four children by ID, in the order they are
 * declared, and throws on the first one that is missing, so a returned instance has every field
 * set.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogUpgradeCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgreeUpgrade;

  @NonNull
  public final AppCompatButton btnGiveUp;

  @NonNull
  public final AppCompatImageView ivDlgTop;

  /**
   * An android.widget.Space, which takes up room in the layout but draws nothing; bind still
   * requires it to be present.
   */
  @NonNull
  public final Space spaceHelp;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogUpgradeCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgreeUpgrade, @NonNull AppCompatButton btnGiveUp,
      @NonNull AppCompatImageView ivDlgTop, @NonNull Space spaceHelp) {
    this.rootView = rootView;
    this.btnAgreeUpgrade = btnAgreeUpgrade;
    this.btnGiveUp = btnGiveUp;
    this.ivDlgTop = ivDlgTop;
    this.spaceHelp = spaceHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned; when attachToParent is true it is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_upgrade_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeCourseBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById so that after a break it identifies the missing view.
    int id;
    // Any break below skips the return and reaches the throw after the block.
    missingId: {
      id = R.id.btnAgreeUpgrade;
      AppCompatButton btnAgreeUpgrade = rootView.findViewById(id);
      if (btnAgreeUpgrade == null) {
        break missingId;
      }

      id = R.id.btnGiveUp;
      AppCompatButton btnGiveUp = rootView.findViewById(id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.ivDlgTop;
      AppCompatImageView ivDlgTop = rootView.findViewById(id);
      if (ivDlgTop == null) {
        break missingId;
      }

      id = R.id.spaceHelp;
      // A view with this ID that is not a Space throws ClassCastException at this assignment
      // rather than being reported as missing.
      Space spaceHelp = rootView.findViewById(id);
      if (spaceHelp == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new DialogUpgradeCourseBinding((ConstraintLayout) rootView, btnAgreeUpgrade, btnGiveUp,
          ivDlgTop, spaceHelp);
    }
    // The exception message carries the full resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
