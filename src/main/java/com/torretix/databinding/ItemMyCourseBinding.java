/*
 * Binds the item_my_course layout, whose root is a CustomCView holding a LinearLayout, three
 * AppCompatTextViews, two TextViews and a plain View. inflate builds the tree and calls bind. bind
 * looks up all seven children in field order and builds the binding only when every one is
 * present. Otherwise it throws a NullPointerException with the resource name of the first id not
 * found.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.main.study.CustomCView;

public final class ItemMyCourseBinding implements ViewBinding {
  @NonNull
  private final CustomCView rootView;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final AppCompatTextView tvInfo1Title;

  @NonNull
  public final AppCompatTextView tvInfo2Count;

  @NonNull
  public final AppCompatTextView tvInfo3ExpiryDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vAction;

  @NonNull
  public final View vCover;

  private ItemMyCourseBinding(@NonNull CustomCView rootView, @NonNull LinearLayout llInfo,
      @NonNull AppCompatTextView tvInfo1Title, @NonNull AppCompatTextView tvInfo2Count,
      @NonNull AppCompatTextView tvInfo3ExpiryDate, @NonNull TextView tvTitle,
      @NonNull TextView vAction, @NonNull View vCover) {
    this.rootView = rootView;
    this.llInfo = llInfo;
    this.tvInfo1Title = tvInfo1Title;
    this.tvInfo2Count = tvInfo2Count;
    this.tvInfo3ExpiryDate = tvInfo3ExpiryDate;
    this.tvTitle = tvTitle;
    this.vAction = vAction;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public CustomCView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while attachToRoot stays false. The explicit
    // addView then attaches the root, and it throws a NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.item_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All seven lookups share one id variable, so after a break it holds the id of the check
      // that failed, for example R.id.tvInfo2Count.
      id = R.id.llInfo;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo1Title;
      AppCompatTextView tvInfo1Title = rootView.findViewById(id);
      if (tvInfo1Title == null) {
        break missingId;
      }

      id = R.id.tvInfo2Count;
      AppCompatTextView tvInfo2Count = rootView.findViewById(id);
      if (tvInfo2Count == null) {
        break missingId;
      }

      id = R.id.tvInfo3ExpiryDate;
      AppCompatTextView tvInfo3ExpiryDate = rootView.findViewById(id);
      if (tvInfo3ExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAction;
      // vAction is read as a TextView, so the view with this id must be a TextView or a subclass;
      // otherwise the assignment throws ClassCastException.
      TextView vAction = rootView.findViewById(id);
      if (vAction == null) {
        break missingId;
      }

      id = R.id.vCover;
      // vCover only needs to be a View; its concrete type is not checked.
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      // The root cast requires the inflated root to be a CustomCView.
      return new ItemMyCourseBinding((CustomCView) rootView, llInfo, tvInfo1Title, tvInfo2Count,
          tvInfo3ExpiryDate, tvTitle, vAction, vCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
