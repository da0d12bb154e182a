/*
 * Binds the views of the activity_metals_accept layout to typed final fields, from two Lottie
 * animations and five guidelines to the text and button views. Callers get an instance from either
 * inflate overload, which inflates the layout and calls bind, or by calling bind on an existing
 * tree. bind stops at the first required view it cannot find, so a constructed instance always
 * holds all sixteen views plus the root.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

public final class ActivityMetalsAcceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Lottie fields come straight from the layout; this class neither configures nor starts
   * them.
   */
  @NonNull
  public final LottieAnimationView animFull;

  @NonNull
  public final LottieAnimationView animLightLine;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayoutCompat blockInfo;

  @NonNull
  public final TextView btnContinue;

  /**
   * A Group, not a container: it has no children of its own, and its visibility is applied to each
   * view it references.
   */
  @NonNull
  public final Group btnMetalsGroup;

  @NonNull
  public final TextView btnShare;

  /**
   * guide1 to guide5 are positioning helpers that are never drawn; other views in the layout can
   * be constrained to them.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final Guideline guide5;

  @NonNull
  public final AppCompatImageView ivMetals;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRuleDesc;

  private ActivityMetalsAcceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animFull, @NonNull LottieAnimationView animLightLine,
      @NonNull AppCompatImageView back, @NonNull LinearLayoutCompat blockInfo,
      @NonNull TextView btnContinue, @NonNull Group btnMetalsGroup, @NonNull TextView btnShare,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull Guideline guide3,
      @NonNull Guideline guide4, @NonNull Guideline guide5, @NonNull AppCompatImageView ivMetals,
      @NonNull TextView title, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRuleDesc) {
    this.rootView = rootView;
    this.animFull = animFull;
    this.animLightLine = animLightLine;
    this.back = back;
    this.blockInfo = blockInfo;
    this.btnContinue = btnContinue;
    this.btnMetalsGroup = btnMetalsGroup;
    this.btnShare = btnShare;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.ivMetals = ivMetals;
    this.title = title;
    this.tvName = tvName;
    this.tvRuleDesc = tvRuleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetalsAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root stays detached and has no parent layout
    // params until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetalsAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // still returning the layout root for bind. Attaching through the inflater would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_metals_accept, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetalsAcceptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and the first null breaks out of this block. Only one
    // missing view is ever reported, even when several are absent.
    missingId: {
      id = R.id.animFull;
      // findViewById searches rootView and all its descendants depth first and returns the first
      // match, so each id only has to exist somewhere in the tree.
      LottieAnimationView animFull = rootView.findViewById(id);
      if (animFull == null) {
        break missingId;
      }

      id = R.id.animLightLine;
      LottieAnimationView animLightLine = rootView.findViewById(id);
      if (animLightLine == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.block_info;
      LinearLayoutCompat blockInfo = rootView.findViewById(id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_metals_group;
      Group btnMetalsGroup = rootView.findViewById(id);
      if (btnMetalsGroup == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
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

      id = R.id.guide5;
      Guideline guide5 = rootView.findViewById(id);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.iv_metals;
      AppCompatImageView ivMetals = rootView.findViewById(id);
      if (ivMetals == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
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

      // Casts the root to ConstraintLayout; a layout whose root is another class passes every
      // lookup and then throws ClassCastException here.
      return new ActivityMetalsAcceptBinding((ConstraintLayout) rootView, animFull, animLightLine,
          back, blockInfo, btnContinue, btnMetalsGroup, btnShare, guide1, guide2, guide3, guide4,
          guide5, ivMetals, title, tvName, tvRuleDesc);
    }
    // For example, with title absent and the thirteen views before it present, id still equals
    // R.id.title, and getResourceName yields a name of the form package:id/title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
