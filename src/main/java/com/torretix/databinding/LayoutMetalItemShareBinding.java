/*
 * Binds the ten views of layout_metal_item_share under a ConstraintLayout root, giving typed
 * fields for its image views, text views and one plain view. inflate creates a new root, adds it
 * to the parent only when asked, and passes it to bind. bind looks up nine children by id in a
 * fixed order and throws on the first missing one. The tenth field, rootMetalsSharePoster, is the
 * root itself rather than a looked-up child.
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
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class LayoutMetalItemShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMetals;

  @NonNull
  public final ImageView ivQrcode;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout rootMetalsSharePoster;

  @NonNull
  public final TextView tvCreateMetalTime;

  @NonNull
  public final AppCompatTextView tvMealsName;

  @NonNull
  public final AppCompatTextView tvMotivationalDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvRuleDesc;

  @NonNull
  public final ImageView vAvatar;

  @NonNull
  public final View vBgAvatar;

  private LayoutMetalItemShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMetals, @NonNull ImageView ivQrcode,
      @NonNull ConstraintLayout rootMetalsSharePoster, @NonNull TextView tvCreateMetalTime,
      @NonNull AppCompatTextView tvMealsName, @NonNull AppCompatTextView tvMotivationalDesc,
      @NonNull TextView tvName, @NonNull AppCompatTextView tvRuleDesc, @NonNull ImageView vAvatar,
      @NonNull View vBgAvatar) {
    this.rootView = rootView;
    this.ivMetals = ivMetals;
    this.ivQrcode = ivQrcode;
    this.rootMetalsSharePoster = rootMetalsSharePoster;
    this.tvCreateMetalTime = tvCreateMetalTime;
    this.tvMealsName = tvMealsName;
    this.tvMotivationalDesc = tvMotivationalDesc;
    this.tvName = tvName;
    this.tvRuleDesc = tvRuleDesc;
    this.vAvatar = vAvatar;
    this.vBgAvatar = vBgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetalItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is returned detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetalItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view returned here is the layout's
    // own root; attachment, when requested, happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_metal_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetalItemShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMetals;
      AppCompatImageView ivMetals = rootView.findViewById(id);
      if (ivMetals == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      // No lookup is made here: the root itself stands as this field, so this step cannot break
      // out, but the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootMetalsSharePoster = (ConstraintLayout) rootView;

      id = R.id.tvCreateMetalTime;
      TextView tvCreateMetalTime = rootView.findViewById(id);
      if (tvCreateMetalTime == null) {
        break missingId;
      }

      id = R.id.tvMealsName;
      AppCompatTextView tvMealsName = rootView.findViewById(id);
      if (tvMealsName == null) {
        break missingId;
      }

      id = R.id.tvMotivationalDesc;
      AppCompatTextView tvMotivationalDesc = rootView.findViewById(id);
      if (tvMotivationalDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRuleDesc;
      AppCompatTextView tvRuleDesc = rootView.findViewById(id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.v_avatar;
      ImageView vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      // vBgAvatar is typed as plain View, so any view class with this id is accepted.
      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(id);
      if (vBgAvatar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rootMetalsSharePoster, both cast to
      // ConstraintLayout.
      return new LayoutMetalItemShareBinding((ConstraintLayout) rootView, ivMetals, ivQrcode,
          rootMetalsSharePoster, tvCreateMetalTime, tvMealsName, tvMotivationalDesc, tvName,
          tvRuleDesc, vAvatar, vBgAvatar);
    }
    // Only reached through a break, so id names the first of the nine child lookups that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
