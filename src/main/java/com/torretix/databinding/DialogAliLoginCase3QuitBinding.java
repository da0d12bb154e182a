/*
 * Binds the dialog_ali_login_case3_quit layout to a button and two text views on a
 * ConstraintLayout root. Callers inflate through one of the two overloads or pass an existing tree
 * to bind. bind checks btn_add_teacher, then tv_not_add, then tv_title, and builds the binding
 * only when all three exist. A missing view ends in a NullPointerException carrying that view's
 * resource name.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogAliLoginCase3QuitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddTeacher;

  @NonNull
  public final AppCompatTextView tvNotAdd;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAliLoginCase3QuitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddTeacher, @NonNull AppCompatTextView tvNotAdd,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAddTeacher = btnAddTeacher;
    this.tvNotAdd = tvNotAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAliLoginCase3QuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and added by hand, so in both cases the binding's
   * root is the inflated ConstraintLayout and not the parent.
   */
  @NonNull
  public static DialogAliLoginCase3QuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ali_login_case3_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAliLoginCase3QuitBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and lands on the error path with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.btn_add_teacher;
      AppCompatButton btnAddTeacher = rootView.findViewById(id);
      if (btnAddTeacher == null) {
        break missingId;
      }

      id = R.id.tv_not_add;
      AppCompatTextView tvNotAdd = rootView.findViewById(id);
      if (tvNotAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root last; a root of another type throws ClassCastException after the three
      // lookups pass.
      return new DialogAliLoginCase3QuitBinding((ConstraintLayout) rootView, btnAddTeacher,
          tvNotAdd, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
