/*
 * Binds the upload layout: a close button, publish and retry buttons of the ImageTextButton class,
 * a text input, an image and a linear title container, all under a ConstraintLayout root. inflate
 * builds the tree from the layout resource and hands it to bind. bind looks up each child by id
 * and builds the object only when all are found. The root is exposed both through getRoot and as
 * rootContainer.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import hx.infrastructure.android.widget.ImageTextButton;

public final class ActivityUploadingTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * btnPublish and btnRetry must be ImageTextButton instances in the layout; a plain Button under
   * either id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageTextButton btnPublish;

  @NonNull
  public final ImageTextButton btnRetry;

  @NonNull
  public final EditText etCommend;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout llNextTitle;

  /**
   * Same object as the private rootView, taken from the root by a cast.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private ActivityUploadingTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull ImageTextButton btnPublish, @NonNull ImageTextButton btnRetry,
      @NonNull EditText etCommend, @NonNull ImageView img, @NonNull LinearLayout llNextTitle,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPublish = btnPublish;
    this.btnRetry = btnRetry;
    this.etCommend = etCommend;
    this.img = img;
    this.llNextTitle = llNextTitle;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The root is added afterwards only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityUploadingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uploading_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadingTaskBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, and each stores its id first. The first null breaks out with id
    // naming that view, so if both etCommend and img are absent, only etCommend is reported.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      ImageTextButton btnPublish = (ImageTextButton) rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      ImageTextButton btnRetry = (ImageTextButton) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.etCommend;
      EditText etCommend = (EditText) rootView.findViewById(id);
      if (etCommend == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.llNextTitle;
      LinearLayout llNextTitle = (LinearLayout) rootView.findViewById(id);
      if (llNextTitle == null) {
        break missingId;
      }

      // Cast only after all six lookups succeed; a root of another class fails here with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ActivityUploadingTaskBinding((ConstraintLayout) rootView, btnClose, btnPublish,
          btnRetry, etCommend, img, llNextTitle, rootContainer);
    }
    // Reached only through a break; the exception message carries the resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
