/*
 * Resolves data-binding layouts to their binding classes. getDataBinder picks the class from the
 * layout id and checks the root view's tag, and getLayoutId maps a tag back to an id.
 * collectDependencies adds the library's own mapper so the framework resolves that mapper's
 * layouts as well.
 */
package com.torretix;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torretix.databinding.ActivityCourseDetailBindingImpl;
import com.torretix.databinding.ActivityPractiveCourseBindingImpl;
import com.torretix.databinding.ViewPractiveCourseHeadBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class. A layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The id alone is not enough: the root's tag must also match, or a known layout breaks out of
    // the switch to the exception below.
    Object tag = view.getTag();
    switch (layoutId) {
      case R.layout.activity_course_detail:
        if ("layout/activity_course_detail_0".equals(tag)) {
          return new ActivityCourseDetailBindingImpl(component, view);
        }
        break;
      case R.layout.activity_practive_course:
        if ("layout/activity_practive_course_0".equals(tag)) {
          return new ActivityPractiveCourseBindingImpl(component, view);
        }
        break;
      case R.layout.view_practive_course_head:
        if ("layout/view_practive_course_head_0".equals(tag)) {
          return new ViewPractiveCourseHeadBindingImpl(component, view);
        }
        break;
      default:
        // Unknown ids give null rather than an exception.
        return null;
    }
    throw new IllegalArgumentException("The tag of the layout's root is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no data-binding layout has a <merge> root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Switching a String on null would throw NullPointerException, so null becomes an empty
    // string, which matches no case and returns 0.
    switch (tag == null ? "" : tag) {
      case "layout/activity_course_detail_0":
        return R.layout.activity_course_detail;
      case "layout/activity_practive_course_0":
        return R.layout.activity_practive_course;
      case "layout/view_practive_course_head_0":
        return R.layout.view_practive_course_head;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here, and every other id gives null.
    return localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
