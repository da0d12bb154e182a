/*
 * Binds the chapter_detail layout, which has a ConstraintLayout root, to five typed fields, among
 * them the custom TextBoxView. inflate always goes through bind, and bind either returns a fully
 * populated instance or throws, so no field is ever left null. Lookups run in a fixed order, and
 * the first id that is not found is the one named in the error.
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

import com.torretix.R;
import com.torretix.page.study.TextBoxView;

public final class ChapterDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView chapterLesson;

  @NonNull
  public final TextView chapterLessonDesc;

  @NonNull
  public final TextBoxView chapterTextBox;

  @NonNull
  public final ImageView ivChapterLesson;

  private ChapterDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView chapterLesson, @NonNull TextView chapterLessonDesc,
      @NonNull TextBoxView chapterTextBox, @NonNull ImageView ivChapterLesson) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.chapterLesson = chapterLesson;
    this.chapterLessonDesc = chapterLessonDesc;
    this.chapterTextBox = chapterTextBox;
    this.ivChapterLesson = ivChapterLesson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is non-null it supplies layout
   * params for the root even if the root is not attached.
   */
  @NonNull
  public static ChapterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chapter_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterDetailBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order, so when several are absent only the first of bgView,
    // chapterLesson, chapterLessonDesc, chapterTextBox and ivChapterLesson is reported.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.chapterLesson;
      TextView chapterLesson = rootView.findViewById(id);
      if (chapterLesson == null) {
        break missingId;
      }

      id = R.id.chapterLessonDesc;
      TextView chapterLessonDesc = rootView.findViewById(id);
      if (chapterLessonDesc == null) {
        break missingId;
      }

      id = R.id.chapterTextBox;
      // The assignment from findViewById casts to TextBoxView, so a view of another class with
      // this id throws ClassCastException instead of taking the missing-view path.
      TextBoxView chapterTextBox = rootView.findViewById(id);
      if (chapterTextBox == null) {
        break missingId;
      }

      id = R.id.ivChapterLesson;
      ImageView ivChapterLesson = rootView.findViewById(id);
      if (ivChapterLesson == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed.
      return new ChapterDetailBinding((ConstraintLayout) rootView, bgView, chapterLesson,
          chapterLessonDesc, chapterTextBox, ivChapterLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
