/*
 * Holds typed references to the views of the fragment_study2 layout. Its root must be a
 * HomeCoordinatorLayout whose subtree contains an AppBarLayout, a HomeTabLayout with two
 * TabItemView tabs, a RecyclerView, a TextView, a scroll view and a ViewPager2 inside a
 * FrameLayout. inflate builds the tree and passes it to bind, which resolves every required id in
 * order. bind either returns a complete binding or throws, naming the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.torretix.R;
import com.torretix.page.main.home.HomeCoordinatorLayout;
import com.torretix.widget.UnionParentScrollView;
import com.torretix.widget.home.HomeTabLayout;
import com.torretix.widget.home.TabItemView;

public final class FragmentStudy2Binding implements ViewBinding {
  @NonNull
  private final HomeCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final HomeTabLayout navigation;

  @NonNull
  public final TabItemView navigationMyCourse;

  @NonNull
  public final TabItemView navigationRecommandCourse;

  /**
   * The same object as rootView. bind takes it from the root itself rather than by lookup, so it
   * is public while rootView stays behind getRoot.
   */
  @NonNull
  public final HomeCoordinatorLayout rootContainer;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final LinearLayout tabLayoutParent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UnionParentScrollView vScrollView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewPagerParent;

  private FragmentStudy2Binding(@NonNull HomeCoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull HomeTabLayout navigation,
      @NonNull TabItemView navigationMyCourse, @NonNull TabItemView navigationRecommandCourse,
      @NonNull HomeCoordinatorLayout rootContainer, @NonNull RecyclerView rvTools,
      @NonNull LinearLayout tabLayoutParent, @NonNull TextView tvTitle,
      @NonNull UnionParentScrollView vScrollView, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout viewPagerParent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.navigation = navigation;
    this.navigationMyCourse = navigationMyCourse;
    this.navigationRecommandCourse = navigationRecommandCourse;
    this.rootContainer = rootContainer;
    this.rvTools = rvTools;
    this.tabLayoutParent = tabLayoutParent;
    this.tvTitle = tvTitle;
    this.vScrollView = vScrollView;
    this.viewPager = viewPager;
    this.viewPagerParent = viewPagerParent;
  }

  @Override
  @NonNull
  public HomeCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so the returned view is the layout root. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_study2, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a HomeCoordinatorLayout. Each other view is found anywhere in the
   * root's subtree, in the order written. The first null lookup breaks to the throw, with id
   * naming that view.
   */
  @NonNull
  public static FragmentStudy2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      HomeTabLayout navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_my_course;
      TabItemView navigationMyCourse = rootView.findViewById(R.id.navigation_my_course);
      if (navigationMyCourse == null) {
        break missingId;
      }

      id = R.id.navigation_recommand_course;
      TabItemView navigationRecommandCourse = rootView.findViewById(R.id.navigation_recommand_course);
      if (navigationRecommandCourse == null) {
        break missingId;
      }

      // Neither a lookup nor an update to id happens here. The root itself serves as
      // rootContainer, so a root of any other class fails with ClassCastException, never with the
      // missing-id message. If rvTools were missing next, id would be reassigned before that
      // break, so the message would still name rvTools.
      HomeCoordinatorLayout rootContainer = (HomeCoordinatorLayout) rootView;

      id = R.id.rvTools;
      RecyclerView rvTools = rootView.findViewById(R.id.rvTools);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.tabLayoutParent;
      LinearLayout tabLayoutParent = rootView.findViewById(R.id.tabLayoutParent);
      if (tabLayoutParent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vScrollView;
      UnionParentScrollView vScrollView = rootView.findViewById(R.id.vScrollView);
      if (vScrollView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerParent;
      FrameLayout viewPagerParent = rootView.findViewById(R.id.viewPagerParent);
      if (viewPagerParent == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as rootContainer.
      return new FragmentStudy2Binding((HomeCoordinatorLayout) rootView, appBarLayout, navigation,
          navigationMyCourse, navigationRecommandCourse, rootContainer, rvTools, tabLayoutParent,
          tvTitle, vScrollView, viewPager, viewPagerParent);
    }
    // Reached only by a break. The resource name replaces the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
