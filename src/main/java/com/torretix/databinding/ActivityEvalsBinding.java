/*
 * Holds typed references to the activity_evals layout's LinearLayout root, a TabLayout, a
 * CommonToolbar2 and a ViewPager2, found by id in an inflated tree. inflate builds the tree
 * unattached, optionally adds it to a parent and passes it to bind, which throws a
 * NullPointerException naming the first required id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torretix.R;
import com.torretix.widget.CommonToolbar2;

public final class ActivityEvalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonToolbar2 toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityEvalsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull TabLayout tabLayout,
      @NonNull CommonToolbar2 toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout root rather than the parent, and
    // bind always searches from that root.
    View root = inflater.inflate(R.layout.activity_evals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // rootContainer is the root itself, taken by cast rather than by lookup, so it can never be
      // reported missing; it and getRoot return the same object, and a non-LinearLayout root
      // throws a ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityEvalsBinding((LinearLayout) rootView, rootContainer, tabLayout, toolbar,
          viewPager);
    }
    // Reports the id still held after the break, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
