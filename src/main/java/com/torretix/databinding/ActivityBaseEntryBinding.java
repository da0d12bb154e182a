/*
 * Binds the activity_base_entry layout: a save button, an entries container, a toolbar and the
 * root view. bind finds the three children by id and reuses the root for the root field without a
 * lookup. It throws naming the first id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityBaseEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout entriesContainer;

  /**
   * This is the same object as rootView, so root and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityBaseEntryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull LinearLayout entriesContainer, @NonNull ConstraintLayout root,
      @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.entriesContainer = entriesContainer;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the parent's layout params apply.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.entries_container;
      LinearLayout entriesContainer = rootView.findViewById(id);
      if (entriesContainer == null) {
        break missingId;
      }

      // The root view itself carries the "root" id
      ConstraintLayout root = (ConstraintLayout) rootView;

      // If this lookup fails, id holds R.id.toolbar, not the entries_container id from the step
      // before.
      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast cannot fail here, because the assignment to root already made the same cast.
      return new ActivityBaseEntryBinding((ConstraintLayout) rootView, btnSave, entriesContainer,
          root, toolbar);
    }
    // Reached only through a break. A missing button, for example, gives a message ending in
    // id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
