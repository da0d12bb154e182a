/*
 * Binds the dialog_change_rule_success layout to five typed child views plus the root: both
 * inflate overloads create the view and pass it to bind, and bind looks up each child by id before
 * building the holder. All fields are final and are set once in the private constructor. A binding
 * therefore exists only when every child was found. Callers reach the top-level view through
 * getRoot.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogChangeRuleSuccessBinding implements ViewBinding {
  /**
   * The inflated layout's own top view. It is kept private and returned by getRoot, so the
   * binding's root and the ViewBinding root are always the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnKnow;

  @NonNull
  public final AppCompatImageView ivSuccess;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final AppCompatTextView tvSuccessDesc;

  @NonNull
  public final AppCompatTextView tvSuccessTip;

  private DialogChangeRuleSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnKnow, @NonNull AppCompatImageView ivSuccess,
      @NonNull AppCompatTextView tvSuccess, @NonNull AppCompatTextView tvSuccessDesc,
      @NonNull AppCompatTextView tvSuccessTip) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.ivSuccess = ivSuccess;
    this.tvSuccess = tvSuccess;
    this.tvSuccessDesc = tvSuccessDesc;
    this.tvSuccessTip = tvSuccessTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeRuleSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeRuleSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach. Here parent only
    // supplies layout params, and the view is added below, so root stays the layout's own view
    // rather than the parent that an attaching inflate would return. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_change_rule_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeRuleSuccessBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched for, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // The first lookup that returns null breaks out of this block, and the return inside runs only
    // if all five succeed. The lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.btnKnow;
      AppCompatButton btnKnow = (AppCompatButton) rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      AppCompatImageView ivSuccess = (AppCompatImageView) rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      AppCompatTextView tvSuccess = (AppCompatTextView) rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Field names do not always follow the id spelling: tvSuccessDesc comes from
      // tv_success_desc, while tvSuccess comes from tvSuccess.
      id = R.id.tv_success_desc;
      AppCompatTextView tvSuccessDesc = (AppCompatTextView) rootView.findViewById(id);
      if (tvSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tv_success_tip;
      AppCompatTextView tvSuccessTip = (AppCompatTextView) rootView.findViewById(id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // throws ClassCastException instead of the missing-view error.
      return new DialogChangeRuleSuccessBinding((ConstraintLayout) rootView, btnKnow, ivSuccess,
          tvSuccess, tvSuccessDesc, tvSuccessTip);
    }
    // getResourceName returns the full "package:id/entry" form. For example, a missing ivSuccess
    // produces "Missing required view with ID: <package>:id/ivSuccess".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
