/*
 * Keeps references to a LinearLayout content block and three text views of the dialog_video_finish
 * layout. inflate builds the layout and passes its root to bind, which can also be called on a
 * root built elsewhere. bind looks up each child by ID in a fixed order and throws on the first
 * one missing, so a returned instance has every field set.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogVideoFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout found by ID inside the layout; the root itself is a separate ConstraintLayout
   * held in rootView.
   */
  @NonNull
  public final LinearLayout blockContent;

  @NonNull
  public final TextView vAction1;

  @NonNull
  public final TextView vAction2;

  @NonNull
  public final TextView vContent;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private DialogVideoFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockContent, @NonNull TextView vAction1, @NonNull TextView vAction2,
      @NonNull TextView vContent) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.vAction1 = vAction1;
    this.vAction2 = vAction2;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root is returned; it is added to parent afterwards, and a
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_video_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoFinishBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that a break leaves the missing one behind.
    int id;
    missingId: {
      id = R.id.blockContent;
      // A view with this ID that is not a LinearLayout throws ClassCastException here rather than
      // being reported as missing.
      LinearLayout blockContent = rootView.findViewById(id);
      if (blockContent == null) {
        break missingId;
      }

      id = R.id.vAction1;
      TextView vAction1 = rootView.findViewById(id);
      if (vAction1 == null) {
        break missingId;
      }

      id = R.id.vAction2;
      TextView vAction2 = rootView.findViewById(id);
      if (vAction2 == null) {
        break missingId;
      }

      id = R.id.vContent;
      TextView vContent = rootView.findViewById(id);
      if (vContent == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new DialogVideoFinishBinding((ConstraintLayout) rootView, blockContent, vAction1,
          vAction2, vContent);
    }
    // Puts the full resource name of the first missing ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
