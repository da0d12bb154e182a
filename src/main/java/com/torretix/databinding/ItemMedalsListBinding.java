/*
 * Binds the item_medals_list layout: a ConstraintLayout root with two ImageViews, a RecyclerView
 * and a TextView. Callers can inflate through either overload or call bind on an existing tree.
 * bind resolves the four children in field order and throws a NullPointerException with the
 * resource name of the first missing one. The tvTitle field is read from R.id.tv_title.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemMedalsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMetalL;

  @NonNull
  public final ImageView imgMetalR;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private ItemMedalsListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMetalL,
      @NonNull ImageView imgMetalR, @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMetalL = imgMetalL;
    this.imgMetalR = imgMetalR;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says. The flag only controls the addView that
    // follows, which throws if the parent is null.
    View root = inflater.inflate(R.layout.item_medals_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgMetalL;
      ImageView imgMetalL = rootView.findViewById(id);
      if (imgMetalL == null) {
        break missingId;
      }

      id = R.id.imgMetalR;
      ImageView imgMetalR = rootView.findViewById(id);
      if (imgMetalR == null) {
        break missingId;
      }

      id = R.id.rvList;
      // The RecyclerView is only located here; no adapter or layout manager is set on it.
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMedalsListBinding((ConstraintLayout) rootView, imgMetalL, imgMetalR, rvList,
          tvTitle);
    }
    // id still holds the value set just before the failed lookup; for example, it is R.id.rvList
    // when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
