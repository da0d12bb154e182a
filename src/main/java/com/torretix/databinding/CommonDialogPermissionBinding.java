/*
 * Gives typed access to the title and description text views of the common_dialog_permission
 * layout. inflate creates the tree and passes it to bind. bind looks up the description first and
 * then the title, and either builds the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class CommonDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  private CommonDialogPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; addView then adds the root as the parent's
   * last child.
   */
  @NonNull
  public static CommonDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The description is checked before the title, so a layout missing both reports
    // tv_permission_desc.
    missingId: {
      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = rootView.findViewById(id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = rootView.findViewById(id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and is checked only after both children are
      // found.
      return new CommonDialogPermissionBinding((ConstraintLayout) rootView, tvPermissionDesc,
          tvPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
