/*
 * Holds typed references to the views of the metals share layout, so callers reach them without
 * their own lookups. The two inflate methods create the layout and pass its root to bind, which
 * looks up each required child by id in a fixed order and builds the holder only when all are
 * found. The first id that is not found is turned into its resource name and reported in a
 * NullPointerException, so a holder never has a null field.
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

public final class LayoutMetalsShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockCount;

  @NonNull
  public final ConstraintLayout blockUser;

  /**
   * guide2 through guide6 are all required: bind fails if any of the five Guideline ids is absent
   * from the layout.
   */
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
  public final ImageView ivQrcode;

  /**
   * Same object as rootView: bind fills it by casting the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootMetalsSharePoster;

  @NonNull
  public final RecyclerView rvMetals;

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
  public final TextView tvWrite;

  @NonNull
  public final TextView tvWriteCount;

  @NonNull
  public final ImageView vAvatar;

  @NonNull
  public final View vBgAvatar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores the
   * arguments.
   */
  private LayoutMetalsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockCount, @NonNull ConstraintLayout blockUser,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull Guideline guide6, @NonNull ImageView ivQrcode,
      @NonNull ConstraintLayout rootMetalsSharePoster, @NonNull RecyclerView rvMetals,
      @NonNull TextView tvMetals, @NonNull TextView tvMetalsCount, @NonNull TextView tvName,
      @NonNull TextView tvRecommend, @NonNull TextView tvRecommendCount, @NonNull TextView tvWrite,
      @NonNull TextView tvWriteCount, @NonNull ImageView vAvatar, @NonNull View vBgAvatar) {
    this.rootView = rootView;
    this.blockCount = blockCount;
    this.blockUser = blockUser;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.guide6 = guide6;
    this.ivQrcode = ivQrcode;
    this.rootMetalsSharePoster = rootMetalsSharePoster;
    this.rvMetals = rvMetals;
    this.tvMetals = tvMetals;
    this.tvMetalsCount = tvMetalsCount;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
    this.tvRecommendCount = tvRecommendCount;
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
  public static LayoutMetalsShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetalsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while leaving the view detached. Attaching is then done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_metals_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetalsShareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, and the block is left with break on the first null, so after
    // the block id names the missing view. For example, if block_count and block_user exist but
    // guide2 does not, the break at that check leaves id equal to R.id.guide2.
    missingId: {
      id = R.id.block_count;
      ConstraintLayout blockCount = rootView.findViewById(id);
      if (blockCount == null) {
        break missingId;
      }

      id = R.id.block_user;
      ConstraintLayout blockUser = rootView.findViewById(id);
      if (blockUser == null) {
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

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this field, and the cast throws
      // ClassCastException if the layout root is another type.
      ConstraintLayout rootMetalsSharePoster = (ConstraintLayout) rootView;

      id = R.id.rv_metals;
      RecyclerView rvMetals = rootView.findViewById(id);
      if (rvMetals == null) {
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
      ImageView vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(id);
      if (vBgAvatar == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null.
      return new LayoutMetalsShareBinding((ConstraintLayout) rootView, blockCount, blockUser,
          guide2, guide3, guide4, guide5, guide6, ivQrcode, rootMetalsSharePoster, rvMetals,
          tvMetals, tvMetalsCount, tvName, tvRecommend, tvRecommendCount, tvWrite, tvWriteCount,
          vAvatar, vBgAvatar);
    }
    // Converts the id left by the failing check into its resource name, so the exception message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
