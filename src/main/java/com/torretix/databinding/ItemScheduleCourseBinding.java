/*
 * Binds the item_schedule_course layout, whose views are added straight into a caller-supplied
 * parent instead of under a root of their own. Its only inflate overload therefore needs a
 * non-null parent. It inflates into that parent and runs bind on the parent itself, which becomes
 * the binding's root. bind then resolves six views by ID and throws naming the first that is
 * absent.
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

public final class ItemScheduleCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView courseDesc;

  @NonNull
  public final AppCompatImageView courseImage;

  @NonNull
  public final AppCompatImageView courseLock;

  @NonNull
  public final View courseLockCover;

  @NonNull
  public final AppCompatTextView courseMore;

  @NonNull
  public final AppCompatTextView courseName;

  private ItemScheduleCourseBinding(@NonNull View rootView, @NonNull AppCompatTextView courseDesc,
      @NonNull AppCompatImageView courseImage, @NonNull AppCompatImageView courseLock,
      @NonNull View courseLockCover, @NonNull AppCompatTextView courseMore,
      @NonNull AppCompatTextView courseName) {
    this.rootView = rootView;
    this.courseDesc = courseDesc;
    this.courseImage = courseImage;
    this.courseLock = courseLock;
    this.courseLockCover = courseLockCover;
    this.courseMore = courseMore;
    this.courseName = courseName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and it is the view searched
    // and kept as root. A null parent is rejected up front with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This two-argument inflate attaches the inflated content to parent, so calling it twice on
    // the same parent adds every view a second time.
    inflater.inflate(R.layout.item_schedule_course, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemScheduleCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.course_desc;
      AppCompatTextView courseDesc = rootView.findViewById(id);
      if (courseDesc == null) {
        break missingId;
      }

      id = R.id.course_image;
      AppCompatImageView courseImage = rootView.findViewById(id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_lock;
      AppCompatImageView courseLock = rootView.findViewById(id);
      if (courseLock == null) {
        break missingId;
      }

      id = R.id.course_lock_cover;
      View courseLockCover = rootView.findViewById(id);
      if (courseLockCover == null) {
        break missingId;
      }

      id = R.id.course_more;
      AppCompatTextView courseMore = rootView.findViewById(id);
      if (courseMore == null) {
        break missingId;
      }

      id = R.id.course_name;
      AppCompatTextView courseName = rootView.findViewById(id);
      if (courseName == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view type passed to bind can serve
      // as root.
      return new ItemScheduleCourseBinding(rootView, courseDesc, courseImage, courseLock,
          courseLockCover, courseMore, courseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
