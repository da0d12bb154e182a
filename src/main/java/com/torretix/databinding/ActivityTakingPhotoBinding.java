/*
 * Wraps the inflated photo-taking layout so callers reach its close, hint and take buttons, the
 * camera preview surface, the HUD overlay, the hint views and the content group through typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and passes it to bind. bind finds each required child by id, casts it, and gives up at
 * the first one that is absent. A tree inflated elsewhere can go straight to bind. The resulting
 * object holds final references, and getRoot returns the root those views live under.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.task.legacy.upload.taking.HUDCanvasView;

public final class ActivityTakingPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnHint;

  @NonNull
  public final Button btnTake;

  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final HUDCanvasView frameHUD;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView imgHint1;

  @NonNull
  public final ImageView imgHint2;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind takes it from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ConstraintLayout vHint;

  /**
   * Declared as plain View, so bind accepts a view of any class under this id without a cast.
   */
  @NonNull
  public final View vTop;

  private ActivityTakingPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnHint, @NonNull Button btnTake, @NonNull SurfaceView cameraPreview,
      @NonNull HUDCanvasView frameHUD, @NonNull Group groupContent, @NonNull ImageView imgHint1,
      @NonNull ImageView imgHint2, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvHint, @NonNull ConstraintLayout vHint, @NonNull View vTop) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHint = btnHint;
    this.btnTake = btnTake;
    this.cameraPreview = cameraPreview;
    this.frameHUD = frameHUD;
    this.groupContent = groupContent;
    this.imgHint1 = imgHint1;
    this.imgHint2 = imgHint2;
    this.rootContainer = rootContainer;
    this.tvHint = tvHint;
    this.vHint = vHint;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityTakingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, so the parent only supplies layout
   * parameters and the root is added by hand afterwards. Calling this with attachToParent true and
   * a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityTakingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_taking_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakingPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break leaves id holding the first
    // missing view in check order. For example, if btnHint and tvHint are both absent, the error
    // names btnHint. A view of the wrong class under a listed id throws ClassCastException at its
    // cast instead.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnHint;
      Button btnHint = (Button) rootView.findViewById(id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.btnTake;
      Button btnTake = (Button) rootView.findViewById(id);
      if (btnTake == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      SurfaceView cameraPreview = (SurfaceView) rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.frameHUD;
      HUDCanvasView frameHUD = (HUDCanvasView) rootView.findViewById(id);
      if (frameHUD == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group groupContent = (Group) rootView.findViewById(id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.imgHint1;
      ImageView imgHint1 = (ImageView) rootView.findViewById(id);
      if (imgHint1 == null) {
        break missingId;
      }

      id = R.id.imgHint2;
      ImageView imgHint2 = (ImageView) rootView.findViewById(id);
      if (imgHint2 == null) {
        break missingId;
      }

      // No lookup or null check is done here: the root must itself be a ConstraintLayout, or this
      // cast throws ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvHint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.vHint;
      ConstraintLayout vHint = (ConstraintLayout) rootView.findViewById(id);
      if (vHint == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      return new ActivityTakingPhotoBinding((ConstraintLayout) rootView, btnClose, btnHint, btnTake,
          cameraPreview, frameHUD, groupContent, imgHint1, imgHint2, rootContainer, tvHint, vHint,
          vTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
