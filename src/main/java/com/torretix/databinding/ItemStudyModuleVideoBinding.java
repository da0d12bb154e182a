/*
 * Binds the item_study_module_video layout: a RelativeLayout root holding one AppCompat text view
 * and one AppCompat image view. The inflate overloads create the tree and pass it to bind. bind
 * checks both IDs and then builds the binding.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemStudyModuleVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView moduleName;

  @NonNull
  public final AppCompatImageView moduleStatus;

  /**
   * The constructor is private, so instances come only from bind, which checks both children for
   * null first.
   */
  private ItemStudyModuleVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView moduleName, @NonNull AppCompatImageView moduleStatus) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.moduleStatus = moduleStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyModuleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyModuleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when requested, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_study_module_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyModuleVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.module_name;
      // The result is assigned to AppCompatTextView, so a plain TextView declared under
      // module_name throws ClassCastException here.
      AppCompatTextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_status;
      AppCompatImageView moduleStatus = rootView.findViewById(id);
      if (moduleStatus == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new ItemStudyModuleVideoBinding((RelativeLayout) rootView, moduleName, moduleStatus);
    }
    // id is the ID whose lookup failed, either module_name or module_status, depending on which
    // check broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
