/*
 * Keeps references to the close icon, the XRecyclerView list and the two title texts of the
 * dialog_select_grade layout. Callers get an instance from inflate, which builds the layout, or
 * from bind, given a root they already have. bind looks up each required child by ID, in a fixed
 * order, and throws naming the first one missing, so a returned instance has all four child fields
 * set.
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

public final class DialogSelectGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * XRecyclerView from the com.jcodecraeer library; bind requires the view with ID rv_grade to be
   * of this class.
   */
  @NonNull
  public final XRecyclerView rvGrade;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  /**
   * Reached only from bind, after all four lookups have returned non-null views.
   */
  private DialogSelectGradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull XRecyclerView rvGrade, @NonNull TextView tvTitle, @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGrade = rvGrade;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, is returned; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_select_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGradeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names the view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_grade;
      // A view with this ID that is not an XRecyclerView throws ClassCastException at this
      // assignment instead of reaching the missing-ID path.
      XRecyclerView rvGrade = rootView.findViewById(id);
      if (rvGrade == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = rootView.findViewById(id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSelectGradeBinding((ConstraintLayout) rootView, ivClose, rvGrade, tvTitle,
          tvTitleTip);
    }
    // Resolves the ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
