/*
 * Gives typed, non-null references to the views of the activity_main layout, so callers need no
 * lookups or casts of their own. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds every required view under that root by id and hands them to the private
 * constructor, and it may also be called on a tree inflated elsewhere. All fields are final and
 * set once, so an instance stays tied to the one tree it was bound to.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torretix.R;
import com.torretix.widget.mian.MainTabItemView;
import com.torretix.widget.mian.MainTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its type is ConstraintLayout because bind casts
   * the layout root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies that visibility
   * to each view it references.
   */
  @NonNull
  public final Group groupHomeAddTeacher;

  @NonNull
  public final AppCompatImageView ivHomeAddTeacherClose;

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
  public final TextView tvMsgCount;

  @NonNull
  public final AppCompatImageView viewHomeAddTeacher;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupHomeAddTeacher,
      @NonNull AppCompatImageView ivHomeAddTeacherClose,
      @NonNull MainTabItemView navigationDashboard, @NonNull MainTabItemView navigationHome,
      @NonNull MainTabLayout navigationMainTab, @NonNull MainTabItemView navigationMy,
      @NonNull MainTabItemView navigationNotifications, @NonNull TextView tvMsgCount,
      @NonNull AppCompatImageView viewHomeAddTeacher, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.groupHomeAddTeacher = groupHomeAddTeacher;
    this.ivHomeAddTeacherClose = ivHomeAddTeacherClose;
    this.navigationDashboard = navigationDashboard;
    this.navigationHome = navigationHome;
    this.navigationMainTab = navigationMainTab;
    this.navigationMy = navigationMy;
    this.navigationNotifications = navigationNotifications;
    this.tvMsgCount = tvMsgCount;
    this.viewHomeAddTeacher = viewHomeAddTeacher;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is attached nowhere, so the
    // caller has to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params
    // for the root, and the call returns the layout root itself; true would return parent instead,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed check breaks out of this block past the constructor call, leaving id set to the
    // view that was not found. The return inside runs only when all ten lookups succeed.
    missingId: {
      id = R.id.groupHomeAddTeacher;
      Group groupHomeAddTeacher = rootView.findViewById(id);
      if (groupHomeAddTeacher == null) {
        break missingId;
      }

      id = R.id.ivHomeAddTeacherClose;
      AppCompatImageView ivHomeAddTeacherClose = rootView.findViewById(id);
      if (ivHomeAddTeacherClose == null) {
        break missingId;
      }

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

      id = R.id.tv_msg_count;
      TextView tvMsgCount = rootView.findViewById(id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.viewHomeAddTeacher;
      AppCompatImageView viewHomeAddTeacher = rootView.findViewById(id);
      if (viewHomeAddTeacher == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, groupHomeAddTeacher,
          ivHomeAddTeacherClose, navigationDashboard, navigationHome, navigationMainTab,
          navigationMy, navigationNotifications, tvMsgCount, viewHomeAddTeacher, vpContent);
    }
    // The numeric id becomes its resource name, of the form package:id/entry. For example, if
    // tv_msg_count is absent while the seven views checked before it exist, the message ends in
    // id/tv_msg_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
