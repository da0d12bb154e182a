/*
 * Declares the data-binding base for the practice course header: final fields for its fifteen
 * views, plus the bindable view model that drives them. A subclass passes the views to the
 * protected constructor and implements setViewmodel, which stores the model and schedules a
 * rebind. The static inflate and bind overloads all route to ViewDataBinding with this layout's
 * id. The overloads without a component argument fill in DataBindingUtil's default component.
 * getViewmodel returns whatever the subclass setter last stored, or null before any call.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.R;
import com.torretix.page.study.legacy.PracticeCourseViewModel;
import com.torretix.page.study.legacy.view.CountDownLinearLayout;

/**
 * A view binding class for the layout "view_practive_course_head.xml".
 */
public abstract class ViewPractiveCourseHeadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView  back;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides all of them.
     */
    @NonNull
    public final Group groupVip;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivIsVip;

    @NonNull
    public final Group layoutCountdown;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvExpiredTime;

    @NonNull
    public final TextView tvIntroduction;

    @NonNull
    public final TextView tvIsExpired;

    @NonNull
    public final TextView tvLessonCount;

    @NonNull
    public final TextView tvPeopleNum;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVipExpired;

    @NonNull
    public final CountDownLinearLayout viewCountdown;

    @NonNull
    public final View viewLine;

    /**
     * Written by the subclass setter and read during binding; protected so the subclass can reach
     * it directly.
     */
    @Bindable
    protected PracticeCourseViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the binding tracks;
   * ViewPractiveCourseHeadBindingImpl passes 4, one per LiveData it observes.
   */
  protected ViewPractiveCourseHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView back, @NonNull Group groupVip, @NonNull ImageView ivCover,
      @NonNull ImageView ivIsVip, @NonNull Group layoutCountdown, @NonNull TextView tvAction,
      @NonNull TextView tvExpiredTime, @NonNull TextView tvIntroduction,
      @NonNull TextView tvIsExpired, @NonNull TextView tvLessonCount,
      @NonNull TextView tvPeopleNum, @NonNull TextView tvTitle, @NonNull TextView tvVipExpired,
      @NonNull CountDownLinearLayout viewCountdown, @NonNull View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.groupVip = groupVip;
    this.ivCover = ivCover;
    this.ivIsVip = ivIsVip;
    this.layoutCountdown = layoutCountdown;
    this.tvAction = tvAction;
    this.tvExpiredTime = tvExpiredTime;
    this.tvIntroduction = tvIntroduction;
    this.tvIsExpired = tvIsExpired;
    this.tvLessonCount = tvLessonCount;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTitle = tvTitle;
    this.tvVipExpired = tvVipExpired;
    this.viewCountdown = viewCountdown;
    this.viewLine = viewLine;
  }

  public abstract void setViewmodel(@Nullable PracticeCourseViewModel viewmodel);

  @Nullable
  public PracticeCourseViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates without a parent, so the root is left unattached.
   */
  @NonNull
  public static ViewPractiveCourseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPractiveCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPractiveCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout and creates the matching binding through the given
    // component; the type argument fixes the returned type.
    return ViewDataBinding.<ViewPractiveCourseHeadBinding>inflateInternal(inflater, R.layout.view_practive_course_head, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ViewPractiveCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToParent false, so the root stands alone and no parent
    // layout parameters are applied.
    return ViewDataBinding.<ViewPractiveCourseHeadBinding>inflateInternal(inflater, R.layout.view_practive_course_head, null, false, component);
  }

  @NonNull
  public static ViewPractiveCourseHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPractiveCourseHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id: the binding made for view_practive_course_head is of this
    // type.
    return (ViewPractiveCourseHeadBinding)bind(component, view, R.layout.view_practive_course_head);
  }
}
