/*
 * Holds typed references to the activity_schedule layout, whose LinearLayout root is also exposed
 * as container. bind looks up the remaining ids in field order and throws on the first one it
 * cannot find. Otherwise the private constructor stores each view in a final field.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar2;

public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contact;

  /**
   * Same object as rootView. bind assigns it without a lookup, so it can never be the missing
   * view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonToolbar2 scheduleToolBar;

  private ActivityScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView contact,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull CommonToolbar2 scheduleToolBar) {
    this.rootView = rootView;
    this.contact = contact;
    this.container = container;
    this.recyclerView = recyclerView;
    this.scheduleToolBar = scheduleToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating, so bind always receives the layout root.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only contact, recycler_view and schedule_toolBar are searched for. A root that is not a
   * LinearLayout fails the cast at container, after contact is found and before recycler_view is
   * looked up.
   */
  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact;
      TextView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      // The root view itself is the container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.schedule_toolBar;
      CommonToolbar2 scheduleToolBar = rootView.findViewById(id);
      if (scheduleToolBar == null) {
        break missingId;
      }

      return new ActivityScheduleBinding((LinearLayout) rootView, contact, container, recyclerView,
          scheduleToolBar);
    }
    // id holds whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
