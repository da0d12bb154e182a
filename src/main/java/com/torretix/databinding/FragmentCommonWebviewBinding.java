/*
 * Wraps an inflated fragment_common_webview tree and holds typed references to its
 * ConstraintLayout root and five child views, so callers use fields instead of repeated lookups.
 * Both inflate overloads end in bind, and bind can also be called on a tree that is already
 * inflated. The private constructor is reached only from bind, and every field is final, so an
 * instance reflects the tree as it was when bind ran.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.webview.NestedScrollingWebView;
import com.torretix.widget.CommonToolbar2;

public final class FragmentCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind casts the root into this field, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final CommonToolbar2 toolbar;

  @NonNull
  public final ImageView vClose;

  @NonNull
  public final SwipeRefreshLayout vRefresh;

  @NonNull
  public final NestedScrollingWebView webview;

  private FragmentCommonWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull CommonToolbar2 toolbar, @NonNull ImageView vClose,
      @NonNull SwipeRefreshLayout vRefresh, @NonNull NestedScrollingWebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.vClose = vClose;
    this.vRefresh = vRefresh;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, so passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the identifier that was not found. Only a complete set of views reaches the return.
    missingId: {
      // Throws ClassCastException before any child lookup if the given root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      // findViewById searches the whole subtree. A view that has this id but a different class
      // throws ClassCastException at the assignment.
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vClose;
      ImageView vClose = rootView.findViewById(id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      SwipeRefreshLayout vRefresh = rootView.findViewById(id);
      if (vRefresh == null) {
        break missingId;
      }

      id = R.id.webview;
      NestedScrollingWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentCommonWebviewBinding((ConstraintLayout) rootView, container, progressBar,
          toolbar, vClose, vRefresh, webview);
    }
    // This yields a name such as "com.torretix:id/webview" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
