/*
 * Binds a layout whose root is a single AppCompatImageView. bind casts the root once and stores it
 * as both rootView and ivChannelGoodsDetailItem, so the two fields reference one view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemChannelBannerGoodsDetailBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivChannelGoodsDetailItem;

  private ItemChannelBannerGoodsDetailBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivChannelGoodsDetailItem) {
    this.rootView = rootView;
    this.ivChannelGoodsDetailItem = ivChannelGoodsDetailItem;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBannerGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBannerGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_channel_banner_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBannerGoodsDetailBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatImageView. The cast below repeats
    // the same check on the same object.
    AppCompatImageView ivChannelGoodsDetailItem = (AppCompatImageView) rootView;

    return new ItemChannelBannerGoodsDetailBinding((AppCompatImageView) rootView,
        ivChannelGoodsDetailItem);
  }
}
