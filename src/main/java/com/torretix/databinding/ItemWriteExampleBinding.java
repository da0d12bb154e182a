/*
 * Gives typed access to the two views of item_write_example, a text view and an image view, found
 * under the root passed to bind. inflate adds the layout's children into the given parent and
 * binds against that parent, so getRoot returns the parent itself. bind checks example_content
 * first, then example_type, and throws naming the first id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class ItemWriteExampleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView exampleContent;

  @NonNull
  public final AppCompatImageView exampleType;

  private ItemWriteExampleBinding(@NonNull View rootView,
      @NonNull AppCompatTextView exampleContent, @NonNull AppCompatImageView exampleType) {
    this.rootView = rootView;
    this.exampleContent = exampleContent;
    this.exampleType = exampleType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteExampleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_write_example, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemWriteExampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.example_content;
      AppCompatTextView exampleContent = rootView.findViewById(id);
      if (exampleContent == null) {
        break missingId;
      }

      id = R.id.example_type;
      AppCompatImageView exampleType = rootView.findViewById(id);
      if (exampleType == null) {
        break missingId;
      }

      return new ItemWriteExampleBinding(rootView, exampleContent, exampleType);
    }
    // Reached only from a break, so id is the first one whose lookup returned null; its resource
    // name makes the message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
