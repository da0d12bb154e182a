/*
 * Collects the views of a three-place ranking layout, with the same set of eight views per place:
 * action, badge, count, name, podium, portrait, unit and vip. inflate adds the
 * layout_homework_rank_top_three children into the given parent and binds against that parent, so
 * the parent is the root returned by getRoot. bind looks up all twenty-four ids under the root,
 * place 1 first, then 2, then 3, each in the same order, and throws at the first missing one with
 * its resource name. A binding therefore exists only when every one of the twenty-four views was
 * found.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

/**
 * Fields are grouped by place, 1 to 3, with names built as rank plus place plus role, so the view
 * for a given place is reached by choosing the matching prefix; there is no array or index over
 * places.
 */
public final class LayoutHomeworkRankTopThreeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView rank1Action;

  @NonNull
  public final AppCompatImageView rank1Badge;

  @NonNull
  public final AppCompatTextView rank1Count;

  @NonNull
  public final AppCompatTextView rank1Name;

  /**
   * The podium views are held as plain View, so only View methods are available on them without a
   * cast; the other seven per place are AppCompat text or image views.
   */
  @NonNull
  public final View rank1Podium;

  @NonNull
  public final AppCompatImageView rank1Portrait;

  @NonNull
  public final AppCompatTextView rank1Unit;

  @NonNull
  public final AppCompatImageView rank1Vip;

  @NonNull
  public final AppCompatTextView rank2Action;

  @NonNull
  public final AppCompatImageView rank2Badge;

  @NonNull
  public final AppCompatTextView rank2Count;

  @NonNull
  public final AppCompatTextView rank2Name;

  @NonNull
  public final View rank2Podium;

  @NonNull
  public final AppCompatImageView rank2Portrait;

  @NonNull
  public final AppCompatTextView rank2Unit;

  @NonNull
  public final AppCompatImageView rank2Vip;

  @NonNull
  public final AppCompatTextView rank3Action;

  @NonNull
  public final AppCompatImageView rank3Badge;

  @NonNull
  public final AppCompatTextView rank3Count;

  @NonNull
  public final AppCompatTextView rank3Name;

  @NonNull
  public final View rank3Podium;

  @NonNull
  public final AppCompatImageView rank3Portrait;

  @NonNull
  public final AppCompatTextView rank3Unit;

  @NonNull
  public final AppCompatImageView rank3Vip;

  private LayoutHomeworkRankTopThreeBinding(@NonNull View rootView,
      @NonNull AppCompatTextView rank1Action, @NonNull AppCompatImageView rank1Badge,
      @NonNull AppCompatTextView rank1Count, @NonNull AppCompatTextView rank1Name,
      @NonNull View rank1Podium, @NonNull AppCompatImageView rank1Portrait,
      @NonNull AppCompatTextView rank1Unit, @NonNull AppCompatImageView rank1Vip,
      @NonNull AppCompatTextView rank2Action, @NonNull AppCompatImageView rank2Badge,
      @NonNull AppCompatTextView rank2Count, @NonNull AppCompatTextView rank2Name,
      @NonNull View rank2Podium, @NonNull AppCompatImageView rank2Portrait,
      @NonNull AppCompatTextView rank2Unit, @NonNull AppCompatImageView rank2Vip,
      @NonNull AppCompatTextView rank3Action, @NonNull AppCompatImageView rank3Badge,
      @NonNull AppCompatTextView rank3Count, @NonNull AppCompatTextView rank3Name,
      @NonNull View rank3Podium, @NonNull AppCompatImageView rank3Portrait,
      @NonNull AppCompatTextView rank3Unit, @NonNull AppCompatImageView rank3Vip) {
    this.rootView = rootView;
    this.rank1Action = rank1Action;
    this.rank1Badge = rank1Badge;
    this.rank1Count = rank1Count;
    this.rank1Name = rank1Name;
    this.rank1Podium = rank1Podium;
    this.rank1Portrait = rank1Portrait;
    this.rank1Unit = rank1Unit;
    this.rank1Vip = rank1Vip;
    this.rank2Action = rank2Action;
    this.rank2Badge = rank2Badge;
    this.rank2Count = rank2Count;
    this.rank2Name = rank2Name;
    this.rank2Podium = rank2Podium;
    this.rank2Portrait = rank2Portrait;
    this.rank2Unit = rank2Unit;
    this.rank2Vip = rank2Vip;
    this.rank3Action = rank3Action;
    this.rank3Badge = rank3Badge;
    this.rank3Count = rank3Count;
    this.rank3Name = rank3Name;
    this.rank3Podium = rank3Podium;
    this.rank3Portrait = rank3Portrait;
    this.rank3Unit = rank3Unit;
    this.rank3Vip = rank3Vip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeworkRankTopThreeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated children go straight into parent and it is then the view bind searches, so the
    // binding's root is the caller's own parent rather than a new view.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_homework_rank_top_three, parent);
    return bind(parent);
  }

  /**
   * Also usable on a view that already contains these children; each findViewById searches the
   * root and its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static LayoutHomeworkRankTopThreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, and the first null breaks out with id still
    // set, so a layout missing both rank1_badge and rank3_vip reports rank1_badge.
    missingId: {
      id = R.id.rank1_action;
      AppCompatTextView rank1Action = rootView.findViewById(id);
      if (rank1Action == null) {
        break missingId;
      }

      id = R.id.rank1_badge;
      AppCompatImageView rank1Badge = rootView.findViewById(id);
      if (rank1Badge == null) {
        break missingId;
      }

      id = R.id.rank1_count;
      AppCompatTextView rank1Count = rootView.findViewById(id);
      if (rank1Count == null) {
        break missingId;
      }

      id = R.id.rank1_name;
      AppCompatTextView rank1Name = rootView.findViewById(id);
      if (rank1Name == null) {
        break missingId;
      }

      // Looked up as View, so any view class carrying rank1_podium passes; for the typed lookups,
      // a view of another class with that id fails the implicit cast instead of returning null.
      id = R.id.rank1_podium;
      View rank1Podium = rootView.findViewById(id);
      if (rank1Podium == null) {
        break missingId;
      }

      id = R.id.rank1_portrait;
      AppCompatImageView rank1Portrait = rootView.findViewById(id);
      if (rank1Portrait == null) {
        break missingId;
      }

      id = R.id.rank1_unit;
      AppCompatTextView rank1Unit = rootView.findViewById(id);
      if (rank1Unit == null) {
        break missingId;
      }

      id = R.id.rank1_vip;
      AppCompatImageView rank1Vip = rootView.findViewById(id);
      if (rank1Vip == null) {
        break missingId;
      }

      // Place 2 starts here and repeats the eight place-1 lookups with rank2 ids.
      id = R.id.rank2_action;
      AppCompatTextView rank2Action = rootView.findViewById(id);
      if (rank2Action == null) {
        break missingId;
      }

      id = R.id.rank2_badge;
      AppCompatImageView rank2Badge = rootView.findViewById(id);
      if (rank2Badge == null) {
        break missingId;
      }

      id = R.id.rank2_count;
      AppCompatTextView rank2Count = rootView.findViewById(id);
      if (rank2Count == null) {
        break missingId;
      }

      id = R.id.rank2_name;
      AppCompatTextView rank2Name = rootView.findViewById(id);
      if (rank2Name == null) {
        break missingId;
      }

      id = R.id.rank2_podium;
      View rank2Podium = rootView.findViewById(id);
      if (rank2Podium == null) {
        break missingId;
      }

      id = R.id.rank2_portrait;
      AppCompatImageView rank2Portrait = rootView.findViewById(id);
      if (rank2Portrait == null) {
        break missingId;
      }

      id = R.id.rank2_unit;
      AppCompatTextView rank2Unit = rootView.findViewById(id);
      if (rank2Unit == null) {
        break missingId;
      }

      id = R.id.rank2_vip;
      AppCompatImageView rank2Vip = rootView.findViewById(id);
      if (rank2Vip == null) {
        break missingId;
      }

      // Place 3 repeats the same eight lookups with rank3 ids; reaching the constructor below
      // means all twenty-four were found.
      id = R.id.rank3_action;
      AppCompatTextView rank3Action = rootView.findViewById(id);
      if (rank3Action == null) {
        break missingId;
      }

      id = R.id.rank3_badge;
      AppCompatImageView rank3Badge = rootView.findViewById(id);
      if (rank3Badge == null) {
        break missingId;
      }

      id = R.id.rank3_count;
      AppCompatTextView rank3Count = rootView.findViewById(id);
      if (rank3Count == null) {
        break missingId;
      }

      id = R.id.rank3_name;
      AppCompatTextView rank3Name = rootView.findViewById(id);
      if (rank3Name == null) {
        break missingId;
      }

      id = R.id.rank3_podium;
      View rank3Podium = rootView.findViewById(id);
      if (rank3Podium == null) {
        break missingId;
      }

      id = R.id.rank3_portrait;
      AppCompatImageView rank3Portrait = rootView.findViewById(id);
      if (rank3Portrait == null) {
        break missingId;
      }

      id = R.id.rank3_unit;
      AppCompatTextView rank3Unit = rootView.findViewById(id);
      if (rank3Unit == null) {
        break missingId;
      }

      id = R.id.rank3_vip;
      AppCompatImageView rank3Vip = rootView.findViewById(id);
      if (rank3Vip == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order place by place; many share a type, so
      // two of one type could be swapped without a compile error, and the order must be kept.
      return new LayoutHomeworkRankTopThreeBinding(rootView, rank1Action, rank1Badge, rank1Count,
          rank1Name, rank1Podium, rank1Portrait, rank1Unit, rank1Vip, rank2Action, rank2Badge,
          rank2Count, rank2Name, rank2Podium, rank2Portrait, rank2Unit, rank2Vip, rank3Action,
          rank3Badge, rank3Count, rank3Name, rank3Podium, rank3Portrait, rank3Unit, rank3Vip);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
