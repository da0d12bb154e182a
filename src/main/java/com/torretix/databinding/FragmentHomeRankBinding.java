/*
 * Binds the fragment_home_rank layout, which has a ConstraintLayout root, to three text views and
 * a ViewPager2 found by id. Both inflate overloads end in bind. bind checks the four children in
 * order and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torretix.R;

public final class FragmentHomeRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemOnRank;

  @NonNull
  public final TextView tvItemOnStudy;

  @NonNull
  public final TextView tvItemOnWall;

  @NonNull
  public final ViewPager2 vpHomeRank;

  private FragmentHomeRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemOnRank, @NonNull TextView tvItemOnStudy,
      @NonNull TextView tvItemOnWall, @NonNull ViewPager2 vpHomeRank) {
    this.rootView = rootView;
    this.tvItemOnRank = tvItemOnRank;
    this.tvItemOnStudy = tvItemOnStudy;
    this.tvItemOnWall = tvItemOnWall;
    this.vpHomeRank = vpHomeRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_home_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use underscores, as in tv_item_on_rank, while the fields use camel case. The error
      // message reports the resource name.
      id = R.id.tv_item_on_rank;
      TextView tvItemOnRank = rootView.findViewById(id);
      if (tvItemOnRank == null) {
        break missingId;
      }

      id = R.id.tv_item_on_study;
      TextView tvItemOnStudy = rootView.findViewById(id);
      if (tvItemOnStudy == null) {
        break missingId;
      }

      id = R.id.tv_item_on_wall;
      TextView tvItemOnWall = rootView.findViewById(id);
      if (tvItemOnWall == null) {
        break missingId;
      }

      id = R.id.vp_home_rank;
      // A view with this id that is not a ViewPager2 throws ClassCastException at this assignment
      // instead of reaching the throw below.
      ViewPager2 vpHomeRank = rootView.findViewById(id);
      if (vpHomeRank == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root of the wrong type fails only
      // after every child was found.
      return new FragmentHomeRankBinding((ConstraintLayout) rootView, tvItemOnRank, tvItemOnStudy,
          tvItemOnWall, vpHomeRank);
    }
    // For example, this yields "com.torretix:id/vp_home_rank".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
