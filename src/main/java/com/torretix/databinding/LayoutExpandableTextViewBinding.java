/*
 * Binds the content and expand text views of layout_expandable_text_view so other code can reach
 * both through one object. inflate puts the layout's children into the given parent and then binds
 * against that parent, which therefore becomes the root. bind looks up content before expand and
 * throws with the resource name of the first id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class LayoutExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView expand;

  private LayoutExpandableTextViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView content, @NonNull AppCompatTextView expand) {
    this.rootView = rootView;
    this.content = content;
    this.expand = expand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated children and is then the view that bind
    // searches and getRoot returns.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_expandable_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is taken from com.mobile.auth.R and not from com.torretix.R, so the view must
      // carry that class's id to be found.
      id = com.mobile.auth.R.id.content;
      AppCompatTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Unlike content, this id comes from com.torretix.R.
      id = R.id.expand;
      AppCompatTextView expand = rootView.findViewById(id);
      if (expand == null) {
        break missingId;
      }

      return new LayoutExpandableTextViewBinding(rootView, content, expand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
