/*
 * Declares the data-binding contract for the practice course screen: the view fields the layout
 * exposes, the bound view model slot, and static factories that inflate or bind the layout. The
 * class is abstract. ViewDataBinding.inflateInternal or bind chooses the concrete binding from the
 * layout id, and that binding implements setViewmodel to schedule a rebind. Factories without a
 * component argument pass DataBindingUtil's default component, so each pair of overloads funnels
 * into the deprecated overload that takes a component.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.R;
import com.torretix.page.study.legacy.PracticeCourseViewModel;
import com.torretix.page.study.legacy.view.CountDownLinearLayout;

public abstract class ActivityPractiveCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final Group groupVip;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivImmediateUpdate;

  @NonNull
  public final ImageView ivIsVip;

  @NonNull
  public final ConstraintLayout layoutBottom;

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
  public final TextView tvPercent;

  @NonNull
  public final TextView tvRemainEvaluateCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipExpired;

  @NonNull
  public final CountDownLinearLayout viewCountdown;

  @NonNull
  public final View viewLine;

  /**
   * The concrete binding pass reads this model. The concrete setViewmodel writes it and also marks
   * the bindings dirty; a plain assignment changes no view until something else triggers a rebind.
   */
  @Bindable
  protected PracticeCourseViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete binding tracks.
   * The views arrive already located, so this constructor only stores them.
   */
  protected ActivityPractiveCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ExpandableListView expandableListView, Group groupVip, ImageView ivCover,
      ImageView ivImmediateUpdate, ImageView ivIsVip, ConstraintLayout layoutBottom,
      Group layoutCountdown, TextView tvAction, TextView tvExpiredTime, TextView tvIntroduction,
      TextView tvIsExpired, TextView tvLessonCount, TextView tvPeopleNum, TextView tvPercent,
      TextView tvRemainEvaluateCount, TextView tvTitle, TextView tvVipExpired,
      CountDownLinearLayout viewCountdown, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.expandableListView = expandableListView;
    this.groupVip = groupVip;
    this.ivCover = ivCover;
    this.ivImmediateUpdate = ivImmediateUpdate;
    this.ivIsVip = ivIsVip;
    this.layoutBottom = layoutBottom;
    this.layoutCountdown = layoutCountdown;
    this.tvAction = tvAction;
    this.tvExpiredTime = tvExpiredTime;
    this.tvIntroduction = tvIntroduction;
    this.tvIsExpired = tvIsExpired;
    this.tvLessonCount = tvLessonCount;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPercent = tvPercent;
    this.tvRemainEvaluateCount = tvRemainEvaluateCount;
    this.tvTitle = tvTitle;
    this.tvVipExpired = tvVipExpired;
    this.viewCountdown = viewCountdown;
    this.viewLine = viewLine;
  }

  /**
   * The concrete implementation stores the model and requests a rebind. Null is accepted: that
   * pass then writes null texts and hides the type-dependent sections.
   */
  public abstract void setViewmodel(@Nullable PracticeCourseViewModel viewmodel);

  @Nullable
  public PracticeCourseViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityPractiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPractiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and creates the binding for the resulting
    // root. With attachToRoot true, the root is added to the given parent.
    return ViewDataBinding.<ActivityPractiveCourseBinding>inflateInternal(inflater, R.layout.activity_practive_course, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPractiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the returned root is not attached and must be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPractiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPractiveCourseBinding>inflateInternal(inflater, R.layout.activity_practive_course, null, false, component);
  }

  public static ActivityPractiveCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPractiveCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the concrete binding for this layout id over the given root view and casts it to
    // this abstract type, so the view is expected to be the root of this layout.
    return (ActivityPractiveCourseBinding)bind(component, view, R.layout.activity_practive_course);
  }
}
