/*
 * Gives typed access to the views of the fragment_yet_another_neterror layout. inflate builds the
 * layout and passes its root to bind, which finds four views by id and constructs the binding only
 * when all of them exist. Unlike the bindings whose root is also a public field, this one keeps
 * the root only in the private field returned by getRoot.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentYetAnotherNeterrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  private FragmentYetAnotherNeterrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv1, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYetAnotherNeterrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYetAnotherNeterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_yet_another_neterror, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYetAnotherNeterrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // No cast precedes the lookups, so they all run before the root type is checked; a root that
      // is not a ConstraintLayout fails only at the constructor call, with ClassCastException.
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      // Lookups stop at the first null: with tv1 and tv3 both absent, only tv1 is named.
      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeeded.
      return new FragmentYetAnotherNeterrorBinding((ConstraintLayout) rootView, iv1, tv1, tv2, tv3);
    }
    // id holds the failed lookup's id, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
