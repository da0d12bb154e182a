/*
 * Binds the item_schedule_desc layout, whose root is itself an ExpandableTextView, so desc and the
 * root are the same object. inflate builds the view, and bind wraps it without any ID lookup.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.ExpandableTextView;

public final class ItemScheduleDescBinding implements ViewBinding {
  @NonNull
  private final ExpandableTextView rootView;

  @NonNull
  public final ExpandableTextView desc;

  private ItemScheduleDescBinding(@NonNull ExpandableTextView rootView,
      @NonNull ExpandableTextView desc) {
    this.rootView = rootView;
    this.desc = desc;
  }

  @Override
  @NonNull
  public ExpandableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_schedule_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDescBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A root of any other type
    // fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ExpandableTextView desc = (ExpandableTextView) rootView;

    return new ItemScheduleDescBinding((ExpandableTextView) rootView, desc);
  }
}
