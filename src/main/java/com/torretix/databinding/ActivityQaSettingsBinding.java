/*
 * Binds the activity_qa_settings layout, a LinearLayout root with five buttons, three text inputs
 * and three text views, to typed final fields so callers can wire clicks and read or show the
 * entered values. inflate delegates to bind, which resolves the eleven ids in the order written
 * and throws a NullPointerException naming the first id that finds no view. The private
 * constructor runs only after every lookup has succeeded, so no field is ever null.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityQaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBeta;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCustom;

  @NonNull
  public final Button btnProd;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final EditText etApi;

  @NonNull
  public final EditText etHxApi;

  @NonNull
  public final EditText etXcx;

  @NonNull
  public final TextView tvHostApi;

  @NonNull
  public final TextView tvHostHxApi;

  @NonNull
  public final TextView tvHostXcx;

  private ActivityQaSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBeta,
      @NonNull Button btnConfirm, @NonNull Button btnCustom, @NonNull Button btnProd,
      @NonNull Button btnTest, @NonNull EditText etApi, @NonNull EditText etHxApi,
      @NonNull EditText etXcx, @NonNull TextView tvHostApi, @NonNull TextView tvHostHxApi,
      @NonNull TextView tvHostXcx) {
    this.rootView = rootView;
    this.btnBeta = btnBeta;
    this.btnConfirm = btnConfirm;
    this.btnCustom = btnCustom;
    this.btnProd = btnProd;
    this.btnTest = btnTest;
    this.etApi = etApi;
    this.etHxApi = etHxApi;
    this.etXcx = etXcx;
    this.tvHostApi = tvHostApi;
    this.tvHostHxApi = tvHostHxApi;
    this.tvHostXcx = tvHostXcx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element produce no LayoutParams, and the
    // root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so the returned view is the LinearLayout
    // root rather than parent; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_qa_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all eleven ids; if every id is present but the root is
   * not a LinearLayout, the cast at the return throws ClassCastException.
   */
  @NonNull
  public static ActivityQaSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnBeta;
      Button btnBeta = rootView.findViewById(id);
      if (btnBeta == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      Button btnCustom = rootView.findViewById(id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnProd;
      Button btnProd = rootView.findViewById(id);
      if (btnProd == null) {
        break missingId;
      }

      id = R.id.btnTest;
      Button btnTest = rootView.findViewById(id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.etApi;
      EditText etApi = rootView.findViewById(id);
      if (etApi == null) {
        break missingId;
      }

      id = R.id.etHxApi;
      EditText etHxApi = rootView.findViewById(id);
      if (etHxApi == null) {
        break missingId;
      }

      id = R.id.etXcx;
      EditText etXcx = rootView.findViewById(id);
      if (etXcx == null) {
        break missingId;
      }

      id = R.id.tvHostApi;
      TextView tvHostApi = rootView.findViewById(id);
      if (tvHostApi == null) {
        break missingId;
      }

      id = R.id.tvHostHxApi;
      TextView tvHostHxApi = rootView.findViewById(id);
      if (tvHostHxApi == null) {
        break missingId;
      }

      id = R.id.tvHostXcx;
      TextView tvHostXcx = rootView.findViewById(id);
      if (tvHostXcx == null) {
        break missingId;
      }

      // This is reached only when none of the eleven lookups returned null.
      return new ActivityQaSettingsBinding((LinearLayout) rootView, btnBeta, btnConfirm, btnCustom,
          btnProd, btnTest, etApi, etHxApi, etXcx, tvHostApi, tvHostHxApi, tvHostXcx);
    }
    // For example, a layout lacking etXcx passes the lookups from btnBeta through etHxApi, leaves
    // the block with id equal to R.id.etXcx, and throws with that id's resource name appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
