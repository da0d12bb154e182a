/*
 * Binds the dialog_certificate layout: a ConstraintLayout root holding an inner ConstraintLayout
 * named content, a CertificateImageView, two image views, a share LinearLayout and a TextView
 * exposed as btnReceive. inflate creates the tree, and bind resolves all six children in a fixed
 * order, throwing with the resource name of the first one that is absent. The constructor is
 * private and called only from bind, so every field of a returned binding is non-null.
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

import com.torretix.R;

import hx.infrastructure.android.widget.CertificateImageView;

public final class DialogCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReceive;

  /**
   * Typed as ConstraintLayout at the lookup, so a view of another class with this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CertificateImageView ivAvatar;

  @NonNull
  public final ImageView ivFrends;

  @NonNull
  public final ImageView ivWehcat;

  @NonNull
  public final LinearLayout llShare;

  private DialogCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReceive, @NonNull ConstraintLayout content,
      @NonNull CertificateImageView ivAvatar, @NonNull ImageView ivFrends,
      @NonNull ImageView ivWehcat, @NonNull LinearLayout llShare) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.ivFrends = ivFrends;
    this.ivWehcat = ivWehcat;
    this.llShare = llShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given but attachToParent is false, the root is not added to parent, and the
   * caller must attach it.
   */
  @NonNull
  public static DialogCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported id: if both iv_avatar and ll_share are missing, the
    // message names iv_avatar.
    missingId: {
      id = R.id.btn_receive;
      TextView btnReceive = rootView.findViewById(id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The cast to CertificateImageView happens at assignment, so a plain ImageView with this id
      // throws ClassCastException.
      CertificateImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_frends;
      ImageView ivFrends = rootView.findViewById(id);
      if (ivFrends == null) {
        break missingId;
      }

      id = R.id.iv_wehcat;
      ImageView ivWehcat = rootView.findViewById(id);
      if (ivWehcat == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      return new DialogCertificateBinding((ConstraintLayout) rootView, btnReceive, content,
          ivAvatar, ivFrends, ivWehcat, llShare);
    }
    // getResourceName turns the int id back into a package:id/name string, so the exception names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
