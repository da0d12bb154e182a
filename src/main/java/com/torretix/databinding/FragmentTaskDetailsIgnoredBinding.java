/*
 * Gives typed access to the views of the fragment_task_details_ignored layout. inflate builds the
 * layout and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind finds six child views by id and the private constructor stores them, so the public fields
 * are non-null once an instance exists. The root must be a ConstraintLayout and doubles as
 * blockIgnored.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentTaskDetailsIgnoredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, assigned from a cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout blockIgnored;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imgTeacherAvatar;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBlock;

  private FragmentTaskDetailsIgnoredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockIgnored, @NonNull Button btnShare,
      @NonNull ImageView imgTeacherAvatar, @NonNull TextView tvReason, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull View vBlock) {
    this.rootView = rootView;
    this.blockIgnored = blockIgnored;
    this.btnShare = btnShare;
    this.imgTeacherAvatar = imgTeacherAvatar;
    this.tvReason = tvReason;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.vBlock = vBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailsIgnoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailsIgnoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_task_details_ignored, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailsIgnoredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any
      // lookup.
      ConstraintLayout blockIgnored = (ConstraintLayout) rootView;

      // The first null lookup ends the block, so with tvReason and tvTitle both absent only
      // tvReason is named.
      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.imgTeacherAvatar;
      ImageView imgTeacherAvatar = rootView.findViewById(id);
      if (imgTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBlock;
      View vBlock = rootView.findViewById(id);
      if (vBlock == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root fills both rootView and
      // blockIgnored.
      return new FragmentTaskDetailsIgnoredBinding((ConstraintLayout) rootView, blockIgnored,
          btnShare, imgTeacherAvatar, tvReason, tvShare, tvTitle, vBlock);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
