/*
 * Holds typed references to the activity_how_to_study layout, whose root is a LinearLayout. bind
 * looks up three ids in order: recyclerView, sign_up and toolbar. It also exposes the root a
 * second time as the public field root, taken by a cast rather than a lookup.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar2;

public final class ActivityHowToStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field refers to the same LinearLayout as rootView. bind sets it by casting, so it can
   * never be the missing view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView signUp;

  @NonNull
  public final CommonToolbar2 toolbar;

  private ActivityHowToStudyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout root,
      @NonNull AppCompatTextView signUp, @NonNull CommonToolbar2 toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.root = root;
    this.signUp = signUp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowToStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind gets the inflated root itself. Attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_how_to_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowToStudyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout. It runs
      // between the lookups, so a missing recyclerView is reported first.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sign_up;
      AppCompatTextView signUp = rootView.findViewById(id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the private root and once as the
      // public root field.
      return new ActivityHowToStudyBinding((LinearLayout) rootView, recyclerView, root, signUp,
          toolbar);
    }
    // id still holds sign_up or toolbar, whichever lookup broke out. That name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
