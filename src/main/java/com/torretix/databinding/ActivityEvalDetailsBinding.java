/*
 * Holds typed references to views of the activity_eval_details layout, so callers reach them as
 * fields instead of searching the tree themselves. inflate builds the tree from that layout
 * without attaching it, optionally adds it to a parent, then passes the root to bind. bind looks
 * up each required id under the root in a fixed order and calls the private constructor only when
 * all are found. The first missing id ends the lookups with a NullPointerException naming it. The
 * object keeps nothing but these final references, and getRoot returns the root it was built from.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privenix.review.whiteboard.ReviewWhiteBoardLayout;
import com.torretix.R;
import com.torretix.page.task.AudioPlayerView;

public final class ActivityEvalDetailsBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind and exposed only through getRoot, unlike
   * the child views below, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is assigned once, in the constructor, to the view bind found
   * under the matching id, so none is null on a constructed binding.
   */
  @NonNull
  public final ReviewWhiteBoardLayout board;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clEvaluationN;

  /**
   * Looked up under the id clEvaluationN_top, not under this camel-case name, so search the layout
   * and bind's error message for the underscored form.
   */
  @NonNull
  public final ConstraintLayout clEvaluationNTop;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clReward;

  @NonNull
  public final ConstraintLayout clToopBar;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * one object shows or hides that whole set.
   */
  @NonNull
  public final Group groupShare;

  @NonNull
  public final Group groupVoice;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBG;

  @NonNull
  public final ImageView ivEvaluation1;

  /**
   * Bound from the id ivEvaluation1_top; the same underscore-to-camel-case mapping holds for the 2
   * and 3 variants below.
   */
  @NonNull
  public final ImageView ivEvaluation1Top;

  @NonNull
  public final ImageView ivEvaluation2;

  @NonNull
  public final ImageView ivEvaluation2Top;

  @NonNull
  public final ImageView ivEvaluation3;

  @NonNull
  public final ImageView ivEvaluation3Top;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivReward1;

  @NonNull
  public final ImageView ivReward2;

  @NonNull
  public final ImageView ivReward3;

  @NonNull
  public final ImageView ivShare;

  /**
   * Bound from the id iv_start_view, one of several fields whose name differs from its resource
   * id.
   */
  @NonNull
  public final ImageView ivStartView;

  @NonNull
  public final ImageView ivTaskBG;

  @NonNull
  public final ImageView ivTeacherAvatar;

  @NonNull
  public final LinearLayout llClassmatesWorks;

  @NonNull
  public final LinearLayout llEvaluationY;

  @NonNull
  public final LinearLayout llPlayer;

  /**
   * Bound from the id nested_scroll_view.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvClassmatesWorks;

  @NonNull
  public final TextView tvAudioTime1;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvDayNumber;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvEvaluationCK;

  @NonNull
  public final TextView tvEvaluationTop;

  /**
   * Bound from the id tv_evaluation_type.
   */
  @NonNull
  public final TextView tvEvaluationType;

  @NonNull
  public final TextView tvJL;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNikeName;

  @NonNull
  public final TextView tvNoListen;

  @NonNull
  public final TextView tvRewardNumber1;

  @NonNull
  public final TextView tvRewardNumber2;

  @NonNull
  public final TextView tvRewardNumber3;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvZP;

  /**
   * A Lottie animation view; bind fails with a ClassCastException if the view under vLikeAnim is
   * of another type, because the generic findViewById result is cast on assignment.
   */
  @NonNull
  public final LottieAnimationView vLikeAnim;

  /**
   * The app's own AudioPlayerView type; as with every field, the view carrying this id must be an
   * instance of the declared type or bind throws while assigning it.
   */
  @NonNull
  public final AudioPlayerView vPlayer;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewZW;

  /**
   * Private, so bind is the only way to create a binding, and only after every lookup has
   * succeeded. The argument order must match bind's call exactly: many parameters share a type, so
   * swapping two ImageViews or TextViews would still compile and silently bind the wrong views.
   */
  private ActivityEvalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReviewWhiteBoardLayout board, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clEvaluationN, @NonNull ConstraintLayout clEvaluationNTop,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clReward,
      @NonNull ConstraintLayout clToopBar, @NonNull Group groupShare, @NonNull Group groupVoice,
      @NonNull ImageView ivAudio, @NonNull ImageView ivAvatar, @NonNull ImageView ivBG,
      @NonNull ImageView ivEvaluation1, @NonNull ImageView ivEvaluation1Top,
      @NonNull ImageView ivEvaluation2, @NonNull ImageView ivEvaluation2Top,
      @NonNull ImageView ivEvaluation3, @NonNull ImageView ivEvaluation3Top,
      @NonNull ImageView ivFinish, @NonNull ImageView ivLike, @NonNull ImageView ivReward1,
      @NonNull ImageView ivReward2, @NonNull ImageView ivReward3, @NonNull ImageView ivShare,
      @NonNull ImageView ivStartView, @NonNull ImageView ivTaskBG,
      @NonNull ImageView ivTeacherAvatar, @NonNull LinearLayout llClassmatesWorks,
      @NonNull LinearLayout llEvaluationY, @NonNull LinearLayout llPlayer,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvClassmatesWorks,
      @NonNull TextView tvAudioTime1, @NonNull TextView tvClass, @NonNull TextView tvDayNumber,
      @NonNull TextView tvEvaluation, @NonNull TextView tvEvaluationCK,
      @NonNull TextView tvEvaluationTop, @NonNull TextView tvEvaluationType,
      @NonNull TextView tvJL, @NonNull TextView tvLike, @NonNull TextView tvNikeName,
      @NonNull TextView tvNoListen, @NonNull TextView tvRewardNumber1,
      @NonNull TextView tvRewardNumber2, @NonNull TextView tvRewardNumber3,
      @NonNull TextView tvShare, @NonNull TextView tvTeacherName, @NonNull TextView tvZP,
      @NonNull LottieAnimationView vLikeAnim, @NonNull AudioPlayerView vPlayer,
      @NonNull View viewBottom, @NonNull View viewZW) {
    this.rootView = rootView;
    this.board = board;
    this.clBottom = clBottom;
    this.clEvaluationN = clEvaluationN;
    this.clEvaluationNTop = clEvaluationNTop;
    this.clPlayer = clPlayer;
    this.clReward = clReward;
    this.clToopBar = clToopBar;
    this.groupShare = groupShare;
    this.groupVoice = groupVoice;
    this.ivAudio = ivAudio;
    this.ivAvatar = ivAvatar;
    this.ivBG = ivBG;
    this.ivEvaluation1 = ivEvaluation1;
    this.ivEvaluation1Top = ivEvaluation1Top;
    this.ivEvaluation2 = ivEvaluation2;
    this.ivEvaluation2Top = ivEvaluation2Top;
    this.ivEvaluation3 = ivEvaluation3;
    this.ivEvaluation3Top = ivEvaluation3Top;
    this.ivFinish = ivFinish;
    this.ivLike = ivLike;
    this.ivReward1 = ivReward1;
    this.ivReward2 = ivReward2;
    this.ivReward3 = ivReward3;
    this.ivShare = ivShare;
    this.ivStartView = ivStartView;
    this.ivTaskBG = ivTaskBG;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.llClassmatesWorks = llClassmatesWorks;
    this.llEvaluationY = llEvaluationY;
    this.llPlayer = llPlayer;
    this.nestedScrollView = nestedScrollView;
    this.rvClassmatesWorks = rvClassmatesWorks;
    this.tvAudioTime1 = tvAudioTime1;
    this.tvClass = tvClass;
    this.tvDayNumber = tvDayNumber;
    this.tvEvaluation = tvEvaluation;
    this.tvEvaluationCK = tvEvaluationCK;
    this.tvEvaluationTop = tvEvaluationTop;
    this.tvEvaluationType = tvEvaluationType;
    this.tvJL = tvJL;
    this.tvLike = tvLike;
    this.tvNikeName = tvNikeName;
    this.tvNoListen = tvNoListen;
    this.tvRewardNumber1 = tvRewardNumber1;
    this.tvRewardNumber2 = tvRewardNumber2;
    this.tvRewardNumber3 = tvRewardNumber3;
    this.tvShare = tvShare;
    this.tvTeacherName = tvTeacherName;
    this.tvZP = tvZP;
    this.vLikeAnim = vLikeAnim;
    this.vPlayer = vPlayer;
    this.viewBottom = viewBottom;
    this.viewZW = viewZW;
  }

  /**
   * Returns the same root object bind received, typed as ConstraintLayout to match the layout's
   * root element.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, so the root's own
   * layout_ attributes are dropped until something adds it to a container.
   */
  @NonNull
  public static ActivityEvalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always left false here because with true the inflater returns the parent instead of the new
    // root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_eval_details, parent, false);
    // Passing true with a null parent throws a NullPointerException on addView, so a parent is
    // required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvalDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step first stores the id, then looks it up. After a break, id still holds the one
      // that failed; if board is found but clBottom is not, id ends as R.id.clBottom and no later
      // view is searched.
      id = R.id.board;
      ReviewWhiteBoardLayout board = rootView.findViewById(id);
      if (board == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clEvaluationN;
      ConstraintLayout clEvaluationN = rootView.findViewById(id);
      if (clEvaluationN == null) {
        break missingId;
      }

      id = R.id.clEvaluationN_top;
      ConstraintLayout clEvaluationNTop = rootView.findViewById(id);
      if (clEvaluationNTop == null) {
        break missingId;
      }

      id = R.id.clPlayer;
      ConstraintLayout clPlayer = rootView.findViewById(id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.clReward;
      ConstraintLayout clReward = rootView.findViewById(id);
      if (clReward == null) {
        break missingId;
      }

      id = R.id.clToopBar;
      ConstraintLayout clToopBar = rootView.findViewById(id);
      if (clToopBar == null) {
        break missingId;
      }

      id = R.id.groupShare;
      Group groupShare = rootView.findViewById(id);
      if (groupShare == null) {
        break missingId;
      }

      id = R.id.groupVoice;
      Group groupVoice = rootView.findViewById(id);
      if (groupVoice == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBG;
      ImageView ivBG = rootView.findViewById(id);
      if (ivBG == null) {
        break missingId;
      }

      id = R.id.ivEvaluation1;
      ImageView ivEvaluation1 = rootView.findViewById(id);
      if (ivEvaluation1 == null) {
        break missingId;
      }

      id = R.id.ivEvaluation1_top;
      ImageView ivEvaluation1Top = rootView.findViewById(id);
      if (ivEvaluation1Top == null) {
        break missingId;
      }

      id = R.id.ivEvaluation2;
      ImageView ivEvaluation2 = rootView.findViewById(id);
      if (ivEvaluation2 == null) {
        break missingId;
      }

      id = R.id.ivEvaluation2_top;
      ImageView ivEvaluation2Top = rootView.findViewById(id);
      if (ivEvaluation2Top == null) {
        break missingId;
      }

      id = R.id.ivEvaluation3;
      ImageView ivEvaluation3 = rootView.findViewById(id);
      if (ivEvaluation3 == null) {
        break missingId;
      }

      id = R.id.ivEvaluation3_top;
      ImageView ivEvaluation3Top = rootView.findViewById(id);
      if (ivEvaluation3Top == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivReward1;
      ImageView ivReward1 = rootView.findViewById(id);
      if (ivReward1 == null) {
        break missingId;
      }

      id = R.id.ivReward2;
      ImageView ivReward2 = rootView.findViewById(id);
      if (ivReward2 == null) {
        break missingId;
      }

      id = R.id.ivReward3;
      ImageView ivReward3 = rootView.findViewById(id);
      if (ivReward3 == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_start_view;
      ImageView ivStartView = rootView.findViewById(id);
      if (ivStartView == null) {
        break missingId;
      }

      id = R.id.ivTaskBG;
      ImageView ivTaskBG = rootView.findViewById(id);
      if (ivTaskBG == null) {
        break missingId;
      }

      id = R.id.ivTeacherAvatar;
      ImageView ivTeacherAvatar = rootView.findViewById(id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.llClassmatesWorks;
      LinearLayout llClassmatesWorks = rootView.findViewById(id);
      if (llClassmatesWorks == null) {
        break missingId;
      }

      id = R.id.llEvaluationY;
      LinearLayout llEvaluationY = rootView.findViewById(id);
      if (llEvaluationY == null) {
        break missingId;
      }

      id = R.id.llPlayer;
      LinearLayout llPlayer = rootView.findViewById(id);
      if (llPlayer == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvClassmatesWorks;
      RecyclerView rvClassmatesWorks = rootView.findViewById(id);
      if (rvClassmatesWorks == null) {
        break missingId;
      }

      id = R.id.tvAudioTime1;
      TextView tvAudioTime1 = rootView.findViewById(id);
      if (tvAudioTime1 == null) {
        break missingId;
      }

      id = R.id.tvClass;
      TextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tvDayNumber;
      TextView tvDayNumber = rootView.findViewById(id);
      if (tvDayNumber == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvEvaluationCK;
      TextView tvEvaluationCK = rootView.findViewById(id);
      if (tvEvaluationCK == null) {
        break missingId;
      }

      id = R.id.tvEvaluation_top;
      TextView tvEvaluationTop = rootView.findViewById(id);
      if (tvEvaluationTop == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_type;
      TextView tvEvaluationType = rootView.findViewById(id);
      if (tvEvaluationType == null) {
        break missingId;
      }

      id = R.id.tvJL;
      TextView tvJL = rootView.findViewById(id);
      if (tvJL == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvNikeName;
      TextView tvNikeName = rootView.findViewById(id);
      if (tvNikeName == null) {
        break missingId;
      }

      id = R.id.tvNoListen;
      TextView tvNoListen = rootView.findViewById(id);
      if (tvNoListen == null) {
        break missingId;
      }

      id = R.id.tvRewardNumber1;
      TextView tvRewardNumber1 = rootView.findViewById(id);
      if (tvRewardNumber1 == null) {
        break missingId;
      }

      id = R.id.tvRewardNumber2;
      TextView tvRewardNumber2 = rootView.findViewById(id);
      if (tvRewardNumber2 == null) {
        break missingId;
      }

      id = R.id.tvRewardNumber3;
      TextView tvRewardNumber3 = rootView.findViewById(id);
      if (tvRewardNumber3 == null) {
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

      id = R.id.tvZP;
      TextView tvZP = rootView.findViewById(id);
      if (tvZP == null) {
        break missingId;
      }

      id = R.id.vLikeAnim;
      LottieAnimationView vLikeAnim = rootView.findViewById(id);
      if (vLikeAnim == null) {
        break missingId;
      }

      id = R.id.vPlayer;
      AudioPlayerView vPlayer = rootView.findViewById(id);
      if (vPlayer == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewZW;
      View viewZW = rootView.findViewById(id);
      if (viewZW == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // throws a ClassCastException rather than the missing-view error.
      return new ActivityEvalDetailsBinding((ConstraintLayout) rootView, board, clBottom,
          clEvaluationN, clEvaluationNTop, clPlayer, clReward, clToopBar, groupShare, groupVoice,
          ivAudio, ivAvatar, ivBG, ivEvaluation1, ivEvaluation1Top, ivEvaluation2, ivEvaluation2Top,
          ivEvaluation3, ivEvaluation3Top, ivFinish, ivLike, ivReward1, ivReward2, ivReward3,
          ivShare, ivStartView, ivTaskBG, ivTeacherAvatar, llClassmatesWorks, llEvaluationY,
          llPlayer, nestedScrollView, rvClassmatesWorks, tvAudioTime1, tvClass, tvDayNumber,
          tvEvaluation, tvEvaluationCK, tvEvaluationTop, tvEvaluationType, tvJL, tvLike, tvNikeName,
          tvNoListen, tvRewardNumber1, tvRewardNumber2, tvRewardNumber3, tvShare, tvTeacherName,
          tvZP, vLikeAnim, vPlayer, viewBottom, viewZW);
    }
    // getResourceName yields the full package:type/entry form, so a missing clEvaluationNTop is
    // reported with the name ending in id/clEvaluationN_top, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
