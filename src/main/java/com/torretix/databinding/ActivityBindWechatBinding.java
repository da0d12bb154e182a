/*
 * Binds the activity_bind_wechat layout, whose root is a ScrollView, to six typed child views.
 * inflate builds the tree and calls bind. bind finds each child by id in field order and throws
 * with the resource name of the first one missing, so only a complete set produces a binding.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.login.widget.DrawableTextView;

public final class ActivityBindWechatBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout adjustBlock;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBindWechat;

  /**
   * DrawableTextView is the class imported from the login widget package, and it is looked up like
   * any other view.
   */
  @NonNull
  public final DrawableTextView tvBind;

  @NonNull
  public final TextView tvBindTip;

  private ActivityBindWechatBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout adjustBlock, @NonNull ConstraintLayout containerContent,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBindWechat,
      @NonNull DrawableTextView tvBind, @NonNull TextView tvBindTip) {
    this.rootView = rootView;
    this.adjustBlock = adjustBlock;
    this.containerContent = containerContent;
    this.ivBack = ivBack;
    this.llBindWechat = llBindWechat;
    this.tvBind = tvBind;
    this.tvBindTip = tvBindTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. The view is inflated detached and added
    // afterwards, so it gets the parent's layout params without a double attach.
    View root = inflater.inflate(R.layout.activity_bind_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWechatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.

    int id;
    // Any null lookup breaks to the throw below with id naming that view. For example, a missing
    // tv_bind_tip fails after five successful finds.
    missingId: {
      id = R.id.adjust_block;
      ConstraintLayout adjustBlock = rootView.findViewById(id);
      if (adjustBlock == null) {
        break missingId;
      }

      id = R.id.container_content;
      ConstraintLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bind_wechat;
      LinearLayout llBindWechat = rootView.findViewById(id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      DrawableTextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_bind_tip;
      TextView tvBindTip = rootView.findViewById(id);
      if (tvBindTip == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root is of a different type.
      return new ActivityBindWechatBinding((ScrollView) rootView, adjustBlock, containerContent,
          ivBack, llBindWechat, tvBind, tvBindTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
