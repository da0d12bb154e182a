/*
 * Holds direct references to the eight views of the pick-up-course layout, six image views and two
 * text views, so callers reach them through final fields instead of repeated lookups. inflate adds
 * the layout's content straight into the given parent and then binds from that parent, so the
 * parent itself becomes the root. bind searches the root for each required id in a fixed order. At
 * the first id it cannot find, it throws a NullPointerException naming that id's resource entry;
 * otherwise it builds the holder from all eight views.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

/**
 * A view binding class for the layout "view_pick_up_course.xml".
 */
public final class ViewPickUpCourseBinding implements ViewBinding {
  /**
   * The view the lookups ran against; after inflate this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLine12;

  @NonNull
  public final AppCompatImageView ivLine23;

  @NonNull
  public final AppCompatImageView ivPickUpCourse;

  @NonNull
  public final AppCompatImageView ivStep1;

  @NonNull
  public final AppCompatImageView ivStep2;

  @NonNull
  public final AppCompatImageView ivStep3;

  @NonNull
  public final AppCompatTextView tvBindText;

  @NonNull
  public final AppCompatTextView tvPickUpCourse;

  /**
   * Private, so instances come only from bind, after every required view was found.
   */
  private ViewPickUpCourseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivLine12, @NonNull AppCompatImageView ivLine23,
      @NonNull AppCompatImageView ivPickUpCourse, @NonNull AppCompatImageView ivStep1,
      @NonNull AppCompatImageView ivStep2, @NonNull AppCompatImageView ivStep3,
      @NonNull AppCompatTextView tvBindText, @NonNull AppCompatTextView tvPickUpCourse) {
    this.rootView = rootView;
    this.ivLine12 = ivLine12;
    this.ivLine23 = ivLine23;
    this.ivPickUpCourse = ivPickUpCourse;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.tvBindText = tvBindText;
    this.tvPickUpCourse = tvPickUpCourse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickUpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added into parent and parent becomes the root, so a null parent fails here
    // with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root this inflate call attaches the new views to parent; its return value is
    // not needed because bind reads from parent.
    inflater.inflate(R.layout.view_pick_up_course, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickUpCourseBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so that after a break the throw below can report which view
    // was missing.
    int id;
    // Every break jumps past the return to the throw; for example, if ivLine12 and ivLine23 are
    // found but ivPickUpCourse is not, id is R.id.ivPickUpCourse when the block is left.
    missingId: {
      id = R.id.ivLine12;
      AppCompatImageView ivLine12 = rootView.findViewById(id);
      if (ivLine12 == null) {
        break missingId;
      }

      id = R.id.ivLine23;
      AppCompatImageView ivLine23 = rootView.findViewById(id);
      if (ivLine23 == null) {
        break missingId;
      }

      id = R.id.ivPickUpCourse;
      AppCompatImageView ivPickUpCourse = rootView.findViewById(id);
      if (ivPickUpCourse == null) {
        break missingId;
      }

      id = R.id.ivStep1;
      AppCompatImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.ivStep2;
      AppCompatImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.ivStep3;
      AppCompatImageView ivStep3 = rootView.findViewById(id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.tvBindText;
      AppCompatTextView tvBindText = rootView.findViewById(id);
      if (tvBindText == null) {
        break missingId;
      }

      id = R.id.tvPickUpCourse;
      AppCompatTextView tvPickUpCourse = rootView.findViewById(id);
      if (tvPickUpCourse == null) {
        break missingId;
      }

      return new ViewPickUpCourseBinding(rootView, ivLine12, ivLine23, ivPickUpCourse, ivStep1,
          ivStep2, ivStep3, tvBindText, tvPickUpCourse);
    }
    // getResourceName gives the full resource name of the missing id, which makes the exception
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
