/*
 * Binds the activity_share_metal_item layout. inflate creates the tree and bind looks up eighteen
 * ids in a fixed order, then constructs an immutable holder of typed references. Control runs one
 * way: inflate, then bind, then the private constructor. bind stops at the first id it cannot find
 * and throws with that id's resource name. One public field, root, is not looked up at all: it is
 * the bound root itself, so getRoot() and root return the same ConstraintLayout.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityShareMetalItemBinding implements ViewBinding {
  /**
   * The root view of the layout, also exposed publicly as root. Every other field refers to a view
   * somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockShare;

  @NonNull
  public final TextView cancel;

  /**
   * A Guideline only anchors constraints, but it is still bound like any other child. Removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ImageView ivFriends;

  /**
   * Declared as AppCompatImageView, so the view under iv_metals must be at least that class. A
   * plain ImageView there would fail the typed assignment in bind.
   */
  @NonNull
  public final AppCompatImageView ivMetals;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivWechat;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Filled by casting the root rather than by an id lookup, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCreateMetalTime;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final AppCompatTextView tvMealsName;

  @NonNull
  public final AppCompatTextView tvMotivationalDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvRuleDesc;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vBgAvatar;

  /**
   * Receives each view already checked for null by bind. root and rootView arrive as the same
   * object.
   */
  private ActivityShareMetalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockShare, @NonNull TextView cancel, @NonNull Guideline guide1,
      @NonNull ImageView ivFriends, @NonNull AppCompatImageView ivMetals, @NonNull ImageView ivSave,
      @NonNull ImageView ivWechat, @NonNull View line, @NonNull ConstraintLayout root,
      @NonNull TextView tvCreateMetalTime, @NonNull TextView tvFriends,
      @NonNull AppCompatTextView tvMealsName, @NonNull AppCompatTextView tvMotivationalDesc,
      @NonNull TextView tvName, @NonNull AppCompatTextView tvRuleDesc, @NonNull TextView tvSave,
      @NonNull TextView tvWechat, @NonNull View vAvatar, @NonNull View vBgAvatar) {
    this.rootView = rootView;
    this.blockShare = blockShare;
    this.cancel = cancel;
    this.guide1 = guide1;
    this.ivFriends = ivFriends;
    this.ivMetals = ivMetals;
    this.ivSave = ivSave;
    this.ivWechat = ivWechat;
    this.line = line;
    this.root = root;
    this.tvCreateMetalTime = tvCreateMetalTime;
    this.tvFriends = tvFriends;
    this.tvMealsName = tvMealsName;
    this.tvMotivationalDesc = tvMotivationalDesc;
    this.tvName = tvName;
    this.tvRuleDesc = tvRuleDesc;
    this.tvSave = tvSave;
    this.tvWechat = tvWechat;
    this.vAvatar = vAvatar;
    this.vBgAvatar = vBgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareMetalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived for the root. The result must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMetalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the inflater can build layout params. Attaching is
    // done below so that the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_share_metal_item, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root containing all eighteen ids. The lookups run in the order
   * written, and that order decides which id is named when several are absent.
   */
  @NonNull
  public static ActivityShareMetalItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // Each break leaves id set to the lookup that failed. Finishing the block means returning, so
    // the code after it runs only on failure.
    missingId: {
      id = R.id.block_share;
      ConstraintLayout blockShare = rootView.findViewById(id);
      if (blockShare == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      ImageView ivFriends = rootView.findViewById(id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.iv_metals;
      AppCompatImageView ivMetals = rootView.findViewById(id);
      if (ivMetals == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast runs in the middle of the sequence. A non-ConstraintLayout root throws
      // ClassCastException once the first eight ids (block_share through line) have been found,
      // before tv_create_metal_time is checked. In that case, any missing id later in the list is
      // never reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_create_metal_time;
      TextView tvCreateMetalTime = rootView.findViewById(id);
      if (tvCreateMetalTime == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = rootView.findViewById(id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_meals_name;
      AppCompatTextView tvMealsName = rootView.findViewById(id);
      if (tvMealsName == null) {
        break missingId;
      }

      id = R.id.tv_motivational_desc;
      AppCompatTextView tvMotivationalDesc = rootView.findViewById(id);
      if (tvMotivationalDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rule_desc;
      AppCompatTextView tvRuleDesc = rootView.findViewById(id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.v_avatar;
      View vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(id);
      if (vBgAvatar == null) {
        break missingId;
      }

      // rootView is cast again here, although root already holds that same object.
      return new ActivityShareMetalItemBinding((ConstraintLayout) rootView, blockShare, cancel,
          guide1, ivFriends, ivMetals, ivSave, ivWechat, line, root, tvCreateMetalTime, tvFriends,
          tvMealsName, tvMotivationalDesc, tvName, tvRuleDesc, tvSave, tvWechat, vAvatar,
          vBgAvatar);
    }
    // The id named is the last one attempted. For example, if vBgAvatar alone is missing, all
    // seventeen earlier checks pass and the message ends in vBgAvatar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
