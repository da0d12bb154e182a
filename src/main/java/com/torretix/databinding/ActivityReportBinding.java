/*
 * Holds typed references to the views of the activity_report layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the inflate methods or pass
 * an already inflated root to bind. Both paths end in bind, which looks up every required id and
 * then hands the found views to the private constructor. After that the object only exposes final
 * fields, so it stays tied to the one view tree it was built from.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;
import com.torretix.widget.PictureView;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ConstraintLayout layoutImageArray;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvContentDesc;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final PictureView viewPictureOne;

  @NonNull
  public final PictureView viewPictureThree;

  @NonNull
  public final PictureView viewPictureTwo;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments are
   * null.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etContent, @NonNull ConstraintLayout layoutImageArray,
      @NonNull LinearLayout llContent, @NonNull CommonToolbar toolbar,
      @NonNull TextView tvAddImage, @NonNull TextView tvContentDesc, @NonNull TextView tvInputCount,
      @NonNull PictureView viewPictureOne, @NonNull PictureView viewPictureThree,
      @NonNull PictureView viewPictureTwo) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.layoutImageArray = layoutImageArray;
    this.llContent = llContent;
    this.toolbar = toolbar;
    this.tvAddImage = tvAddImage;
    this.tvContentDesc = tvContentDesc;
    this.tvInputCount = tvInputCount;
    this.viewPictureOne = viewPictureOne;
    this.viewPictureThree = viewPictureThree;
    this.viewPictureTwo = viewPictureTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no layout params from a container, and nothing
    // attaches it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards, so bind receives the layout's
   * own top view rather than parent. Parent is still passed so that its layout params apply. When
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in alphabetical order of the field names. The first
   * id not found ends the search, so only that one is reported even when several are missing.
   * rootView must be a ConstraintLayout, since the return casts it to one.
   */
  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layoutImageArray;
      ConstraintLayout layoutImageArray = rootView.findViewById(id);
      if (layoutImageArray == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddImage;
      TextView tvAddImage = rootView.findViewById(id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tvContentDesc;
      TextView tvContentDesc = rootView.findViewById(id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.tvInputCount;
      TextView tvInputCount = rootView.findViewById(id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.viewPictureOne;
      PictureView viewPictureOne = rootView.findViewById(id);
      if (viewPictureOne == null) {
        break missingId;
      }

      id = R.id.viewPictureThree;
      PictureView viewPictureThree = rootView.findViewById(id);
      if (viewPictureThree == null) {
        break missingId;
      }

      id = R.id.viewPictureTwo;
      PictureView viewPictureTwo = rootView.findViewById(id);
      if (viewPictureTwo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityReportBinding((ConstraintLayout) rootView, btnSubmit, etContent,
          layoutImageArray, llContent, toolbar, tvAddImage, tvContentDesc, tvInputCount,
          viewPictureOne, viewPictureThree, viewPictureTwo);
    }
    // For example, if btnSubmit is found but etContent is not, id is R.id.etContent and its full
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
