/*
 * Holds the views of a course consultant list item with a ConstraintLayout root: a button, an
 * image, three text views and two plain views. An item is created through inflate, or an existing
 * item view is passed to bind. bind checks all seven child ids in order and returns a holder only
 * when each is found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class RecyclerItemCustomerCourseConsultantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as android.widget.Button, so the view with this id must be a Button or subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Button btnCourseCopyOpenWx;

  @NonNull
  public final ImageView ivCourseQrCode;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCourseWxNum;

  @NonNull
  public final View viewCourseBg;

  @NonNull
  public final View viewLine;

  private RecyclerItemCustomerCourseConsultantBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCourseCopyOpenWx, @NonNull ImageView ivCourseQrCode,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvCourseWxNum, @NonNull View viewCourseBg, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCourseCopyOpenWx = btnCourseCopyOpenWx;
    this.ivCourseQrCode = ivCourseQrCode;
    this.tvCourseName = tvCourseName;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseWxNum = tvCourseWxNum;
    this.viewCourseBg = viewCourseBg;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomerCourseConsultantBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the item root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomerCourseConsultantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_customer_course_consultant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomerCourseConsultantBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it identifies the failed one. For
    // example, with btnCourseCopyOpenWx present but ivCourseQrCode absent, the second check breaks
    // with id set to R.id.ivCourseQrCode.
    missingId: {
      id = R.id.btnCourseCopyOpenWx;
      Button btnCourseCopyOpenWx = rootView.findViewById(id);
      if (btnCourseCopyOpenWx == null) {
        break missingId;
      }

      id = R.id.ivCourseQrCode;
      ImageView ivCourseQrCode = rootView.findViewById(id);
      if (ivCourseQrCode == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvCourseWxNum;
      TextView tvCourseWxNum = rootView.findViewById(id);
      if (tvCourseWxNum == null) {
        break missingId;
      }

      id = R.id.viewCourseBg;
      View viewCourseBg = rootView.findViewById(id);
      if (viewCourseBg == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new RecyclerItemCustomerCourseConsultantBinding((ConstraintLayout) rootView,
          btnCourseCopyOpenWx, ivCourseQrCode, tvCourseName, tvCourseTitle, tvCourseWxNum,
          viewCourseBg, viewLine);
    }
    // Turns that id into its resource name so the message names the missing view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
