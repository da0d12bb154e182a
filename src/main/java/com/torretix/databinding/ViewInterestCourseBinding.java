/*
 * Binds a ShimmerRecyclerView, a DrawableTextView and a TextView from view_interest_course.
 * inflate adds the layout into the given parent and binds from that parent, so parent is what
 * getRoot returns. bind checks rv, tv2 and viewMore in that order. The first one absent causes a
 * NullPointerException naming its id, and the rest are not searched.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.login.widget.DrawableTextView;
import com.torretix.widget.shimmer.ShimmerRecyclerView;

import java.util.Objects;

public final class ViewInterestCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShimmerRecyclerView rv;

  @NonNull
  public final DrawableTextView tv2;

  @NonNull
  public final TextView viewMore;

  /**
   * Private, so a binding exists only after bind has found all three child views.
   */
  private ViewInterestCourseBinding(@NonNull View rootView, @NonNull ShimmerRecyclerView rv,
      @NonNull DrawableTextView tv2, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.rv = rv;
    this.tv2 = tv2;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the two-argument inflate attaches to it and bind then
    // searches it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_interest_course, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInterestCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error message. For example, if both rv and viewMore are missing, id
      // still holds R.id.rv when the break runs, so only rv is reported.
      id = R.id.rv;
      ShimmerRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv2;
      DrawableTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.viewMore;
      // This view is held as a plain TextView, so only TextView methods are available on it
      // without a cast.
      TextView viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      return new ViewInterestCourseBinding(rootView, rv, tv2, viewMore);
    }
    // Converts the stored int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
