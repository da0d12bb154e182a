/*
 * Holds references to the views of the activity_metals_detail layout, among them a seek bar, a
 * light-line Lottie animation, four guidelines and several text views. An instance comes from
 * bind, called either directly on an inflated tree or through the inflate overloads. bind looks up
 * eighteen views in a fixed order and stops at the first one that is missing. The root and every
 * field are final and assigned once in the private constructor, so nothing is re-read from the
 * view tree afterwards.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

public final class ActivityMetalsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its ConstraintLayout type comes from the cast in bind, not from a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLightLine;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayoutCompat blockInfo;

  @NonNull
  public final LinearLayoutCompat blockProgress;

  @NonNull
  public final FrameLayout blockTime;

  @NonNull
  public final AppCompatTextView btn;

  /**
   * guide1 to guide4 are invisible layout guides; they hold positions for constraints and draw
   * nothing.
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
  public final AppCompatImageView ivMetals;

  /**
   * An AppCompatSeekBar; this class sets neither its range nor its position.
   */
  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatTextView tvGetTime;

  @NonNull
  public final AppCompatTextView tvMotivationalDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProgressDesc;

  @NonNull
  public final AppCompatTextView tvRuleDesc;

  /**
   * Declared as plain View, so findViewById accepts whatever view class v_bg_text is in the
   * layout, and callers get only View methods.
   */
  @NonNull
  public final View vBgText;

  private ActivityMetalsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLightLine, @NonNull AppCompatImageView back,
      @NonNull LinearLayoutCompat blockInfo, @NonNull LinearLayoutCompat blockProgress,
      @NonNull FrameLayout blockTime, @NonNull AppCompatTextView btn, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull AppCompatImageView ivMetals, @NonNull AppCompatSeekBar progress,
      @NonNull AppCompatTextView tvGetTime, @NonNull AppCompatTextView tvMotivationalDesc,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvProgressDesc,
      @NonNull AppCompatTextView tvRuleDesc, @NonNull View vBgText) {
    this.rootView = rootView;
    this.animLightLine = animLightLine;
    this.back = back;
    this.blockInfo = blockInfo;
    this.blockProgress = blockProgress;
    this.blockTime = blockTime;
    this.btn = btn;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.ivMetals = ivMetals;
    this.progress = progress;
    this.tvGetTime = tvGetTime;
    this.tvMotivationalDesc = tvMotivationalDesc;
    this.tvName = tvName;
    this.tvProgressDesc = tvProgressDesc;
    this.tvRuleDesc = tvRuleDesc;
    this.vBgText = vBgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetalsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params;
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetalsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. The
    // parent, if given, only shapes the root's layout params before the explicit addView below.
    View root = inflater.inflate(R.layout.activity_metals_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, which is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetalsDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Control leaves this labeled block only by the return at its end or by a break. A break
    // carries the failing id out in id, which was assigned just before that lookup.
    missingId: {
      id = R.id.animLightLine;
      // findViewById checks rootView and then its descendants depth first and returns the first
      // view with this id, so a duplicated id binds whichever copy comes first.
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

      id = R.id.block_progress;
      LinearLayoutCompat blockProgress = rootView.findViewById(id);
      if (blockProgress == null) {
        break missingId;
      }

      id = R.id.block_time;
      FrameLayout blockTime = rootView.findViewById(id);
      if (blockTime == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatTextView btn = rootView.findViewById(id);
      if (btn == null) {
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

      id = R.id.iv_metals;
      AppCompatImageView ivMetals = rootView.findViewById(id);
      if (ivMetals == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      AppCompatTextView tvGetTime = rootView.findViewById(id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = R.id.tv_motivational_desc;
      AppCompatTextView tvMotivationalDesc = rootView.findViewById(id);
      if (tvMotivationalDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress_desc;
      AppCompatTextView tvProgressDesc = rootView.findViewById(id);
      if (tvProgressDesc == null) {
        break missingId;
      }

      id = R.id.tv_rule_desc;
      AppCompatTextView tvRuleDesc = rootView.findViewById(id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.v_bg_text;
      View vBgText = rootView.findViewById(id);
      if (vBgText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new ActivityMetalsDetailBinding((ConstraintLayout) rootView, animLightLine, back,
          blockInfo, blockProgress, blockTime, btn, guide1, guide2, guide3, guide4, ivMetals,
          progress, tvGetTime, tvMotivationalDesc, tvName, tvProgressDesc, tvRuleDesc, vBgText);
    }
    // getResourceName maps the id back to its name, of the form package:id/entry. For example, if
    // only v_bg_text is missing, all seventeen earlier lookups pass and the message ends in
    // id/v_bg_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
