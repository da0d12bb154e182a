/*
 * Keeps references to the views of the dialog_upgrade layout: a DownloadProgressButton, a nested
 * ConstraintLayout, two image views, an XRecyclerView and two text views. inflate builds the
 * layout and passes the root to bind, or bind can be called on an existing root. bind looks up the
 * seven children in a fixed order and throws naming the first one missing, so a returned instance
 * has all child fields set.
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
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.widget.DownloadProgressButton;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom widget from com.torretix.widget; the view with ID btnUpgrade must be of this class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DownloadProgressButton btnUpgrade;

  /**
   * A nested ConstraintLayout found by its ID cl_new_version, separate from the root, which is
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout clNewVersion;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final XRecyclerView rv;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private DialogUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadProgressButton btnUpgrade, @NonNull ConstraintLayout clNewVersion,
      @NonNull ImageView ivClose, @NonNull ImageView ivUpgrade, @NonNull XRecyclerView rv,
      @NonNull TextView tvNewVersion, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.clNewVersion = clNewVersion;
    this.ivClose = ivClose;
    this.ivUpgrade = ivUpgrade;
    this.rv = rv;
    this.tvNewVersion = tvNewVersion;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned; it is then added to parent by
    // hand, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the missing ID.
    int id;
    // Lookups run in the order below; if several views are missing, only btnUpgrade, or the
    // earliest missing one after it, is reported.
    missingId: {
      id = R.id.btnUpgrade;
      DownloadProgressButton btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.cl_new_version;
      // Searched among the descendants of rootView, so this finds the nested layout and not the
      // root.
      ConstraintLayout clNewVersion = rootView.findViewById(id);
      if (clNewVersion == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = rootView.findViewById(id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.rv;
      XRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, btnUpgrade, clNewVersion,
          ivClose, ivUpgrade, rv, tvNewVersion, tvVersionName);
    }
    // Converts the ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
