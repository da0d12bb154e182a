/*
 * Binds the common_tab_item layout, a ConstraintLayout root holding one TextView, so a tab item
 * can be inflated and its label reached as a field. Both inflate overloads end in bind, which
 * throws naming tv_common_tab_item if that view is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class CommonTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCommonTabItem;

  private CommonTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCommonTabItem) {
    this.rootView = rootView;
    this.tvCommonTabItem = tvCommonTabItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until the caller adds the root to a container.
   */
  @NonNull
  public static CommonTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_common_tab_item;
      TextView tvCommonTabItem = rootView.findViewById(id);
      if (tvCommonTabItem == null) {
        break missingId;
      }

      // Only one lookup comes before this, so apart from a missing label the other failure here is
      // a root that is not a ConstraintLayout.
      return new CommonTabItemBinding((ConstraintLayout) rootView, tvCommonTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
