/*
 * Gives typed access to the views of the fragment_task_details_unevaluated_self layout. inflate
 * builds the layout from resources and passes its root to bind, and bind also works on a root
 * inflated elsewhere. bind looks up five child views by id, stopping with an exception at the
 * first absent one, and only then calls the private constructor, so all public fields are
 * non-null. The root must be a ConstraintLayout and is stored a second time as
 * blockUnevaluatedSelf.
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

public final class FragmentTaskDetailsUnevaluatedSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout blockUnevaluatedSelf;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imgTeacherAvatar;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final View vBlock;

  private FragmentTaskDetailsUnevaluatedSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockUnevaluatedSelf, @NonNull Button btnShare,
      @NonNull ImageView imgTeacherAvatar, @NonNull TextView tvShare,
      @NonNull TextView tvTeacherName, @NonNull View vBlock) {
    this.rootView = rootView;
    this.blockUnevaluatedSelf = blockUnevaluatedSelf;
    this.btnShare = btnShare;
    this.imgTeacherAvatar = imgTeacherAvatar;
    this.tvShare = tvShare;
    this.tvTeacherName = tvTeacherName;
    this.vBlock = vBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_task_details_unevaluated_self, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedSelfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout blockUnevaluatedSelf = (ConstraintLayout) rootView;

      // Lookups stop at the first null: if btnShare and vBlock are both missing, only btnShare is
      // reported.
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

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.vBlock;
      View vBlock = rootView.findViewById(id);
      if (vBlock == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null.
      return new FragmentTaskDetailsUnevaluatedSelfBinding((ConstraintLayout) rootView,
          blockUnevaluatedSelf, btnShare, imgTeacherAvatar, tvShare, tvTeacherName, vBlock);
    }
    // id still holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
