/*
 * Binds the bottom panel shown for an evaluated task: like and share buttons with their counters,
 * a play control, a seek bar, time labels, an avatar, a name label, two constraint groups and two
 * plain views. Both inflate overloads inflate the layout resource and delegate to bind, which
 * resolves every child by id and builds the object only when all are present. The constructor only
 * stores what bind found, so the fields are always complete and non-null once an instance exists.
 * evaluatedBottom and the private root are the same view, exposed under two names.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityTaskDetailEvaluatedBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLike2;

  /**
   * Typed as ImageView, not Button, so bind casts the view under this id to ImageView, and the
   * layout must hold an ImageView or subclass there.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final Button btnShare2;

  /**
   * Same object as the private rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout evaluatedBottom;

  /**
   * Group is a ConstraintLayout helper whose visibility setting applies to the views it
   * references, so both group fields let callers show or hide a set of views with one call.
   */
  @NonNull
  public final Group groupAudio;

  @NonNull
  public final Group groupEvaluationInfo;

  @NonNull
  public final ImageView imgTeacherAvatar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvEvaluationTime;

  @NonNull
  public final TextView tvLikeAmount2;

  @NonNull
  public final TextView tvShare2;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTimeLength;

  /**
   * vAudioWave and vBlock are plain View fields, so no cast is applied and any view class under
   * their ids passes.
   */
  @NonNull
  public final View vAudioWave;

  @NonNull
  public final View vBlock;

  private ActivityTaskDetailEvaluatedBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLike2, @NonNull ImageView btnPlay, @NonNull Button btnShare2,
      @NonNull ConstraintLayout evaluatedBottom, @NonNull Group groupAudio,
      @NonNull Group groupEvaluationInfo, @NonNull ImageView imgTeacherAvatar,
      @NonNull SeekBar seekBar, @NonNull TextView tvEvaluationTime, @NonNull TextView tvLikeAmount2,
      @NonNull TextView tvShare2, @NonNull TextView tvTeacherName, @NonNull TextView tvTimeLength,
      @NonNull View vAudioWave, @NonNull View vBlock) {
    this.rootView = rootView;
    this.btnLike2 = btnLike2;
    this.btnPlay = btnPlay;
    this.btnShare2 = btnShare2;
    this.evaluatedBottom = evaluatedBottom;
    this.groupAudio = groupAudio;
    this.groupEvaluationInfo = groupEvaluationInfo;
    this.imgTeacherAvatar = imgTeacherAvatar;
    this.seekBar = seekBar;
    this.tvEvaluationTime = tvEvaluationTime;
    this.tvLikeAmount2 = tvLikeAmount2;
    this.tvShare2 = tvShare2;
    this.tvTeacherName = tvTeacherName;
    this.tvTimeLength = tvTimeLength;
    this.vAudioWave = vAudioWave;
    this.vBlock = vBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given parent layout
   * parameters.
   */
  @NonNull
  public static ActivityTaskDetailEvaluatedBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailEvaluatedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens below only when asked, which keeps the
    // result the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_task_detail_evaluated_bottom, parent, false);
    // parent is nullable in the signature, but here it is dereferenced, so attachToParent true
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailEvaluatedBottomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. The first null jumps past the return with id still set to
    // that view, so only the earliest missing id is reported even if several are absent.
    missingId: {
      id = R.id.btnLike2;
      Button btnLike2 = (Button) rootView.findViewById(id);
      if (btnLike2 == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = (ImageView) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnShare2;
      Button btnShare2 = (Button) rootView.findViewById(id);
      if (btnShare2 == null) {
        break missingId;
      }

      // Sits between lookups but needs no null check; if the root is not a ConstraintLayout this
      // cast throws before the remaining ids are checked.
      ConstraintLayout evaluatedBottom = (ConstraintLayout) rootView;

      id = R.id.groupAudio;
      Group groupAudio = (Group) rootView.findViewById(id);
      if (groupAudio == null) {
        break missingId;
      }

      id = R.id.groupEvaluationInfo;
      Group groupEvaluationInfo = (Group) rootView.findViewById(id);
      if (groupEvaluationInfo == null) {
        break missingId;
      }

      id = R.id.imgTeacherAvatar;
      ImageView imgTeacherAvatar = (ImageView) rootView.findViewById(id);
      if (imgTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvEvaluationTime;
      TextView tvEvaluationTime = (TextView) rootView.findViewById(id);
      if (tvEvaluationTime == null) {
        break missingId;
      }

      id = R.id.tvLikeAmount2;
      TextView tvLikeAmount2 = (TextView) rootView.findViewById(id);
      if (tvLikeAmount2 == null) {
        break missingId;
      }

      id = R.id.tvShare2;
      TextView tvShare2 = (TextView) rootView.findViewById(id);
      if (tvShare2 == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = (TextView) rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTimeLength;
      TextView tvTimeLength = (TextView) rootView.findViewById(id);
      if (tvTimeLength == null) {
        break missingId;
      }

      id = R.id.vAudioWave;
      View vAudioWave = rootView.findViewById(id);
      if (vAudioWave == null) {
        break missingId;
      }

      id = R.id.vBlock;
      View vBlock = rootView.findViewById(id);
      if (vBlock == null) {
        break missingId;
      }

      // The root is cast again for the private rootView, so rootView and evaluatedBottom refer to
      // one object.
      return new ActivityTaskDetailEvaluatedBottomBinding((ConstraintLayout) rootView, btnLike2,
          btnPlay, btnShare2, evaluatedBottom, groupAudio, groupEvaluationInfo, imgTeacherAvatar,
          seekBar, tvEvaluationTime, tvLikeAmount2, tvShare2, tvTeacherName, tvTimeLength,
          vAudioWave, vBlock);
    }
    // Converts the failing numeric id into its resource name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
