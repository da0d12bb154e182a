/*
 * Binds the picture layout's two image views, ivDelete and ivImage, to final fields of one holder.
 * inflate adds the layout into the given parent and binds from that parent, which becomes the
 * root. bind looks up both ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

/**
 * A view binding class for the layout "view_picture.xml".
 */
public final class ViewPictureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivImage;

  private ViewPictureBinding(@NonNull View rootView, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, which bind then searches; parent itself is the root
    // of the binding.
    inflater.inflate(R.layout.view_picture, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPictureBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the failed lookup and skips the return; for
    // example, a missing ivImage reaches the throw with id equal to R.id.ivImage.
    missingId: {
      id = R.id.ivDelete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      return new ViewPictureBinding(rootView, ivDelete, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
