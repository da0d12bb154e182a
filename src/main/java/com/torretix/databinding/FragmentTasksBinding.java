/*
 * Gives typed access to the fragment_tasks layout, whose root is itself a UnionChildRecyclerView.
 * inflate builds the layout and passes its root to bind; bind does no child lookups and exposes
 * the root both through getRoot and as rv.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.UnionChildRecyclerView;

public final class FragmentTasksBinding implements ViewBinding {
  @NonNull
  private final UnionChildRecyclerView rootView;

  @NonNull
  public final UnionChildRecyclerView rv;

  private FragmentTasksBinding(@NonNull UnionChildRecyclerView rootView,
      @NonNull UnionChildRecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public UnionChildRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tasks, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksBinding bind(@NonNull View rootView) {
    // With no findViewById calls, a null root would otherwise pass the cast and yield a binding
    // holding null, so the null check is done by hand.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rv is the root itself; a root of another type throws ClassCastException here.
    UnionChildRecyclerView rv = (UnionChildRecyclerView) rootView;

    return new FragmentTasksBinding((UnionChildRecyclerView) rootView, rv);
  }
}
