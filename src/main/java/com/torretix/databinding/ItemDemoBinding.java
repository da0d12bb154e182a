/*
 * Gives typed access to the item_demo layout, a FrameLayout root and the tv_word TextView inside
 * it. The single-argument inflate delegates with no parent, so the root's own layout attributes
 * get no params from a container until it is added to one.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemDemoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvWord;

  private ItemDemoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the labeled block has a single exit. When tv_word is absent,
      // id is its ID and the exception names it.
      id = R.id.tv_word;
      TextView tvWord = (TextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // rootView must be the FrameLayout from item_demo, since getRoot returns it with that type.
      return new ItemDemoBinding((FrameLayout) rootView, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
