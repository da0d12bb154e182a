/*
 * Binds the claim account item layout, a ConstraintLayout with an avatar image and two text views,
 * to typed fields. Both inflate overloads inflate the layout and call bind. bind resolves the
 * three children in a fixed order and either returns a binding with all fields set or throws
 * naming the missing view. Callers holding an already inflated root can call bind directly.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemClaimAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public final TextView tvUserNumber;

  /**
   * Private, so every instance comes from bind, with all three views already found.
   */
  private ItemClaimAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull TextView tvUserNickname,
      @NonNull TextView tvUserNumber) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserNickname = tvUserNickname;
    this.tvUserNumber = tvUserNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaimAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. Attaching happens only
    // when attachToParent is true, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_claim_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run avatar, nickname, number. For example, if tv_user_number is missing, the first
      // two succeed and the break leaves id equal to R.id.tv_user_number.
      id = R.id.iv_user_avatar;
      // findViewById's generic result is cast on assignment, so a view with this ID but a
      // different class throws ClassCastException instead of reaching the null check.
      AppCompatImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = rootView.findViewById(id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_number;
      TextView tvUserNumber = rootView.findViewById(id);
      if (tvUserNumber == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemClaimAccountBinding((ConstraintLayout) rootView, ivUserAvatar, tvUserNickname,
          tvUserNumber);
    }
    // Turns the failed ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
