/*
 * Wraps the item_work_flex views so callers reach three image views and three text views through
 * fields instead of repeated lookups. inflate adds the layout's children straight into the given
 * parent and then binds against that parent, so the parent becomes the root that getRoot returns.
 * bind can also be called on any view that already holds those children. It looks up each child by
 * id in a fixed order and stops at the first missing one, throwing with that id's resource name,
 * so an instance exists only when all six views were found.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class ItemWorkFlexBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final ImageView imgFavor;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvFavorCount;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTime;

  private ItemWorkFlexBinding(@NonNull View rootView, @NonNull ImageView imgContent,
      @NonNull ImageView imgFavor, @NonNull ImageView ivMore, @NonNull TextView tvFavorCount,
      @NonNull TextView tvRecommend, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.imgFavor = imgFavor;
    this.ivMore = ivMore;
    this.tvFavorCount = tvFavorCount;
    this.tvRecommend = tvRecommend;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkFlexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated children and is then both the view bind
    // searches and the root of the binding; there is no path without a parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_work_flex, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemWorkFlexBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error step below while id
    // still holds the id that failed.
    missingId: {
      id = R.id.imgContent;
      ImageView imgContent = rootView.findViewById(id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.imgFavor;
      ImageView imgFavor = rootView.findViewById(id);
      if (imgFavor == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvFavorCount;
      TextView tvFavorCount = rootView.findViewById(id);
      if (tvFavorCount == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemWorkFlexBinding(rootView, imgContent, imgFavor, ivMore, tvFavorCount,
          tvRecommend, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
