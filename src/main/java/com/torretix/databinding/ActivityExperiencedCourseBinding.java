/*
 * Holds typed references to the views of the activity_experienced_course layout, so callers reach
 * them without repeating findViewById. inflate builds the view tree and passes its root to bind.
 * bind can also be called directly on a tree that is already inflated. bind looks up all seventeen
 * required ids in a fixed order. It either builds the immutable holder or throws an exception
 * naming the first id it could not find. getRoot returns the top ConstraintLayout that the rest of
 * the tree hangs from.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torretix.R;
import com.torretix.page.course.component.HighlightTextTabLayout;
import com.torretix.widget.CommonToolbar;

import hx.infrastructure.android.widget.CircleImageView;

public final class ActivityExperiencedCourseBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to the concrete ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and is set once from a view that bind has already checked, so none
   * of them is null after construction.
   */
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final LinearLayout llRank1;

  @NonNull
  public final LinearLayout llRank2;

  @NonNull
  public final LinearLayout llRank3;

  @NonNull
  public final LinearLayout llRankList;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final HighlightTextTabLayout tabLayout;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvAD;

  @NonNull
  public final TextView tvClockIn;

  @NonNull
  public final TextView tvDayOfMonth;

  @NonNull
  public final TextView tvMonthOfYear;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout viewPagerTabs;

  /**
   * The constructor is private, so every instance comes from bind, which guarantees each argument
   * is a non-null view found under the same rootView.
   */
  private ActivityExperiencedCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clContent, @NonNull CircleImageView ivAvatar1,
      @NonNull CircleImageView ivAvatar2, @NonNull CircleImageView ivAvatar3,
      @NonNull LinearLayout llRank1, @NonNull LinearLayout llRank2, @NonNull LinearLayout llRank3,
      @NonNull LinearLayout llRankList, @NonNull LinearLayout llTop,
      @NonNull HighlightTextTabLayout tabLayout, @NonNull CommonToolbar toolbar,
      @NonNull TextView tvAD, @NonNull TextView tvClockIn, @NonNull TextView tvDayOfMonth,
      @NonNull TextView tvMonthOfYear, @NonNull ViewPager viewPager,
      @NonNull TabLayout viewPagerTabs) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.llRank1 = llRank1;
    this.llRank2 = llRank2;
    this.llRank3 = llRank3;
    this.llRankList = llRankList;
    this.llTop = llTop;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAD = tvAD;
    this.tvClockIn = tvClockIn;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvMonthOfYear = tvMonthOfYear;
    this.viewPager = viewPager;
    this.viewPagerTabs = viewPagerTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so layout params declared on the layout's root tag are not
   * resolved against a container and nothing is attached.
   */
  @NonNull
  public static ActivityExperiencedCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperiencedCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. Attaching separately means bind always receives the layout's own
    // root; with attach set to true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_experienced_course, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the ids are checked in a fixed order, when several are absent the exception names the
   * earliest one, for example cl_content before ivAvatar_1.
   */
  @NonNull
  public static ActivityExperiencedCourseBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Any missing view breaks out to the error path after it, which skips
    // construction while id still holds the id that failed.
    missingId: {
      // id is assigned before each lookup so that a break leaves it pointing at the view that was
      // not found.
      id = R.id.cl_content;
      // findViewById checks rootView itself and all of its descendants, and returns null when no
      // view has this id. The generic result is cast on assignment, so a view of another type
      // throws ClassCastException here.
      LinearLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar_1;
      CircleImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar_2;
      CircleImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar_3;
      CircleImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ll_rank_1;
      LinearLayout llRank1 = rootView.findViewById(id);
      if (llRank1 == null) {
        break missingId;
      }

      id = R.id.ll_rank_2;
      LinearLayout llRank2 = rootView.findViewById(id);
      if (llRank2 == null) {
        break missingId;
      }

      id = R.id.ll_rank_3;
      LinearLayout llRank3 = rootView.findViewById(id);
      if (llRank3 == null) {
        break missingId;
      }

      id = R.id.ll_rank_list;
      LinearLayout llRankList = rootView.findViewById(id);
      if (llRankList == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HighlightTextTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAD = rootView.findViewById(id);
      if (tvAD == null) {
        break missingId;
      }

      id = R.id.tv_clock_in;
      TextView tvClockIn = rootView.findViewById(id);
      if (tvClockIn == null) {
        break missingId;
      }

      id = R.id.tv_day_of_month;
      TextView tvDayOfMonth = rootView.findViewById(id);
      if (tvDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_of_year;
      TextView tvMonthOfYear = rootView.findViewById(id);
      if (tvMonthOfYear == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerTabs;
      TabLayout viewPagerTabs = rootView.findViewById(id);
      if (viewPagerTabs == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityExperiencedCourseBinding((ConstraintLayout) rootView, clContent, ivAvatar1,
          ivAvatar2, ivAvatar3, llRank1, llRank2, llRank3, llRankList, llTop, tabLayout, toolbar,
          tvAD, tvClockIn, tvDayOfMonth, tvMonthOfYear, viewPager, viewPagerTabs);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind, so callers never
    // need to null-check the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
