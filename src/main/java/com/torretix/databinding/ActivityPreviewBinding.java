/*
 * Binds the activity_preview layout, a ConstraintLayout root containing a MainTabLayout, four
 * MainTabItemView tabs and a ViewPager2, to typed final fields. The inflate methods inflate the
 * layout and delegate to bind. bind finds each of the six views by id in a fixed order and throws
 * a NullPointerException naming the first one missing, and only after all six are found does the
 * private constructor store them.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torretix.R;
import com.torretix.widget.mian.MainTabItemView;
import com.torretix.widget.mian.MainTabLayout;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainTabItemView navigationDashboard;

  @NonNull
  public final MainTabItemView navigationHome;

  @NonNull
  public final MainTabLayout navigationMainTab;

  @NonNull
  public final MainTabItemView navigationMy;

  @NonNull
  public final MainTabItemView navigationNotifications;

  @NonNull
  public final ViewPager2 vpPreview;

  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainTabItemView navigationDashboard, @NonNull MainTabItemView navigationHome,
      @NonNull MainTabLayout navigationMainTab, @NonNull MainTabItemView navigationMy,
      @NonNull MainTabItemView navigationNotifications, @NonNull ViewPager2 vpPreview) {
    this.rootView = rootView;
    this.navigationDashboard = navigationDashboard;
    this.navigationHome = navigationHome;
    this.navigationMainTab = navigationMainTab;
    this.navigationMy = navigationMy;
    this.navigationNotifications = navigationNotifications;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's LayoutParams; attaching is done by hand so that bind always
    // receives the inflated root, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast at construction throws
   * ClassCastException, but only after all six lookups succeed, so a missing view is reported
   * first.
   */
  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so if both navigation_dashboard and vp_preview are absent,
      // the message names navigation_dashboard.
      id = R.id.navigation_dashboard;
      MainTabItemView navigationDashboard = rootView.findViewById(id);
      if (navigationDashboard == null) {
        break missingId;
      }

      id = R.id.navigation_home;
      MainTabItemView navigationHome = rootView.findViewById(id);
      if (navigationHome == null) {
        break missingId;
      }

      id = R.id.navigation_main_tab;
      MainTabLayout navigationMainTab = rootView.findViewById(id);
      if (navigationMainTab == null) {
        break missingId;
      }

      id = R.id.navigation_my;
      MainTabItemView navigationMy = rootView.findViewById(id);
      if (navigationMy == null) {
        break missingId;
      }

      id = R.id.navigation_notifications;
      MainTabItemView navigationNotifications = rootView.findViewById(id);
      if (navigationNotifications == null) {
        break missingId;
      }

      id = R.id.vp_preview;
      ViewPager2 vpPreview = rootView.findViewById(id);
      if (vpPreview == null) {
        break missingId;
      }

      // This is the only normal exit from the block, and every argument is known to be non-null
      // here.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, navigationDashboard,
          navigationHome, navigationMainTab, navigationMy, navigationNotifications, vpPreview);
    }
    // id still holds the lookup that failed, e.g. R.id.vp_preview when only the pager is missing,
    // which getResourceName turns into a readable name of the form package:id/vp_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
