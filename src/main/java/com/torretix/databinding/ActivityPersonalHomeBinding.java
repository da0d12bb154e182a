/*
 * Binds a CoordinatorLayout root and fifteen of its descendants: an app bar, a collapsing toolbar,
 * a BallGameView2, a button, an XRecyclerView, three image views and seven text views. inflate
 * builds R.layout.activity_personal_home and passes the root to bind. bind looks up every field by
 * id in a fixed order and constructs the object only when all fifteen are present. The private
 * constructor only stores references, so each field is set once and never changes.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.component.ballgame.BallGameView2;

public final class ActivityPersonalHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BallGameView2 ballGame;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView favorAmount;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgTopBg;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView keepingDays;

  @NonNull
  public final TextView labelKeepingDays;

  @NonNull
  public final TextView medalAmount;

  @NonNull
  public final TextView recommendAmount;

  @NonNull
  public final XRecyclerView rv;

  @NonNull
  public final TextView tvExtras;

  @NonNull
  public final TextView tvName;

  /**
   * Called only from bind, after each of the fifteen arguments has passed a null check; the
   * argument order must match the order bind passes them in.
   */
  private ActivityPersonalHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BallGameView2 ballGame, @NonNull Button btnClose,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView favorAmount,
      @NonNull ImageView imgAvatar, @NonNull ImageView imgTopBg, @NonNull ImageView imgVip,
      @NonNull TextView keepingDays, @NonNull TextView labelKeepingDays,
      @NonNull TextView medalAmount, @NonNull TextView recommendAmount, @NonNull XRecyclerView rv,
      @NonNull TextView tvExtras, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ballGame = ballGame;
    this.btnClose = btnClose;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.favorAmount = favorAmount;
    this.imgAvatar = imgAvatar;
    this.imgTopBg = imgTopBg;
    this.imgVip = imgVip;
    this.keepingDays = keepingDays;
    this.labelKeepingDays = labelKeepingDays;
    this.medalAmount = medalAmount;
    this.recommendAmount = recommendAmount;
    this.rv = rv;
    this.tvExtras = tvExtras;
    this.tvName = tvName;
  }

  /**
   * Returns the root typed as CoordinatorLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the result is the layout root. When
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_personal_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomeBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. If, say, imgVip is absent, the first seven lookups
    // succeed, id is set to R.id.imgVip, the null check breaks out, and the thrown message names
    // imgVip; later views such as tv_name are not checked at all.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ball_game;
      BallGameView2 ballGame = rootView.findViewById(id);
      if (ballGame == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.favor_amount;
      TextView favorAmount = rootView.findViewById(id);
      if (favorAmount == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgTopBg;
      ImageView imgTopBg = rootView.findViewById(id);
      if (imgTopBg == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.keeping_days;
      TextView keepingDays = rootView.findViewById(id);
      if (keepingDays == null) {
        break missingId;
      }

      id = R.id.labelKeepingDays;
      TextView labelKeepingDays = rootView.findViewById(id);
      if (labelKeepingDays == null) {
        break missingId;
      }

      id = R.id.medal_amount;
      TextView medalAmount = rootView.findViewById(id);
      if (medalAmount == null) {
        break missingId;
      }

      id = R.id.recommend_amount;
      TextView recommendAmount = rootView.findViewById(id);
      if (recommendAmount == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv is an XRecyclerView. The generic return type of findViewById adapts to it, and a view
      // with this id of another type would throw ClassCastException.
      XRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvExtras;
      TextView tvExtras = rootView.findViewById(id);
      if (tvExtras == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast fails with ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityPersonalHomeBinding((CoordinatorLayout) rootView, appBarLayout, ballGame,
          btnClose, collapsingToolbarLayout, favorAmount, imgAvatar, imgTopBg, imgVip, keepingDays,
          labelKeepingDays, medalAmount, recommendAmount, rv, tvExtras, tvName);
    }
    // getResourceName expands the failing integer id into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
