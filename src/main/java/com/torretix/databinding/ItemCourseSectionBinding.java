/*
 * Wraps the item_course_section layout so callers reach its five child views through typed fields
 * instead of repeated lookups. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which resolves each
 * child by ID and builds the instance. The root is cast to ConstraintLayout and returned by
 * getRoot as the view to place in a container.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import hx.infrastructure.android.widget.SquareTextView;

public final class ItemCourseSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final SquareTextView tvBanner;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvTitle;

  private ItemCourseSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLock,
      @NonNull ImageView ivStatus, @NonNull SquareTextView tvBanner, @NonNull TextView tvSection,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.ivStatus = ivStatus;
    this.tvBanner = tvBanner;
    this.tvSection = tvSection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it, while false defers
    // attaching so the view is added below only when requested. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first lookup that returns null. id still holds that view's
    // ID, so the message below names exactly the missing view: for example tv_banner when imgLock
    // and iv_status were found.
    missingId: {
      id = R.id.imgLock;
      ImageView imgLock = (ImageView) rootView.findViewById(id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      SquareTextView tvBanner = (SquareTextView) rootView.findViewById(id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = (TextView) rootView.findViewById(id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCourseSectionBinding((ConstraintLayout) rootView, imgLock, ivStatus, tvBanner,
          tvSection, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
