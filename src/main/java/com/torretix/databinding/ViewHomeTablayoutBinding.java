/*
 * Binds the single TabLayout from view_home_tablayout. inflate adds the layout's views directly
 * into the given parent and then binds from that parent. As a result, parent itself becomes the
 * binding's root, not a newly created view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.torretix.R;

import java.util.Objects;

public final class ViewHomeTablayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout tb;

  private ViewHomeTablayoutBinding(@NonNull View rootView, @NonNull TabLayout tb) {
    this.rootView = rootView;
    this.tb = tb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the two-argument inflate attaches to it and bind then searches
    // it; a null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_home_tablayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeTablayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole subtree of rootView, which here includes children parent
      // already had before inflation.
      id = R.id.tb;
      TabLayout tb = rootView.findViewById(id);
      if (tb == null) {
        break missingId;
      }

      return new ViewHomeTablayoutBinding(rootView, tb);
    }
    // Only the single id tb can be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
