/*
 * Binds the fragment_evals layout, whose SwipeRefreshLayout root serves as both the root and
 * vRefresh, with one RecyclerView found by id beneath it. The inflate overloads route to bind,
 * which throws a NullPointerException naming the id if that list is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentEvalsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final SwipeRefreshLayout vRefresh;

  private FragmentEvalsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rvTask,
      @NonNull SwipeRefreshLayout vRefresh) {
    this.rootView = rootView;
    this.rvTask = rvTask;
    this.vRefresh = vRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. attachToParent true needs a non-null parent,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_evals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTask;
      RecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so vRefresh and the root are the same object. Changing the
      // refresh state through either one affects that single view.
      SwipeRefreshLayout vRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentEvalsBinding((SwipeRefreshLayout) rootView, rvTask, vRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
