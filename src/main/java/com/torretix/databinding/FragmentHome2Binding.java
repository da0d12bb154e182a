/*
 * Binds the fragment_home2 layout, whose root is a HomeCoordinatorLayout, to fifteen child views.
 * They include an app bar, a title text, a Banner, two image views, a tools RecyclerView, a tab
 * layout with three tab items, a refresh layout, a scroll view and a ViewPager2 inside a
 * FrameLayout. bind looks up each child by id in a fixed order and builds the binding only once
 * all of them are found. The inflate overloads inflate the layout and delegate to bind. The root
 * reference is stored twice, as rootView and as rootContainer.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.torretix.R;
import com.torretix.page.main.home.HomeCoordinatorLayout;
import com.torretix.widget.UnionParentScrollView;
import com.torretix.widget.home.HomeTabLayout;
import com.torretix.widget.home.TabItemView;
import com.youth.banner.Banner;

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final HomeCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBannerAd;

  @NonNull
  public final HomeTabLayout navigation;

  @NonNull
  public final TabItemView navigationHonor;

  @NonNull
  public final TabItemView navigationSquare;

  @NonNull
  public final TabItemView navigationWork;

  /**
   * Not looked up: bind stores the cast root here, so it is the same object that getRoot returns.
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
  public final Banner vADs;

  @NonNull
  public final ImageView vMiniAD;

  /**
   * Found by id beneath the root rather than being the root itself, so a tree without a vRefresh
   * id fails bind.
   */
  @NonNull
  public final SwipeRefreshLayout vRefresh;

  @NonNull
  public final UnionParentScrollView vScrollView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewPagerParent;

  private FragmentHome2Binding(@NonNull HomeCoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBannerAd,
      @NonNull HomeTabLayout navigation, @NonNull TabItemView navigationHonor,
      @NonNull TabItemView navigationSquare, @NonNull TabItemView navigationWork,
      @NonNull HomeCoordinatorLayout rootContainer, @NonNull RecyclerView rvTools,
      @NonNull LinearLayout tabLayoutParent, @NonNull TextView tvTitle, @NonNull Banner vADs,
      @NonNull ImageView vMiniAD, @NonNull SwipeRefreshLayout vRefresh,
      @NonNull UnionParentScrollView vScrollView, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout viewPagerParent) {
    // Assignment only. The constructor does no checks and relies on bind to pass non-null views.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBannerAd = ivBannerAd;
    this.navigation = navigation;
    this.navigationHonor = navigationHonor;
    this.navigationSquare = navigationSquare;
    this.navigationWork = navigationWork;
    this.rootContainer = rootContainer;
    this.rvTools = rvTools;
    this.tabLayoutParent = tabLayoutParent;
    this.tvTitle = tvTitle;
    this.vADs = vADs;
    this.vMiniAD = vMiniAD;
    this.vRefresh = vRefresh;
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
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw, with id holding the last identifier tried. For
    // example, if navigation_square is absent, the five lookups before it succeeded and the
    // message names navigation_square.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBannerAd;
      ImageView ivBannerAd = rootView.findViewById(id);
      if (ivBannerAd == null) {
        break missingId;
      }

      id = R.id.navigation;
      // findViewById is generic and its result is cast at the assignment. A view with this id but
      // a different class therefore throws ClassCastException instead of breaking out.
      HomeTabLayout navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields use camel case. The error message
      // reports the resource name, such as navigation_honor, not the field name.
      id = R.id.navigation_honor;
      TabItemView navigationHonor = rootView.findViewById(id);
      if (navigationHonor == null) {
        break missingId;
      }

      id = R.id.navigation_square;
      TabItemView navigationSquare = rootView.findViewById(id);
      if (navigationSquare == null) {
        break missingId;
      }

      id = R.id.navigation_work;
      TabItemView navigationWork = rootView.findViewById(id);
      if (navigationWork == null) {
        break missingId;
      }

      // The root cast sits between lookups and does not change id. If the root is not a
      // HomeCoordinatorLayout, this throws ClassCastException before rvTools and the later ids are
      // checked.
      HomeCoordinatorLayout rootContainer = (HomeCoordinatorLayout) rootView;

      id = R.id.rvTools;
      RecyclerView rvTools = rootView.findViewById(id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.tabLayoutParent;
      LinearLayout tabLayoutParent = rootView.findViewById(id);
      if (tabLayoutParent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vADs;
      Banner vADs = rootView.findViewById(id);
      if (vADs == null) {
        break missingId;
      }

      id = R.id.vMiniAD;
      ImageView vMiniAD = rootView.findViewById(id);
      if (vMiniAD == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      SwipeRefreshLayout vRefresh = rootView.findViewById(id);
      if (vRefresh == null) {
        break missingId;
      }

      id = R.id.vScrollView;
      UnionParentScrollView vScrollView = rootView.findViewById(id);
      if (vScrollView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerParent;
      // This is the last lookup, so reaching the return means all fifteen children were found.
      FrameLayout viewPagerParent = rootView.findViewById(id);
      if (viewPagerParent == null) {
        break missingId;
      }

      // Both root arguments receive the same rootView, so rootView and rootContainer stay
      // identical for the life of the binding.
      return new FragmentHome2Binding((HomeCoordinatorLayout) rootView, appBarLayout, ivBannerAd,
          navigation, navigationHonor, navigationSquare, navigationWork,
          (HomeCoordinatorLayout) rootView, rvTools, tabLayoutParent, tvTitle, vADs, vMiniAD,
          vRefresh, vScrollView, viewPager, viewPagerParent);
    }
    // This gives a name such as "com.torretix:id/vADs" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
