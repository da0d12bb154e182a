/*
 * Binds a small layout with a ConstraintLayout root and one text view. inflate builds
 * R.layout.activity_personal_home_works_header and passes it to bind, which finds the text view by
 * id. If the text view is absent, bind throws NullPointerException naming R.id.tvWorks; otherwise
 * it wraps both views.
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

public final class ActivityPersonalHomeWorksHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWorks;

  private ActivityPersonalHomeWorksHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvWorks) {
    this.rootView = rootView;
    this.tvWorks = tvWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomeWorksHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the header comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomeWorksHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_personal_home_works_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomeWorksHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvWorks;
      TextView tvWorks = rootView.findViewById(id);
      if (tvWorks == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPersonalHomeWorksHeaderBinding((ConstraintLayout) rootView, tvWorks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
