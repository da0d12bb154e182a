/*
 * Holds typed references into the item_experienced_section layout: a clock-in Button, a plain View
 * named line, and a title TextView under a ConstraintLayout root. Callers create it with inflate
 * or wrap an existing view with bind. bind looks each child up in a fixed order and either returns
 * a complete instance or throws, so a constructed binding never has a null field.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemExperiencedSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClockIn;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  private ItemExperiencedSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClockIn, @NonNull View line, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClockIn = btnClockIn;
    this.line = line;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExperiencedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExperiencedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_experienced_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExperiencedSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClockIn;
      Button btnClockIn = (Button) rootView.findViewById(id);
      if (btnClockIn == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a plain View, so no cast is needed and any view type with this ID is
      // accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The ID here is tv_title in underscore form, while the field is tvTitle. The exception
      // would report tv_title if it is missing.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExperiencedSectionBinding((ConstraintLayout) rootView, btnClockIn, line,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
