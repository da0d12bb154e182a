/*
 * Binds a ConstraintLayout root and seven of its descendants: an image view, three views held only
 * as plain View, a RecyclerView and two text views. inflate builds
 * R.layout.activity_my_achivements and passes it to bind. bind looks up each child by id in order
 * and builds the instance only if none is missing; otherwise it throws NullPointerException naming
 * the first absent id.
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

public final class ActivityMyAchivementsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bgTop;

  @NonNull
  public final View rule;

  @NonNull
  public final RecyclerView rvMetals;

  @NonNull
  public final View share;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvShare;

  private ActivityMyAchivementsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View bgTop, @NonNull View rule, @NonNull RecyclerView rvMetals, @NonNull View share,
      @NonNull TextView tvRule, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.back = back;
    this.bgTop = bgTop;
    this.rule = rule;
    this.rvMetals = rvMetals;
    this.share = share;
    this.tvRule = tvRule;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAchivementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAchivementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root, while a non-null parent is
    // still used for layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_achivements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAchivementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id constant is taken from org.opencv.R rather than com.torretix.R; findViewById
      // matches on the integer value only.
      id = org.opencv.R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_top;
      // bgTop, rule and share are stored as plain View, so callers get only View methods on them
      // without a cast.
      View bgTop = rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.rule;
      View rule = rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.rv_metals;
      RecyclerView rvMetals = rootView.findViewById(id);
      if (rvMetals == null) {
        break missingId;
      }

      id = R.id.share;
      View share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // All seven views were found at this point; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ActivityMyAchivementsBinding((ConstraintLayout) rootView, back, bgTop, rule,
          rvMetals, share, tvRule, tvShare);
    }
    // id still holds the constant from the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
