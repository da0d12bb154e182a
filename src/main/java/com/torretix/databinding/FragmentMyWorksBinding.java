/*
 * Binds R.layout.fragment_my_works, a FrameLayout root holding the FrameLayout container, the
 * ImageView imgEmptyStatus and the XRecyclerView rvMyWorks. inflate creates the layout and defers
 * to bind. bind checks each child in order and throws a NullPointerException naming the first
 * absent ID.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;

public final class FragmentMyWorksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up with com.mobile.auth.R.id.container rather than this app's R, so the view in this
   * layout must carry that resource ID.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgEmptyStatus;

  @NonNull
  public final XRecyclerView rvMyWorks;

  private FragmentMyWorksBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imgEmptyStatus, @NonNull XRecyclerView rvMyWorks) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmptyStatus = imgEmptyStatus;
    this.rvMyWorks = rvMyWorks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the layout's own root
    // is what bind receives.
    View root = inflater.inflate(R.layout.fragment_my_works, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWorksBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id holds the container ID from the com.mobile.auth package, so a missing container is
      // reported under that package's resource name.
      id = com.mobile.auth.R.id.container;
      FrameLayout container = rootView.findViewById(com.mobile.auth.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgEmptyStatus;
      ImageView imgEmptyStatus = rootView.findViewById(R.id.imgEmptyStatus);
      if (imgEmptyStatus == null) {
        break missingId;
      }

      id = R.id.rvMyWorks;
      XRecyclerView rvMyWorks = rootView.findViewById(R.id.rvMyWorks);
      if (rvMyWorks == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups. A root of another type
      // therefore fails with ClassCastException only once every child was found.
      return new FragmentMyWorksBinding((FrameLayout) rootView, container, imgEmptyStatus,
          rvMyWorks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
