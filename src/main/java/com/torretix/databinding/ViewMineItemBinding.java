/*
 * Wraps the view_mine_item layout, whose root is a LinearLayout, and exposes an icon, two
 * TextViews, two FrameLayouts, an inner LinearLayout and a plain View. Both inflate overloads
 * create the layout and pass its root to bind. bind finds the seven children in field order and
 * then builds the binding. A missing child causes a NullPointerException naming its resource id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ViewMineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final FrameLayout vBottom;

  @NonNull
  public final LinearLayout vContent;

  @NonNull
  public final View vDot;

  @NonNull
  public final FrameLayout vTop;

  /**
   * text1 and text2 share a type, as do vBottom and vTop; swapping either pair of arguments would
   * still compile but bind the wrong view.
   */
  private ViewMineItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull FrameLayout vBottom,
      @NonNull LinearLayout vContent, @NonNull View vDot, @NonNull FrameLayout vTop) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
    this.vBottom = vBottom;
    this.vContent = vContent;
    this.vDot = vDot;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is returned and can be cast in bind;
    // addView then attaches it if requested.
    View root = inflater.inflate(R.layout.view_mine_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon id is taken from androidx.media.R rather than the app's R, so the layout's
      // ImageView must carry that id.
      id = androidx.media.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // text_1 comes from the app's R, while text2 comes from androidx.media.R; the two text ids
      // are resolved through different R classes.
      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = androidx.media.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      FrameLayout vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout vContent = rootView.findViewById(id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = rootView.findViewById(id);
      if (vDot == null) {
        break missingId;
      }

      // vTop is the last lookup, so the constructor is reached only once all seven views have been
      // found.
      id = R.id.v_top;
      FrameLayout vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException.
      return new ViewMineItemBinding((LinearLayout) rootView, icon, text1, text2, vBottom, vContent,
          vDot, vTop);
    }
    // id still holds the first failed lookup, and getResourceName turns it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
