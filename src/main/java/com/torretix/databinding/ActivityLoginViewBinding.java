/*
 * Holds typed references to the activity_login_view layout, with a ConstraintLayout root. inflate
 * creates the tree and hands the root to bind. bind checks ten required ids in order, from
 * adjustBlock to tv_login_welcome. If all are present it builds the holder; otherwise it throws a
 * NullPointerException naming the first missing id. Two fields use app-specific view classes, so
 * the layout must declare those exact types.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privenix.privacy.view.AgreeLoginCheckBox;
import com.torretix.R;
import com.torretix.page.login.widget.DrawableTextView;

public final class ActivityLoginViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adjustBlock;

  /**
   * The view with id box_preLogin_agree must be an AgreeLoginCheckBox. bind's assignment casts it,
   * and another type throws ClassCastException.
   */
  @NonNull
  public final AgreeLoginCheckBox boxPreLoginAgree;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final LinearLayout llLoginChannel;

  @NonNull
  public final LinearLayout llLoginPhone;

  @NonNull
  public final LinearLayout llLoginWechat;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLoginVisitor;

  /**
   * As with the checkbox, tv_login_welcome must be declared as a DrawableTextView in the layout
   * for the cast in bind to succeed.
   */
  @NonNull
  public final DrawableTextView tvLoginWelcome;

  /**
   * The constructor is private, so instances exist only after bind has confirmed all ten views. No
   * field can be null.
   */
  private ActivityLoginViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adjustBlock, @NonNull AgreeLoginCheckBox boxPreLoginAgree,
      @NonNull ImageView iv, @NonNull ImageView ivLoginClose, @NonNull LinearLayout llLoginChannel,
      @NonNull LinearLayout llLoginPhone, @NonNull LinearLayout llLoginWechat,
      @NonNull TextView tvLoginPhone, @NonNull TextView tvLoginVisitor,
      @NonNull DrawableTextView tvLoginWelcome) {
    this.rootView = rootView;
    this.adjustBlock = adjustBlock;
    this.boxPreLoginAgree = boxPreLoginAgree;
    this.iv = iv;
    this.ivLoginClose = ivLoginClose;
    this.llLoginChannel = llLoginChannel;
    this.llLoginPhone = llLoginPhone;
    this.llLoginWechat = llLoginWechat;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginVisitor = tvLoginVisitor;
    this.tvLoginWelcome = tvLoginWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so its own root goes to bind. Attaching
    // through addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so a break from this labeled block reports the exact view
    // that was absent. If several are missing, the one earliest in this order wins.
    missingId: {
      // findViewById searches rootView and all its descendants. A null result means no view in the
      // tree carries this id.
      id = R.id.adjustBlock;
      ConstraintLayout adjustBlock = rootView.findViewById(id);
      if (adjustBlock == null) {
        break missingId;
      }

      id = R.id.box_preLogin_agree;
      AgreeLoginCheckBox boxPreLoginAgree = rootView.findViewById(id);
      if (boxPreLoginAgree == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = rootView.findViewById(id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.ll_login_channel;
      LinearLayout llLoginChannel = rootView.findViewById(id);
      if (llLoginChannel == null) {
        break missingId;
      }

      id = R.id.ll_login_phone;
      LinearLayout llLoginPhone = rootView.findViewById(id);
      if (llLoginPhone == null) {
        break missingId;
      }

      id = R.id.ll_login_wechat;
      LinearLayout llLoginWechat = rootView.findViewById(id);
      if (llLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = rootView.findViewById(id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_visitor;
      TextView tvLoginVisitor = rootView.findViewById(id);
      if (tvLoginVisitor == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome;
      DrawableTextView tvLoginWelcome = rootView.findViewById(id);
      if (tvLoginWelcome == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed. A different root type
      // fails here rather than on the missing-id path.
      return new ActivityLoginViewBinding((ConstraintLayout) rootView, adjustBlock,
          boxPreLoginAgree, iv, ivLoginClose, llLoginChannel, llLoginPhone, llLoginWechat,
          tvLoginPhone, tvLoginVisitor, tvLoginWelcome);
    }
    // The name is built only on failure, so successful binds never pay for the resource-name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
