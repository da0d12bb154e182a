/*
 * Binds the view_text_box layout as contents of an existing parent rather than as a standalone
 * tree. inflate adds the layout's views straight into parent and then binds parent itself, so
 * getRoot returns the caller's container. bind looks up seven children in a fixed order and throws
 * on the first one absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class ViewTextBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View rootFg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View tvContentFg;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View vContentBg;

  @NonNull
  public final ImageView vLock;

  private ViewTextBoxBinding(@NonNull View rootView, @NonNull View rootFg,
      @NonNull TextView tvContent, @NonNull View tvContentFg, @NonNull TextView tvLabel,
      @NonNull TextView tvTag, @NonNull View vContentBg, @NonNull ImageView vLock) {
    this.rootView = rootView;
    this.rootFg = rootFg;
    this.tvContent = tvContent;
    this.tvContentFg = tvContentFg;
    this.tvLabel = tvLabel;
    this.tvTag = tvTag;
    this.vContentBg = vContentBg;
    this.vLock = vLock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException carrying the message parent, before the
    // inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent.
    // That is why bind receives parent and not this call's return value.
    inflater.inflate(R.layout.view_text_box, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTextBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run rootFg, tvContent, tvContentFg, tvLabel, tvTag, vContentBg, vLock, and id tracks
    // the current one. If rootFg and tvContent exist but tvContentFg does not, the message names
    // tvContentFg and the last four are never searched.
    missingId: {
      id = R.id.rootFg;
      View rootFg = rootView.findViewById(id);
      if (rootFg == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentFg;
      View tvContentFg = rootView.findViewById(id);
      if (tvContentFg == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.vContentBg;
      View vContentBg = rootView.findViewById(id);
      if (vContentBg == null) {
        break missingId;
      }

      id = R.id.vLock;
      ImageView vLock = rootView.findViewById(id);
      if (vLock == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so bind accepts any container whose descendants
      // carry these seven IDs.
      return new ViewTextBoxBinding(rootView, rootFg, tvContent, tvContentFg, tvLabel, tvTag,
          vContentBg, vLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
