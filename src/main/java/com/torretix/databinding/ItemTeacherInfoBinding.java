/*
 * Binds the item_teacher_info layout: a ConstraintLayout root holding a circular avatar image and
 * two text views. The root is also exposed as clName1. The inflate overloads create the tree and
 * call bind. bind checks the three children by ID and builds the binding only when all are found.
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

import hx.infrastructure.android.widget.CircleImageView;

public final class ItemTeacherInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the root itself here rather than looking up a child, so clName1 and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout clName1;

  @NonNull
  public final CircleImageView icAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemTeacherInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clName1, @NonNull CircleImageView icAvatar,
      @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clName1 = clName1;
    this.icAvatar = icAvatar;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The root is attached below when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_teacher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing-ID check.
      ConstraintLayout clName1 = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it names the missing view. Of the three
      // checks, the first that fails is the one reported.
      id = R.id.ic_avatar;
      CircleImageView icAvatar = rootView.findViewById(id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemTeacherInfoBinding((ConstraintLayout) rootView, clName1, icAvatar, tvName,
          tvType);
    }
    // This point is reached only when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
