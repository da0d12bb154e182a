/*
 * Gives typed access to the views of the fragment_task_details_unevaluated_other layout. inflate
 * builds the layout and passes its root to bind, or bind is used directly on an existing root.
 * bind finds four child views by id and fails on the first absent one, so a returned instance has
 * non-null fields. The root must be a ConstraintLayout and is also exposed as
 * blockUnevaluatedOther.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentTaskDetailsUnevaluatedOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, taken by cast rather than by id.
   */
  @NonNull
  public final ConstraintLayout blockUnevaluatedOther;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final Button btnShare;

  /**
   * Declared as TextSwitcher, so the view with this id in the layout must be a TextSwitcher;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextSwitcher tvLikeAmount;

  @NonNull
  public final TextView tvShare;

  private FragmentTaskDetailsUnevaluatedOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockUnevaluatedOther, @NonNull Button btnLike,
      @NonNull Button btnShare, @NonNull TextSwitcher tvLikeAmount, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.blockUnevaluatedOther = blockUnevaluatedOther;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.tvLikeAmount = tvLikeAmount;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root; parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_task_details_unevaluated_other, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailsUnevaluatedOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type fails first.
      ConstraintLayout blockUnevaluatedOther = (ConstraintLayout) rootView;

      // Lookup order decides which absent view is reported: with btnLike and tvShare both missing,
      // only btnLike is named.
      id = R.id.btnLike;
      Button btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvLikeAmount;
      TextSwitcher tvLikeAmount = rootView.findViewById(id);
      if (tvLikeAmount == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new FragmentTaskDetailsUnevaluatedOtherBinding((ConstraintLayout) rootView,
          blockUnevaluatedOther, btnLike, btnShare, tvLikeAmount, tvShare);
    }
    // id holds the id of the failed lookup, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
