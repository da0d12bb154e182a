/*
 * Holds typed references to the root ConstraintLayout of R.layout.dialog_introduction_buy and
 * twelve of its child views: a Button, two ImageViews, eight TextViews and a plain View. The
 * inflate overloads create the view tree and hand it to bind, which resolves all twelve ids in
 * field order before building the instance through the private constructor. Fields are final, so a
 * binding never switches to another view tree.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogIntroductionBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Filled from R.id.iv_close; several fields here are camelCase forms of snake_case ids, while
   * btnConfirm, tvFreePrice and tvOriginPrice use ids spelled exactly like the field.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvFreePrice;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSixMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwelveMonth;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewLine;

  private DialogIntroductionBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull TextView tvFreePrice, @NonNull TextView tvMonth, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvSixMonth, @NonNull TextView tvTitle,
      @NonNull TextView tvTwelveMonth, @NonNull TextView tvType, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvFreePrice = tvFreePrice;
    this.tvMonth = tvMonth;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvSixMonth = tvSixMonth;
    this.tvTitle = tvTitle;
    this.tvTwelveMonth = tvTwelveMonth;
    this.tvType = tvType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroductionBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroductionBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the root's layout params without attaching;
    // attachment happens through addView below only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_introduction_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroductionBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each step stores the id before the lookup, so any break leaves id naming the first view in
    // this order that is missing, for example R.id.tv_month when only that view is absent.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvFreePrice;
      TextView tvFreePrice = rootView.findViewById(id);
      if (tvFreePrice == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_six_month;
      TextView tvSixMonth = rootView.findViewById(id);
      if (tvSixMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_twelve_month;
      TextView tvTwelveMonth = rootView.findViewById(id);
      if (tvTwelveMonth == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new DialogIntroductionBuyBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          ivCover, tvFreePrice, tvMonth, tvOriginPrice, tvPrice, tvSixMonth, tvTitle, tvTwelveMonth,
          tvType, viewLine);
    }
    // getResourceName yields a readable resource name instead of the integer id, which the
    // NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
