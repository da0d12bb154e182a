/*
 * Gives typed access to the views of the fragment_mine layout: a ConstraintLayout root and
 * twenty-seven child views held in final fields. inflate creates the view tree and passes it to
 * bind. bind resolves each id in a fixed order and, only when every lookup succeeds, calls the
 * private constructor. A missing id stops binding with a NullPointerException naming that id, and
 * a view of the wrong class fails with ClassCastException. Nothing here configures the views;
 * adapters, listeners and content must be applied to the fields after binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.component.ballgame.BallGameView2;

/**
 * Pure reference holder; every field is final and set once in the constructor, so the binding
 * never points at a different view later.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adBlock;

  @NonNull
  public final TextView calling;

  /**
   * Declared as Button even though its id reads as a holder, so the layout element must be a
   * Button or subclass.
   */
  @NonNull
  public final Button holderBallGame;

  @NonNull
  public final ConstraintLayout layoutToolItem;

  /**
   * Only located here; no adapter or layout manager is set, so the RecyclerView shows nothing
   * until the caller configures it.
   */
  @NonNull
  public final RecyclerView rvTool;

  /**
   * A NestedScrollView found as a descendant of the root, not the root itself; getRoot returns the
   * ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final AppCompatTextView tMyAchievements;

  @NonNull
  public final AppCompatTextView tMyWorks;

  @NonNull
  public final AppCompatTextView tOrder;

  @NonNull
  public final AppCompatTextView tQuestion;

  @NonNull
  public final AppCompatTextView tReport;

  @NonNull
  public final AppCompatTextView tSettings;

  @NonNull
  public final TextView titleCustom;

  @NonNull
  public final TextView titleToolItem;

  @NonNull
  public final TextView titleWork;

  /**
   * Field name differs from its id v_AD. Lookup uses the id, so renaming this field does not
   * affect binding, while renaming the id in the layout requires changing bind.
   */
  @NonNull
  public final ImageView vAD;

  /**
   * Must be a BallGameView2 in the layout; a different class throws ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final BallGameView2 vBallGame;

  /**
   * Typed as plain View, so only the View API is available through this field and any view class
   * in the layout satisfies it.
   */
  @NonNull
  public final View vHolder1;

  @NonNull
  public final View vHolder2;

  @NonNull
  public final AppCompatImageView vMyAchievements;

  @NonNull
  public final AppCompatImageView vMyWorks;

  @NonNull
  public final AppCompatImageView vOrder;

  @NonNull
  public final AppCompatImageView vQuestion;

  @NonNull
  public final AppCompatImageView vReport;

  @NonNull
  public final AppCompatImageView vSettings;

  @NonNull
  public final View vTop;

  /**
   * Maps to the id v_VIPCenter; the field's casing differs from the id's.
   */
  @NonNull
  public final ImageView vVipCenter;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adBlock, @NonNull TextView calling, @NonNull Button holderBallGame,
      @NonNull ConstraintLayout layoutToolItem, @NonNull RecyclerView rvTool,
      @NonNull NestedScrollView scrollview, @NonNull AppCompatTextView tMyAchievements,
      @NonNull AppCompatTextView tMyWorks, @NonNull AppCompatTextView tOrder,
      @NonNull AppCompatTextView tQuestion, @NonNull AppCompatTextView tReport,
      @NonNull AppCompatTextView tSettings, @NonNull TextView titleCustom,
      @NonNull TextView titleToolItem, @NonNull TextView titleWork, @NonNull ImageView vAD,
      @NonNull BallGameView2 vBallGame, @NonNull View vHolder1, @NonNull View vHolder2,
      @NonNull AppCompatImageView vMyAchievements, @NonNull AppCompatImageView vMyWorks,
      @NonNull AppCompatImageView vOrder, @NonNull AppCompatImageView vQuestion,
      @NonNull AppCompatImageView vReport, @NonNull AppCompatImageView vSettings,
      @NonNull View vTop, @NonNull ImageView vVipCenter) {
    this.rootView = rootView;
    this.adBlock = adBlock;
    this.calling = calling;
    this.holderBallGame = holderBallGame;
    this.layoutToolItem = layoutToolItem;
    this.rvTool = rvTool;
    this.scrollview = scrollview;
    this.tMyAchievements = tMyAchievements;
    this.tMyWorks = tMyWorks;
    this.tOrder = tOrder;
    this.tQuestion = tQuestion;
    this.tReport = tReport;
    this.tSettings = tSettings;
    this.titleCustom = titleCustom;
    this.titleToolItem = titleToolItem;
    this.titleWork = titleWork;
    this.vAD = vAD;
    this.vBallGame = vBallGame;
    this.vHolder1 = vHolder1;
    this.vHolder2 = vHolder2;
    this.vMyAchievements = vMyAchievements;
    this.vMyWorks = vMyWorks;
    this.vOrder = vOrder;
    this.vQuestion = vQuestion;
    this.vReport = vReport;
    this.vSettings = vSettings;
    this.vTop = vTop;
    this.vVipCenter = vVipCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the ConstraintLayout root itself.
    // Passing parent still lets the inflater build matching layout params before any manual
    // attach.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Twenty-seven lookups share this block. Each one assigns id first, so breaking out at any
    // point leaves id set to the absent view's id. The order of the lookups decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.ad_block;
      ConstraintLayout adBlock = rootView.findViewById(R.id.ad_block);
      if (adBlock == null) {
        break missingId;
      }

      id = R.id.calling;
      TextView calling = rootView.findViewById(R.id.calling);
      if (calling == null) {
        break missingId;
      }

      id = R.id.holderBallGame;
      Button holderBallGame = rootView.findViewById(R.id.holderBallGame);
      if (holderBallGame == null) {
        break missingId;
      }

      id = R.id.layout_tool_item;
      ConstraintLayout layoutToolItem = rootView.findViewById(R.id.layout_tool_item);
      if (layoutToolItem == null) {
        break missingId;
      }

      id = R.id.rv_tool;
      RecyclerView rvTool = rootView.findViewById(R.id.rv_tool);
      if (rvTool == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.t_my_achievements;
      AppCompatTextView tMyAchievements = rootView.findViewById(R.id.t_my_achievements);
      if (tMyAchievements == null) {
        break missingId;
      }

      id = R.id.t_my_works;
      AppCompatTextView tMyWorks = rootView.findViewById(R.id.t_my_works);
      if (tMyWorks == null) {
        break missingId;
      }

      id = R.id.t_order;
      AppCompatTextView tOrder = rootView.findViewById(R.id.t_order);
      if (tOrder == null) {
        break missingId;
      }

      id = R.id.t_question;
      AppCompatTextView tQuestion = rootView.findViewById(R.id.t_question);
      if (tQuestion == null) {
        break missingId;
      }

      id = R.id.t_report;
      AppCompatTextView tReport = rootView.findViewById(R.id.t_report);
      if (tReport == null) {
        break missingId;
      }

      id = R.id.t_settings;
      AppCompatTextView tSettings = rootView.findViewById(R.id.t_settings);
      if (tSettings == null) {
        break missingId;
      }

      id = R.id.title_custom;
      TextView titleCustom = rootView.findViewById(R.id.title_custom);
      if (titleCustom == null) {
        break missingId;
      }

      id = R.id.title_tool_item;
      TextView titleToolItem = rootView.findViewById(R.id.title_tool_item);
      if (titleToolItem == null) {
        break missingId;
      }

      id = R.id.title_work;
      TextView titleWork = rootView.findViewById(R.id.title_work);
      if (titleWork == null) {
        break missingId;
      }

      id = R.id.v_AD;
      ImageView vAD = rootView.findViewById(R.id.v_AD);
      if (vAD == null) {
        break missingId;
      }

      id = R.id.vBallGame;
      BallGameView2 vBallGame = rootView.findViewById(R.id.vBallGame);
      if (vBallGame == null) {
        break missingId;
      }

      id = R.id.vHolder1;
      View vHolder1 = rootView.findViewById(R.id.vHolder1);
      if (vHolder1 == null) {
        break missingId;
      }

      id = R.id.vHolder2;
      View vHolder2 = rootView.findViewById(R.id.vHolder2);
      if (vHolder2 == null) {
        break missingId;
      }

      id = R.id.v_my_achievements;
      AppCompatImageView vMyAchievements = rootView.findViewById(R.id.v_my_achievements);
      if (vMyAchievements == null) {
        break missingId;
      }

      id = R.id.v_my_works;
      AppCompatImageView vMyWorks = rootView.findViewById(R.id.v_my_works);
      if (vMyWorks == null) {
        break missingId;
      }

      id = R.id.v_order;
      AppCompatImageView vOrder = rootView.findViewById(R.id.v_order);
      if (vOrder == null) {
        break missingId;
      }

      id = R.id.v_question;
      AppCompatImageView vQuestion = rootView.findViewById(R.id.v_question);
      if (vQuestion == null) {
        break missingId;
      }

      id = R.id.v_report;
      AppCompatImageView vReport = rootView.findViewById(R.id.v_report);
      if (vReport == null) {
        break missingId;
      }

      id = R.id.v_settings;
      AppCompatImageView vSettings = rootView.findViewById(R.id.v_settings);
      if (vSettings == null) {
        break missingId;
      }

      id = R.id.v_Top;
      View vTop = rootView.findViewById(R.id.v_Top);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_VIPCenter;
      ImageView vVipCenter = rootView.findViewById(R.id.v_VIPCenter);
      if (vVipCenter == null) {
        break missingId;
      }

      // The cast makes ConstraintLayout the only accepted root type. Since it runs after all
      // lookups, a wrong root type surfaces as ClassCastException even when all child views exist.
      return new FragmentMineBinding((ConstraintLayout) rootView, adBlock, calling, holderBallGame,
          layoutToolItem, rvTool, scrollview, tMyAchievements, tMyWorks, tOrder, tQuestion, tReport,
          tSettings, titleCustom, titleToolItem, titleWork, vAD, vBallGame, vHolder1, vHolder2,
          vMyAchievements, vMyWorks, vOrder, vQuestion, vReport, vSettings, vTop, vVipCenter);
    }
    // Reached only by a break. getResourceName turns the saved id into a package:type/entry name.
    // For example, if vHolder2 is the first absent view, the message ends with id/vHolder2. Views
    // checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
