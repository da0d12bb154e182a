package com.torretix.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torretix.page.study.legacy.LessonDetailViewModel;

/**
 * Gives access to the viewmodel variable of activity_course_detail. The layout binds no
 * expression; LessonDetailActivity observes the view model itself.
 */
public abstract class ActivityCourseDetailBinding extends ViewDataBinding {
  @Bindable
  protected LessonDetailViewModel mViewmodel;

  protected ActivityCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable LessonDetailViewModel viewmodel);

  @Nullable
  public LessonDetailViewModel getViewmodel() {
    return mViewmodel;
  }
}
