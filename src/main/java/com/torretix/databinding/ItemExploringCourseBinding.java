/*
 * Binds the item_exploring_course layout, a ConstraintLayout with five TextViews, a plain View and
 * an ImageView, into one object of final fields. inflate and bind form a single path: inflate
 * creates the tree, optionally adds it to the parent, and calls bind, which resolves all seven
 * children. Fields are set once in the private constructor, so callers receive them only through a
 * successful bind.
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
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemExploringCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final View vCover;

  @NonNull
  public final ImageView vPeople;

  private ItemExploringCourseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCost,
      @NonNull TextView tvCourseName, @NonNull TextView tvInfo, @NonNull TextView tvLabel,
      @NonNull TextView tvOriginPrice, @NonNull View vCover, @NonNull ImageView vPeople) {
    this.rootView = rootView;
    this.tvCost = tvCost;
    this.tvCourseName = tvCourseName;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvOriginPrice = tvOriginPrice;
    this.vCover = vCover;
    this.vPeople = vPeople;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploringCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploringCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root is detached, and the caller decides where to add
    // it.
    View root = inflater.inflate(R.layout.item_exploring_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploringCourseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tvCost, tvCourseName, tvInfo, tvLabel, tvOriginPrice, vCover,
    // vPeople. If both tvInfo and vCover were missing, the exception would report tvInfo, because
    // the block exits at the first null.
    missingId: {
      id = R.id.tvCost;
      TextView tvCost = (TextView) rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = (TextView) rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = (TextView) rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.vCover;
      // vCover is looked up as a plain View, so its layout element can be any view type without
      // breaking a cast.
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.vPeople;
      // vPeople is cast to ImageView, so a view of another type with this ID throws
      // ClassCastException instead of the missing-view error.
      ImageView vPeople = (ImageView) rootView.findViewById(id);
      if (vPeople == null) {
        break missingId;
      }

      return new ItemExploringCourseBinding((ConstraintLayout) rootView, tvCost, tvCourseName,
          tvInfo, tvLabel, tvOriginPrice, vCover, vPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
