/*
 * Binds R.layout.fragment_preview_home, a ConstraintLayout root holding a Banner from the
 * com.youth.banner library, a RecyclerView and a title TextView. inflate builds the layout and
 * calls bind. bind finds the three children in order and throws on the first absent one. Otherwise
 * it returns a binding whose fields never change.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.youth.banner.Banner;

public final class FragmentPreviewHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rvTaskSquare;

  @NonNull
  public final TextView tvPreviewTitle;

  private FragmentPreviewHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView rvTaskSquare, @NonNull TextView tvPreviewTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.rvTaskSquare = rvTaskSquare;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the layout's own root
    // is returned.
    View root = inflater.inflate(R.layout.fragment_preview_home, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // For example, if banner is found but rv_task_square is not, id is R.id.rv_task_square at the
    // break and tv_preview_title is never looked up.
    missingId: {
      id = R.id.banner;
      // The generic lookup casts to Banner, so a view of another class under R.id.banner fails
      // with ClassCastException rather than the missing-view message.
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rv_task_square;
      RecyclerView rvTaskSquare = rootView.findViewById(R.id.rv_task_square);
      if (rvTaskSquare == null) {
        break missingId;
      }

      id = R.id.tv_preview_title;
      TextView tvPreviewTitle = rootView.findViewById(R.id.tv_preview_title);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root is cast to ConstraintLayout here and
      // throws ClassCastException if it is another type.
      return new FragmentPreviewHomeBinding((ConstraintLayout) rootView, banner, rvTaskSquare,
          tvPreviewTitle);
    }
    // Only reached through a break; the numeric id left by the failed step becomes a resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
