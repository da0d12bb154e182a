/*
 * Binds a LottieAnimationView, an AppCompatImageView, an AppCompatTextView and two plain Views
 * from view_main_tab_item. inflate adds the layout into the given parent and binds from it, so
 * parent is returned as the root. bind checks anim_iv_tab_item, tab_selected_flag, tv_tab_item,
 * vSpace and v_tab_item_badge in that order. It throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

import java.util.Objects;

public final class ViewMainTabItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a LottieAnimationView, so Lottie animation calls can be made on it directly.
   */
  @NonNull
  public final LottieAnimationView animIvTabItem;

  @NonNull
  public final AppCompatImageView tabSelectedFlag;

  @NonNull
  public final AppCompatTextView tvTabItem;

  /**
   * vSpace and vTabItemBadge are plain Views, so only View methods such as visibility are
   * available on them without a cast.
   */
  @NonNull
  public final View vSpace;

  @NonNull
  public final View vTabItemBadge;

  /**
   * vSpace and vTabItemBadge are both View and sit next to each other, so passing them in the
   * wrong order would compile but swap the fields.
   */
  private ViewMainTabItemBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animIvTabItem,
      @NonNull AppCompatImageView tabSelectedFlag, @NonNull AppCompatTextView tvTabItem,
      @NonNull View vSpace, @NonNull View vTabItemBadge) {
    this.rootView = rootView;
    this.animIvTabItem = animIvTabItem;
    this.tabSelectedFlag = tabSelectedFlag;
    this.tvTabItem = tvTabItem;
    this.vSpace = vSpace;
    this.vTabItemBadge = vTabItemBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated straight into it and bind searches from
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_main_tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMainTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if only v_tab_item_badge is missing, the first four lookups succeed, id ends
      // as R.id.v_tab_item_badge, and the message names that id.
      id = R.id.anim_iv_tab_item;
      LottieAnimationView animIvTabItem = rootView.findViewById(id);
      if (animIvTabItem == null) {
        break missingId;
      }

      id = R.id.tab_selected_flag;
      AppCompatImageView tabSelectedFlag = rootView.findViewById(id);
      if (tabSelectedFlag == null) {
        break missingId;
      }

      id = R.id.tv_tab_item;
      AppCompatTextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.v_tab_item_badge;
      View vTabItemBadge = rootView.findViewById(id);
      if (vTabItemBadge == null) {
        break missingId;
      }

      return new ViewMainTabItemBinding(rootView, animIvTabItem, tabSelectedFlag, tvTabItem, vSpace,
          vTabItemBadge);
    }
    // The exception reports only the first missing id, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
