/*
 * Binds the dialog_common_tip layout, a title, a description, a positive button and a negative
 * text view under a ConstraintLayout root, to typed fields. Inflation goes through either inflate
 * overload into bind. bind looks up the four children by id and either returns a fully filled,
 * immutable holder or throws naming the first missing view.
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

public final class DialogCommonTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * The negative action is an AppCompatTextView, not a button like btnPositive, so button-specific
   * styling does not apply to it.
   */
  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogCommonTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPositive, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.tvDesc = tvDesc;
    this.tvNegative = tvNegative;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own view, then attaches manually when
    // asked. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_common_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the failure path can report which view was absent.
    int id;
    // Any null lookup jumps past the return to the error path. The lookups run in the order
    // btnPositive, tv_desc, tvNegative, tvTitle, which decides which id is reported first.
    missingId: {
      id = R.id.btnPositive;
      AppCompatButton btnPositive = (AppCompatButton) rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // The field tvDesc is bound from the underscore id tv_desc, unlike the camel-case ids around
      // it.
      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      AppCompatTextView tvNegative = (AppCompatTextView) rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommonTipBinding((ConstraintLayout) rootView, btnPositive, tvDesc, tvNegative,
          tvTitle);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/tvTitle" when only
    // tvTitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
