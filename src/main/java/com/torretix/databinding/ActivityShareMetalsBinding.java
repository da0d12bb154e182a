/*
 * Binds the activity_share_metals layout, whose root is a ConstraintLayout. inflate creates the
 * tree and hands it to bind, which checks twenty-seven ids in turn. bind then casts the root
 * itself into the root field and passes everything to the private constructor. The first id that
 * cannot be found stops bind with a NullPointerException naming that resource. After construction
 * the object holds only final references. getRoot() and the root field are the same view, and
 * every other field is a descendant of it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityShareMetalsBinding implements ViewBinding {
  /**
   * The root view of the bound tree, returned by getRoot. The public root field holds the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * block_count, block_share and block_user are the three ConstraintLayout containers bind looks
   * up first. Each must exist or bind fails before any later id is checked.
   */
  @NonNull
  public final ConstraintLayout blockCount;

  @NonNull
  public final ConstraintLayout blockShare;

  @NonNull
  public final ConstraintLayout blockUser;

  @NonNull
  public final TextView cancel;

  /**
   * guide1 through guide6 are six separate Guideline lookups. Each is required, so removing any
   * one from the layout stops bind at that guide.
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
  public final Guideline guide6;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivWechat;

  /**
   * Plain View type, so any view class under the line id is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Not looked up by id. bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * bind only finds this RecyclerView and attaches no adapter to it. Anything it shows has to be
   * supplied by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvMetals;

  /**
   * The TextView fields from here down are each bound to a single id. A view of a non-TextView
   * class under any of those ids makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvMetals;

  @NonNull
  public final TextView tvMetalsCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRecommendCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWrite;

  @NonNull
  public final TextView tvWriteCount;

  /**
   * vAvatar and vBgAvatar are typed as plain View, so their lookups accept any view class.
   */
  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vBgAvatar;

  /**
   * Called only from bind, with every view already found non-null. The argument order must match
   * the order of the parameter list, not the order of the field declarations.
   */
  private ActivityShareMetalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockCount, @NonNull ConstraintLayout blockShare,
      @NonNull ConstraintLayout blockUser, @NonNull TextView cancel, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull Guideline guide6, @NonNull ImageView ivFriends,
      @NonNull ImageView ivSave, @NonNull ImageView ivWechat, @NonNull View line,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rvMetals, @NonNull TextView tvFriends,
      @NonNull TextView tvMetals, @NonNull TextView tvMetalsCount, @NonNull TextView tvName,
      @NonNull TextView tvRecommend, @NonNull TextView tvRecommendCount, @NonNull TextView tvSave,
      @NonNull TextView tvWechat, @NonNull TextView tvWrite, @NonNull TextView tvWriteCount,
      @NonNull View vAvatar, @NonNull View vBgAvatar) {
    this.rootView = rootView;
    this.blockCount = blockCount;
    this.blockShare = blockShare;
    this.blockUser = blockUser;
    this.cancel = cancel;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.guide6 = guide6;
    this.ivFriends = ivFriends;
    this.ivSave = ivSave;
    this.ivWechat = ivWechat;
    this.line = line;
    this.root = root;
    this.rvMetals = rvMetals;
    this.tvFriends = tvFriends;
    this.tvMetals = tvMetals;
    this.tvMetalsCount = tvMetalsCount;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
    this.tvRecommendCount = tvRecommendCount;
    this.tvSave = tvSave;
    this.tvWechat = tvWechat;
    this.tvWrite = tvWrite;
    this.tvWriteCount = tvWriteCount;
    this.vAvatar = vAvatar;
    this.vBgAvatar = vBgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareMetalsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMetalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root. The parent, when
    // given, only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_share_metals, parent, false);
    // A true attachToParent with a null parent would reach addView on null, so callers must pair
    // true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root containing all twenty-seven ids. Lookups go top to bottom, so
   * when several are absent, the earliest one in this list is the one reported.
   */
  @NonNull
  public static ActivityShareMetalsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // The only way out of the block without returning is a break. After a break, id holds the
    // failed lookup and control drops to the throw.
    missingId: {
      id = R.id.block_count;
      ConstraintLayout blockCount = rootView.findViewById(id);
      if (blockCount == null) {
        break missingId;
      }

      id = R.id.block_share;
      ConstraintLayout blockShare = rootView.findViewById(id);
      if (blockShare == null) {
        break missingId;
      }

      id = R.id.block_user;
      ConstraintLayout blockUser = rootView.findViewById(id);
      if (blockUser == null) {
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

      id = R.id.guide6;
      Guideline guide6 = rootView.findViewById(id);
      if (guide6 == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      ImageView ivFriends = rootView.findViewById(id);
      if (ivFriends == null) {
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

      // The root cast sits after the fourteenth lookup (line). With a non-ConstraintLayout root,
      // bind throws ClassCastException here once those fourteen are found. Any missing id from
      // rv_metals onward then goes unreported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_metals;
      RecyclerView rvMetals = rootView.findViewById(id);
      if (rvMetals == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = rootView.findViewById(id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_metals;
      TextView tvMetals = rootView.findViewById(id);
      if (tvMetals == null) {
        break missingId;
      }

      id = R.id.tv_metals_count;
      TextView tvMetalsCount = rootView.findViewById(id);
      if (tvMetalsCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_recommend_count;
      TextView tvRecommendCount = rootView.findViewById(id);
      if (tvRecommendCount == null) {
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

      id = R.id.tv_write;
      TextView tvWrite = rootView.findViewById(id);
      if (tvWrite == null) {
        break missingId;
      }

      id = R.id.tv_write_count;
      TextView tvWriteCount = rootView.findViewById(id);
      if (tvWriteCount == null) {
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

      // rootView is cast a second time for the private field. It is the same object as root.
      return new ActivityShareMetalsBinding((ConstraintLayout) rootView, blockCount, blockShare,
          blockUser, cancel, guide1, guide2, guide3, guide4, guide5, guide6, ivFriends, ivSave,
          ivWechat, line, root, rvMetals, tvFriends, tvMetals, tvMetalsCount, tvName, tvRecommend,
          tvRecommendCount, tvSave, tvWechat, tvWrite, tvWriteCount, vAvatar, vBgAvatar);
    }
    // Runs only after a break. For example, if tv_write_count and v_avatar are both missing,
    // tv_write_count is checked first, so its resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
