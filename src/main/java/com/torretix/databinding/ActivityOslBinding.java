/*
 * Binds a LinearLayout root, a toolbar and a text view. The container field is not looked up: bind
 * casts the root itself to LinearLayout, so container and the view returned by getRoot are the
 * same object. inflate builds R.layout.activity_osl and passes it to bind, and a missing toolbar
 * or content view raises NullPointerException naming its id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar2;

public final class ActivityOslBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CommonToolbar2 toolbar;

  @NonNull
  public final TextView tvContent;

  private ActivityOslBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CommonToolbar2 toolbar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_osl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOslBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container, so this view needs no id check. A root that is not a
      // LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      // id is first set here, before any break can happen, so the failure path always has a value
      // to report.
      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityOslBinding((LinearLayout) rootView, container, toolbar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
