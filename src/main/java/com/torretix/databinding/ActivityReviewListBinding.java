/*
 * Holds typed references to the activity_review_list layout: a ConstraintLayout root with a
 * RecyclerView, a SwipeRefreshLayout and a CommonToolbar inside it. Both inflate overloads end in
 * bind. bind resolves the three ids and builds the object only when all of them are found.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityReviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView viewRv;

  @NonNull
  public final SwipeRefreshLayout viewSwipe;

  @NonNull
  public final CommonToolbar viewToolbar;

  /**
   * Reached only from bind, once all three views are found.
   */
  private ActivityReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView viewRv, @NonNull SwipeRefreshLayout viewSwipe,
      @NonNull CommonToolbar viewToolbar) {
    this.rootView = rootView;
    this.viewRv = viewRv;
    this.viewSwipe = viewSwipe;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed only so its layout params apply. Attaching is done by hand so that bind gets
   * the inflated root, not parent. A non-null parent is needed when attachToParent is true.
   */
  @NonNull
  public static ActivityReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout runs only after all three lookups succeed, so a root of another
   * type fails there with a ClassCastException rather than a missing-id message.
   */
  @NonNull
  public static ActivityReviewListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_rv;
      RecyclerView viewRv = rootView.findViewById(id);
      if (viewRv == null) {
        break missingId;
      }

      id = R.id.view_swipe;
      SwipeRefreshLayout viewSwipe = rootView.findViewById(id);
      if (viewSwipe == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      CommonToolbar viewToolbar = rootView.findViewById(id);
      if (viewToolbar == null) {
        break missingId;
      }

      return new ActivityReviewListBinding((ConstraintLayout) rootView, viewRv, viewSwipe,
          viewToolbar);
    }
    // Reached only by a break. If view_swipe is absent, for instance, id holds R.id.view_swipe and
    // that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
