/*
 * Binds the course introduction item layout, a LinearLayout with one ImageView, to a typed field.
 * Both inflate overloads inflate the layout and call bind, which finds the image by ID or throws
 * naming it.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemCourseIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCourseIntroduction;

  /**
   * Private, so instances exist only after bind has found the image view.
   */
  private ItemCourseIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCourseIntroduction) {
    this.rootView = rootView;
    this.ivCourseIntroduction = ivCourseIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_course_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseIntroductionBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants. A view with this ID but not an ImageView
    // throws ClassCastException at this assignment.
    ImageView ivCourseIntroduction = rootView.findViewById(R.id.iv_course_introduction);
    if (ivCourseIntroduction == null) {
      // The numeric ID becomes a package:type/entry resource name so the message is readable.
      String missingId =
          rootView.getResources().getResourceName(R.id.iv_course_introduction);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemCourseIntroductionBinding((LinearLayout) rootView, ivCourseIntroduction);
  }
}
