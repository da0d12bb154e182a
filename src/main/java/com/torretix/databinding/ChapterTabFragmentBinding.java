/*
 * Binds the chapter_tab_fragment layout to seven typed child views, among them a header
 * ConstraintLayout, a RecyclerView and a background view. The two inflate overloads produce the
 * tree and pass it to bind, which looks up each child under the root in a fixed order. The private
 * constructor runs only when all seven are found, so every public field is non-null for the life
 * of the binding. The root is held privately and returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ChapterTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chapterHeadDesc;

  @NonNull
  public final ImageView chapterTextCover;

  /**
   * Nested ConstraintLayout, separate from the root; both have the same type, so only the id tells
   * them apart.
   */
  @NonNull
  public final ConstraintLayout clChapterHead;

  @NonNull
  public final ImageView ivChapterHeadExpand;

  /**
   * Found by id like the others; bind sets no adapter or layout manager, so the caller must set
   * them.
   */
  @NonNull
  public final RecyclerView rvChapterLesson;

  @NonNull
  public final View tabBgView;

  @NonNull
  public final TextView tvChapterHead;

  /**
   * Private; called only from bind after every lookup has succeeded.
   */
  private ChapterTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterHeadDesc, @NonNull ImageView chapterTextCover,
      @NonNull ConstraintLayout clChapterHead, @NonNull ImageView ivChapterHeadExpand,
      @NonNull RecyclerView rvChapterLesson, @NonNull View tabBgView,
      @NonNull TextView tvChapterHead) {
    this.rootView = rootView;
    this.chapterHeadDesc = chapterHeadDesc;
    this.chapterTextCover = chapterTextCover;
    this.clChapterHead = clChapterHead;
    this.ivChapterHeadExpand = ivChapterHeadExpand;
    this.rvChapterLesson = rvChapterLesson;
    this.tabBgView = tabBgView;
    this.tvChapterHead = tvChapterHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent, if given, for the root's layout params without attaching it; addView attaches
   * the root afterwards, and only when attachToParent asks for it.
   */
  @NonNull
  public static ChapterTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chapter_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the view that was absent.
    missingId: {
      id = R.id.chapterHeadDesc;
      TextView chapterHeadDesc = rootView.findViewById(id);
      if (chapterHeadDesc == null) {
        break missingId;
      }

      id = R.id.chapterTextCover;
      ImageView chapterTextCover = rootView.findViewById(id);
      if (chapterTextCover == null) {
        break missingId;
      }

      id = R.id.clChapterHead;
      ConstraintLayout clChapterHead = rootView.findViewById(id);
      if (clChapterHead == null) {
        break missingId;
      }

      id = R.id.ivChapterHeadExpand;
      ImageView ivChapterHeadExpand = rootView.findViewById(id);
      if (ivChapterHeadExpand == null) {
        break missingId;
      }

      id = R.id.rvChapterLesson;
      RecyclerView rvChapterLesson = rootView.findViewById(id);
      if (rvChapterLesson == null) {
        break missingId;
      }

      id = R.id.tabBgView;
      View tabBgView = rootView.findViewById(id);
      if (tabBgView == null) {
        break missingId;
      }

      id = R.id.tvChapterHead;
      TextView tvChapterHead = rootView.findViewById(id);
      if (tvChapterHead == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ChapterTabFragmentBinding((ConstraintLayout) rootView, chapterHeadDesc,
          chapterTextCover, clChapterHead, ivChapterHeadExpand, rvChapterLesson, tabBgView,
          tvChapterHead);
    }
    // Converts the id into its resource name, so the message reads Missing required view with ID:
    // <package>:id/tvChapterHead when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
