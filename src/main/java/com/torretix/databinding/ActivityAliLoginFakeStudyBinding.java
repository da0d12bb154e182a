/*
 * Binds the activity_ali_login_fake_study layout to twelve typed child views plus its
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id in declaration order, stops at the first one that is absent, and throws an exception
 * naming its resource. The public fields are final and set once in the private constructor, so a
 * binding either holds all twelve views or is never created.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torretix.R;

public final class ActivityAliLoginFakeStudyBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animGuidePalm;

  /**
   * A ConstraintLayout Group draws nothing itself; it controls the visibility of the views it
   * references.
   */
  @NonNull
  public final Group groupFakeAddTeacher;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivFakeCourse;

  @NonNull
  public final AppCompatImageView ivFakeCourse1;

  @NonNull
  public final AppCompatImageView ivFakeCourse2;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Space spaceHelpGuide;

  @NonNull
  public final AppCompatTextView tvChooseCourse;

  @NonNull
  public final AppCompatTextView tvFakeCourseBtn;

  @NonNull
  public final AppCompatTextView tvMyCourse;

  private ActivityAliLoginFakeStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animGuidePalm, @NonNull Group groupFakeAddTeacher,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivFakeCourse,
      @NonNull AppCompatImageView ivFakeCourse1, @NonNull AppCompatImageView ivFakeCourse2,
      @NonNull LinearLayout llTitle, @NonNull BottomNavigationView navigation,
      @NonNull Space spaceHelpGuide, @NonNull AppCompatTextView tvChooseCourse,
      @NonNull AppCompatTextView tvFakeCourseBtn, @NonNull AppCompatTextView tvMyCourse) {
    // Every view is stored exactly as given. The constructor is private, so only bind creates
    // instances.
    this.rootView = rootView;
    this.animGuidePalm = animGuidePalm;
    this.groupFakeAddTeacher = groupFakeAddTeacher;
    this.ivCover = ivCover;
    this.ivFakeCourse = ivFakeCourse;
    this.ivFakeCourse1 = ivFakeCourse1;
    this.ivFakeCourse2 = ivFakeCourse2;
    this.llTitle = llTitle;
    this.navigation = navigation;
    this.spaceHelpGuide = spaceHelpGuide;
    this.tvChooseCourse = tvChooseCourse;
    this.tvFakeCourseBtn = tvFakeCourseBtn;
    this.tvMyCourse = tvMyCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliLoginFakeStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliLoginFakeStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. Adding it afterwards avoids a double attach,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ali_login_fake_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliLoginFakeStudyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, and the
    // code after the block turns it into the message.
    missingId: {
      id = R.id.anim_guide_palm;
      // findViewById searches the whole tree under the root. A view with this id but of a
      // different class throws ClassCastException at the assignment.
      LottieAnimationView animGuidePalm = rootView.findViewById(id);
      if (animGuidePalm == null) {
        break missingId;
      }

      id = R.id.group_fake_add_teacher;
      Group groupFakeAddTeacher = rootView.findViewById(id);
      if (groupFakeAddTeacher == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFakeCourse;
      AppCompatImageView ivFakeCourse = rootView.findViewById(id);
      if (ivFakeCourse == null) {
        break missingId;
      }

      id = R.id.ivFakeCourse1;
      AppCompatImageView ivFakeCourse1 = rootView.findViewById(id);
      if (ivFakeCourse1 == null) {
        break missingId;
      }

      id = R.id.ivFakeCourse2;
      AppCompatImageView ivFakeCourse2 = rootView.findViewById(id);
      if (ivFakeCourse2 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.spaceHelpGuide;
      Space spaceHelpGuide = rootView.findViewById(id);
      if (spaceHelpGuide == null) {
        break missingId;
      }

      id = R.id.tvChooseCourse;
      AppCompatTextView tvChooseCourse = rootView.findViewById(id);
      if (tvChooseCourse == null) {
        break missingId;
      }

      id = R.id.tvFakeCourseBtn;
      AppCompatTextView tvFakeCourseBtn = rootView.findViewById(id);
      if (tvFakeCourseBtn == null) {
        break missingId;
      }

      id = R.id.tvMyCourse;
      AppCompatTextView tvMyCourse = rootView.findViewById(id);
      if (tvMyCourse == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeed. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAliLoginFakeStudyBinding((ConstraintLayout) rootView, animGuidePalm,
          groupFakeAddTeacher, ivCover, ivFakeCourse, ivFakeCourse1, ivFakeCourse2, llTitle,
          navigation, spaceHelpGuide, tvChooseCourse, tvFakeCourseBtn, tvMyCourse);
    }
    // For example, a layout lacking tvMyCourse passes the eleven earlier lookups and then produces
    // a message ending in id/tvMyCourse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
