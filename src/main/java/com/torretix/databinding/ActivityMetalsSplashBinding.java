/*
 * Binds the fourteen required views of the activity_metals_splash layout to final fields,
 * including a RecyclerView, a nested ConstraintLayout, several plain views and four guidelines.
 * The inflate overloads produce the tree and delegate to bind, which resolves each id under the
 * root in a fixed order. bind either constructs the binding with all of them or throws, naming the
 * first id it could not find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityMetalsSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgList, vAvatar and vBgAvatar are declared as plain View, so any view class with those ids
   * binds, and callers see only View methods.
   */
  @NonNull
  public final View bgList;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final AppCompatImageView ivMetals;

  /**
   * A RecyclerView that this class finds but does not configure; nothing here sets its adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvMetals;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRuleDesc;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vBgAvatar;

  /**
   * vBgList is itself a ConstraintLayout inside the root. findViewById also reaches views nested
   * inside it, so those bind just like direct children of the root.
   */
  @NonNull
  public final ConstraintLayout vBgList;

  private ActivityMetalsSplashBinding(@NonNull ConstraintLayout rootView, @NonNull View bgList,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull Guideline guide3,
      @NonNull Guideline guide4, @NonNull TextView ignore, @NonNull AppCompatImageView ivMetals,
      @NonNull RecyclerView rvMetals, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRuleDesc, @NonNull TextView tvUserName, @NonNull View vAvatar,
      @NonNull View vBgAvatar, @NonNull ConstraintLayout vBgList) {
    this.rootView = rootView;
    this.bgList = bgList;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.ignore = ignore;
    this.ivMetals = ivMetals;
    this.rvMetals = rvMetals;
    this.tvName = tvName;
    this.tvRuleDesc = tvRuleDesc;
    this.tvUserName = tvUserName;
    this.vAvatar = vAvatar;
    this.vBgAvatar = vBgAvatar;
    this.vBgList = vBgList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetalsSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetalsSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root. With true the
    // inflater would return parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.activity_metals_splash, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetalsSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break skips the constructor entirely, so no partly filled binding is ever created; only
    // the return at the end of the block produces an instance.
    missingId: {
      id = R.id.bgList;
      View bgList = rootView.findViewById(id);
      if (bgList == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = rootView.findViewById(id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = rootView.findViewById(id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.ignore;
      TextView ignore = rootView.findViewById(id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.iv_metals;
      AppCompatImageView ivMetals = rootView.findViewById(id);
      if (ivMetals == null) {
        break missingId;
      }

      id = R.id.rv_metals;
      RecyclerView rvMetals = rootView.findViewById(id);
      if (rvMetals == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rule_desc;
      AppCompatTextView tvRuleDesc = rootView.findViewById(id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      View vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(id);
      if (vBgAvatar == null) {
        break missingId;
      }

      id = R.id.v_bg_list;
      ConstraintLayout vBgList = rootView.findViewById(id);
      if (vBgList == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root to be one; any other root class
      // fails here with ClassCastException.
      return new ActivityMetalsSplashBinding((ConstraintLayout) rootView, bgList, guide1, guide2,
          guide3, guide4, ignore, ivMetals, rvMetals, tvName, tvRuleDesc, tvUserName, vAvatar,
          vBgAvatar, vBgList);
    }
    // For example, if ignore is missing, the five lookups before it succeed, id still holds
    // R.id.ignore, and the message ends in a name of the form package:id/ignore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
