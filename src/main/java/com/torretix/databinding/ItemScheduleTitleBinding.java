/*
 * Binds the item_schedule_title layout, a RelativeLayout root with a plain View named flag and a
 * title TextView. inflate builds the tree, and bind resolves both children by ID, failing with the
 * name of the first one missing.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemScheduleTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View flag;

  @NonNull
  public final TextView title;

  private ItemScheduleTitleBinding(@NonNull RelativeLayout rootView, @NonNull View flag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.flag = flag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flag;
      // flag is typed only as View, so any widget carrying this ID satisfies the lookup.
      View flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both children are non-null at this point, so only the root's type can still fail, through
      // the RelativeLayout cast.
      return new ItemScheduleTitleBinding((RelativeLayout) rootView, flag, title);
    }
    // The resource name comes from the root's Resources, turning the int in id into a readable
    // identifier for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
