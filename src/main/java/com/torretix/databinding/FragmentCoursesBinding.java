/*
 * Binds the fragment_courses layout, whose root is itself the CustomSView exposed as vRefresh, and
 * finds its single child list view by id. The inflate overloads inflate the layout and pass the
 * result to bind, which throws if that child is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.main.study.CustomRView;
import com.torretix.page.main.study.CustomSView;

public final class FragmentCoursesBinding implements ViewBinding {
  @NonNull
  private final CustomSView rootView;

  @NonNull
  public final CustomRView rvCourse;

  @NonNull
  public final CustomSView vRefresh;

  private FragmentCoursesBinding(@NonNull CustomSView rootView, @NonNull CustomRView rvCourse,
      @NonNull CustomSView vRefresh) {
    this.rootView = rootView;
    this.rvCourse = rvCourse;
    this.vRefresh = vRefresh;
  }

  @Override
  @NonNull
  public CustomSView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. That is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvCourse;
      CustomRView rvCourse = rootView.findViewById(id);
      if (rvCourse == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so rootView and vRefresh are one object. A root of any other
      // type throws ClassCastException.
      CustomSView vRefresh = (CustomSView) rootView;

      return new FragmentCoursesBinding((CustomSView) rootView, rvCourse, vRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
