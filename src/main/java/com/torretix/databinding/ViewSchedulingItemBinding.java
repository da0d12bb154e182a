/*
 * Binds the scheduling item layout's SwitchCompat sw and TextView tv to final fields of one
 * holder. inflate adds the layout into the given parent and binds from that parent, which becomes
 * the root. bind looks up sw, then tv, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

/**
 * A view binding class for the layout "view_scheduling_item.xml".
 */
public final class ViewSchedulingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat sw;

  @NonNull
  public final TextView tv;

  private ViewSchedulingItemBinding(@NonNull View rootView, @NonNull SwitchCompat sw,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.sw = sw;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchedulingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, since parent is both the attach point and the root that bind
    // searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_scheduling_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSchedulingItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so a break can report which view was missing.
    int id;
    missingId: {
      id = R.id.sw;
      SwitchCompat sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new ViewSchedulingItemBinding(rootView, sw, tv);
    }
    // Reached only by a break; id is still the failed lookup, for example R.id.tv when sw was
    // found but tv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
