/*
 * Binds the chapter_dialog layout to typed fields for a chapter tab layout, a ViewPager2 and a
 * text view. Three children are found by id, while bgChapter is the root itself, so getRoot and
 * bgChapter return the same ConstraintLayout. inflate hands the tree to bind, which throws a
 * NullPointerException naming the first missing id.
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
import com.torretix.page.course.component.ChapterTabLayout;

public final class ChapterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allChapter;

  /**
   * Same object as rootView; bind assigns it from the root without an id lookup.
   */
  @NonNull
  public final ConstraintLayout bgChapter;

  @NonNull
  public final ChapterTabLayout chapterTabLayout;

  @NonNull
  public final ViewPager2 vpChapterContent;

  private ChapterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allChapter,
      @NonNull ConstraintLayout bgChapter, @NonNull ChapterTabLayout chapterTabLayout,
      @NonNull ViewPager2 vpChapterContent) {
    this.rootView = rootView;
    this.allChapter = allChapter;
    this.bgChapter = bgChapter;
    this.chapterTabLayout = chapterTabLayout;
    this.vpChapterContent = vpChapterContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ChapterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chapter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allChapter;
      TextView allChapter = rootView.findViewById(id);
      if (allChapter == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is reused; this step cannot fail on a
      // missing id, but it throws ClassCastException if the root is not a ConstraintLayout, before
      // the remaining lookups run.
      ConstraintLayout bgChapter = (ConstraintLayout) rootView;

      id = R.id.chapterTabLayout;
      ChapterTabLayout chapterTabLayout = rootView.findViewById(id);
      if (chapterTabLayout == null) {
        break missingId;
      }

      id = R.id.vpChapterContent;
      ViewPager2 vpChapterContent = rootView.findViewById(id);
      if (vpChapterContent == null) {
        break missingId;
      }

      return new ChapterDialogBinding((ConstraintLayout) rootView, allChapter, bgChapter,
          chapterTabLayout, vpChapterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
