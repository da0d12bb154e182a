/*
 * Binds the item_credential layout, whose CardView root holds a single CertificateImageView, into
 * a typed holder. Both inflate overloads inflate the layout and hand the root to bind, which looks
 * up the image by ID and throws if it is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import hx.infrastructure.android.widget.CertificateImageView;

public final class ItemCredentialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CertificateImageView ivCredentials;

  private ItemCredentialBinding(@NonNull CardView rootView,
      @NonNull CertificateImageView ivCredentials) {
    this.rootView = rootView;
    this.ivCredentials = ivCredentials;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCredentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCredentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by addView afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_credential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCredentialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_credentials;
      CertificateImageView ivCredentials = (CertificateImageView) rootView.findViewById(id);
      if (ivCredentials == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView, so a view of another type passed to bind
      // fails with ClassCastException.
      return new ItemCredentialBinding((CardView) rootView, ivCredentials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
