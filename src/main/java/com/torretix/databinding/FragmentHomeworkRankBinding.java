/*
 * Binds the fragment_homework_rank layout, whose NestedScrollView root is also exposed as
 * scrollView, to a RecyclerView and a HomeworkRankTopThreeView found by id. The inflate overloads
 * pass the inflated tree to bind. bind throws a NullPointerException naming the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.rank.HomeworkRankTopThreeView;

public final class FragmentHomeworkRankBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HomeworkRankTopThreeView topThree;

  private FragmentHomeworkRankBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull HomeworkRankTopThreeView topThree) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topThree = topThree;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from it
    // without attaching. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_homework_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast between the two lookups and id still holds recyclerView's id here. A root
      // of the wrong type throws ClassCastException before topThree is looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.topThree;
      HomeworkRankTopThreeView topThree = rootView.findViewById(id);
      if (topThree == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and scrollView name the same object.
      return new FragmentHomeworkRankBinding((NestedScrollView) rootView, recyclerView, scrollView,
          topThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
