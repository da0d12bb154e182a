/*
 * Gives typed access to the views of the fragment_task_details_evaluated_piece layout so callers
 * skip their own lookups. An instance comes either from inflate, which builds the layout and
 * passes the new root to bind, or from bind called directly on an already inflated root. bind
 * resolves fourteen child views by id, and the private constructor only stores what bind found, so
 * all public fields are non-null once an instance exists. The root must be a ConstraintLayout, and
 * blockEvaluated is that same root object rather than a separate child.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentTaskDetailsEvaluatedPieceBinding implements ViewBinding {
  /**
   * Root of the bound layout; it is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind stores the cast root here instead of searching for a child, so
   * changes made through this field affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout blockEvaluated;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final Button btnShare;

  /**
   * A ConstraintLayout Group; setting its visibility changes the visibility of the views it
   * references.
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
  public final TextView tvLikeAmount;

  @NonNull
  public final TextView tvShare2;

  @NonNull
  public final AppCompatTextView tvTeacherName;

  @NonNull
  public final TextView tvTimeLength;

  @NonNull
  public final View vAudioWave;

  @NonNull
  public final View vBlock;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so the arguments arrive
   * checked and are stored as given.
   */
  private FragmentTaskDetailsEvaluatedPieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockEvaluated, @NonNull Button btnLike, @NonNull ImageView btnPlay,
      @NonNull Button btnShare, @NonNull Group groupAudio, @NonNull Group groupEvaluationInfo,
      @NonNull ImageView imgTeacherAvatar, @NonNull SeekBar seekBar,
      @NonNull TextView tvEvaluationTime, @NonNull TextView tvLikeAmount,
      @NonNull TextView tvShare2, @NonNull AppCompatTextView tvTeacherName,
      @NonNull TextView tvTimeLength, @NonNull View vAudioWave, @NonNull View vBlock) {
    this.rootView = rootView;
    this.blockEvaluated = blockEvaluated;
    this.btnLike = btnLike;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.groupAudio = groupAudio;
    this.groupEvaluationInfo = groupEvaluationInfo;
    this.imgTeacherAvatar = imgTeacherAvatar;
    this.seekBar = seekBar;
    this.tvEvaluationTime = tvEvaluationTime;
    this.tvLikeAmount = tvLikeAmount;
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
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentTaskDetailsEvaluatedPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailsEvaluatedPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller asked for attachment, so the inflater returns the
    // layout's own root rather than the parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_task_details_evaluated_piece, parent, false);
    // Attachment is done by hand after inflation, so when attachToParent is true, parent must be
    // non-null or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailsEvaluatedPieceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before any
      // lookup runs.
      ConstraintLayout blockEvaluated = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first null, so if btnLike and vBlock are
      // both absent, only btnLike is reported.
      id = R.id.btnLike;
      Button btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.groupAudio;
      Group groupAudio = rootView.findViewById(id);
      if (groupAudio == null) {
        break missingId;
      }

      id = R.id.groupEvaluationInfo;
      Group groupEvaluationInfo = rootView.findViewById(id);
      if (groupEvaluationInfo == null) {
        break missingId;
      }

      id = R.id.imgTeacherAvatar;
      ImageView imgTeacherAvatar = rootView.findViewById(id);
      if (imgTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvEvaluationTime;
      TextView tvEvaluationTime = rootView.findViewById(id);
      if (tvEvaluationTime == null) {
        break missingId;
      }

      id = R.id.tvLikeAmount;
      TextView tvLikeAmount = rootView.findViewById(id);
      if (tvLikeAmount == null) {
        break missingId;
      }

      id = R.id.tvShare2;
      TextView tvShare2 = rootView.findViewById(id);
      if (tvShare2 == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      AppCompatTextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTimeLength;
      TextView tvTimeLength = rootView.findViewById(id);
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

      // Reached only when all fourteen lookups succeeded; the root is passed twice, as rootView
      // and as blockEvaluated.
      return new FragmentTaskDetailsEvaluatedPieceBinding((ConstraintLayout) rootView,
          blockEvaluated, btnLike, btnPlay, btnShare, groupAudio, groupEvaluationInfo,
          imgTeacherAvatar, seekBar, tvEvaluationTime, tvLikeAmount, tvShare2, tvTeacherName,
          tvTimeLength, vAudioWave, vBlock);
    }
    // Reached only through a break, so id still holds the failed lookup's id; getResourceName
    // turns it into a name of the form package:id/btnPlay for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
