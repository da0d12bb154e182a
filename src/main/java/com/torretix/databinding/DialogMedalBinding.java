/*
 * Holds typed references to the root ConstraintLayout of R.layout.dialog_medal and fifteen views
 * inside it: two LottieAnimationViews, two AppCompatImageViews, an AppCompatTextView, eight
 * Guidelines and two TextViews. The inflate overloads build the tree and pass it to bind, which
 * must resolve all fifteen ids before the private constructor runs. A single missing Guideline is
 * enough to make binding fail.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

public final class DialogMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final LottieAnimationView animLightLine;

  @NonNull
  public final AppCompatImageView back;

  /**
   * Typed as AppCompatTextView; the view under R.id.btn must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btn;

  /**
   * Guidelines are ConstraintLayout helper views; guide0 to guide7 are each required by bind just
   * like the visible views, so removing one from the layout breaks binding.
   */
  @NonNull
  public final Guideline guide0;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final Guideline guide5;

  @NonNull
  public final Guideline guide6;

  @NonNull
  public final Guideline guide7;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final AppCompatImageView vCover;

  /**
   * Takes sixteen references in field order; only bind calls it, after null-checking each one.
   */
  private DialogMedalBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView anim,
      @NonNull LottieAnimationView animLightLine, @NonNull AppCompatImageView back,
      @NonNull AppCompatTextView btn, @NonNull Guideline guide0, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull Guideline guide6, @NonNull Guideline guide7,
      @NonNull TextView title, @NonNull TextView tvLessonName,
      @NonNull AppCompatImageView vCover) {
    this.rootView = rootView;
    this.anim = anim;
    this.animLightLine = animLightLine;
    this.back = back;
    this.btn = btn;
    this.guide0 = guide0;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.guide6 = guide6;
    this.guide7 = guide7;
    this.title = title;
    this.tvLessonName = tvLessonName;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater; true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, so with both guide3 and title missing, the exception names
    // guide3 because the break at guide3 exits the block before title is searched.
    missingId: {
      id = R.id.anim;
      // findViewById searches rootView and its descendants and returns null when no view has this
      // id, which is what each check below tests.
      LottieAnimationView anim = rootView.findViewById(id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.animLightLine;
      LottieAnimationView animLightLine = rootView.findViewById(id);
      if (animLightLine == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatTextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.guide0;
      Guideline guide0 = rootView.findViewById(id);
      if (guide0 == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = rootView.findViewById(id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = rootView.findViewById(id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide5;
      Guideline guide5 = rootView.findViewById(id);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.guide6;
      Guideline guide6 = rootView.findViewById(id);
      if (guide6 == null) {
        break missingId;
      }

      id = R.id.guide7;
      Guideline guide7 = rootView.findViewById(id);
      if (guide7 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLessonName;
      TextView tvLessonName = rootView.findViewById(id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.vCover;
      AppCompatImageView vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return views; the cast requires the layout root to
      // be a ConstraintLayout.
      return new DialogMedalBinding((ConstraintLayout) rootView, anim, animLightLine, back, btn,
          guide0, guide1, guide2, guide3, guide4, guide5, guide6, guide7, title, tvLessonName,
          vCover);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
