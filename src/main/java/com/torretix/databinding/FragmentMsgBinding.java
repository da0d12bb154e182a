/*
 * Binds the views of R.layout.fragment_msg. inflate builds the layout and passes its root to bind,
 * which looks up the required children in order and builds the binding through the private
 * constructor. rootContainer is not a separate child but the root itself, so it and getRoot()
 * return the same ConstraintLayout. A missing child stops bind with a NullPointerException naming
 * its resource ID.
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

import com.torretix.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockEvaluation;

  @NonNull
  public final ImageView imgReview;

  /**
   * Same object as rootView, because bind assigns the cast root here. Any change made through one
   * is seen through the other.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind assigns the view_review_arrive lookup to a TextView, so the view under that ID must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView viewReviewArrive;

  private FragmentMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockEvaluation, @NonNull ImageView imgReview,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvReview,
      @NonNull TextView tvReviewResult, @NonNull TextView tvTitle,
      @NonNull TextView viewReviewArrive) {
    this.rootView = rootView;
    this.blockEvaluation = blockEvaluation;
    this.imgReview = imgReview;
    this.rootContainer = rootContainer;
    this.tvReview = tvReview;
    this.tvReviewResult = tvReviewResult;
    this.tvTitle = tvTitle;
    this.viewReviewArrive = viewReviewArrive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and the returned view is
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup. For example, if block_evaluation is found but
    // img_review is not, the break leaves id as R.id.img_review and the message names that view.
    missingId: {
      id = R.id.block_evaluation;
      ConstraintLayout blockEvaluation = rootView.findViewById(R.id.block_evaluation);
      if (blockEvaluation == null) {
        break missingId;
      }

      id = R.id.img_review;
      ImageView imgReview = rootView.findViewById(R.id.img_review);
      if (imgReview == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type throws ClassCastException only
      // after block_evaluation and img_review were found, and before tv_review is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv_review;
      TextView tvReview = rootView.findViewById(R.id.tv_review);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvReviewResult;
      TextView tvReviewResult = rootView.findViewById(R.id.tvReviewResult);
      if (tvReviewResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_review_arrive;
      TextView viewReviewArrive = rootView.findViewById(R.id.view_review_arrive);
      if (viewReviewArrive == null) {
        break missingId;
      }

      return new FragmentMsgBinding((ConstraintLayout) rootView, blockEvaluation, imgReview,
          rootContainer, tvReview, tvReviewResult, tvTitle, viewReviewArrive);
    }
    // Only reached through a break; the numeric id is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
