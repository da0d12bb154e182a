/*
 * Holds the views of the evaluation popup content, whose root is a FrameLayout, including a list
 * from the XRecyclerView library. Callers use one of the two inflate methods, or call bind on a
 * view that is already inflated. Either way, bind looks up all seven children in declaration
 * order. The holder is built only if every child is found; otherwise the first missing id is
 * reported by name in a NullPointerException.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;

public final class PopupEvaluationContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEvaluation;

  /**
   * Declared as XRecyclerView, so the layout must use that class for this id. A plain RecyclerView
   * there would make the assignment from findViewById throw ClassCastException.
   */
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvEvaluation1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBJ;

  private PopupEvaluationContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivEvaluation, @NonNull XRecyclerView recyclerView,
      @NonNull TextView tvEvaluation, @NonNull TextView tvEvaluation1, @NonNull TextView tvTitle,
      @NonNull View viewBJ) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivEvaluation = ivEvaluation;
    this.recyclerView = recyclerView;
    this.tvEvaluation = tvEvaluation;
    this.tvEvaluation1 = tvEvaluation1;
    this.tvTitle = tvTitle;
    this.viewBJ = viewBJ;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEvaluationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEvaluationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment, when requested, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_evaluation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEvaluationContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEvaluation;
      ImageView ivEvaluation = rootView.findViewById(id);
      if (ivEvaluation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvEvaluation1;
      TextView tvEvaluation1 = rootView.findViewById(id);
      if (tvEvaluation1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBJ;
      View viewBJ = rootView.findViewById(id);
      if (viewBJ == null) {
        break missingId;
      }

      return new PopupEvaluationContentBinding((FrameLayout) rootView, ivClose, ivEvaluation,
          recyclerView, tvEvaluation, tvEvaluation1, tvTitle, viewBJ);
    }
    // id still holds the value set just before the failing lookup, for example R.id.tvTitle if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
