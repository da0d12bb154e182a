/*
 * Binds the activity_calendar layout, rooted in a LinearLayout, to ten typed views: two image
 * buttons, a CalendarView, two images, a toolbar and four text views. inflate builds the tree and
 * passes it to bind. bind looks the views up by id in field order and either returns a complete
 * binding or throws naming the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.course.component.CalendarView;
import com.torretix.widget.CommonToolbar;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  /**
   * CalendarView is the type imported from the course component package, not the platform widget.
   * A view of another class with this id fails the assignment in bind.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView imgKeepingSignIn;

  @NonNull
  public final ImageView imgSubmitAmount;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvKeepingSignInDays;

  @NonNull
  public final TextView tvSubmitAmount;

  @NonNull
  public final TextView tvTime;

  private ActivityCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnLeft,
      @NonNull ImageButton btnRight, @NonNull CalendarView calendarView,
      @NonNull ImageView imgKeepingSignIn, @NonNull ImageView imgSubmitAmount,
      @NonNull CommonToolbar toolbar, @NonNull TextView tvBanner,
      @NonNull TextView tvKeepingSignInDays, @NonNull TextView tvSubmitAmount,
      @NonNull TextView tvTime) {
    // The fields are final and set only here, and the private constructor leaves bind as the only
    // way to build a binding.
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.calendarView = calendarView;
    this.imgKeepingSignIn = imgKeepingSignIn;
    this.imgSubmitAmount = imgSubmitAmount;
    this.toolbar = toolbar;
    this.tvBanner = tvBanner;
    this.tvKeepingSignInDays = tvKeepingSignInDays;
    this.tvSubmitAmount = tvSubmitAmount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when asked, so the parent supplies layout
    // params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each check breaks out with id left at the view that was not found, so the single throw below
    // can report any of the ten.
    missingId: {
      id = R.id.btn_left;
      ImageButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.imgKeepingSignIn;
      ImageView imgKeepingSignIn = rootView.findViewById(id);
      if (imgKeepingSignIn == null) {
        break missingId;
      }

      id = R.id.imgSubmitAmount;
      ImageView imgSubmitAmount = rootView.findViewById(id);
      if (imgSubmitAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBanner;
      TextView tvBanner = rootView.findViewById(id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvKeepingSignInDays;
      TextView tvKeepingSignInDays = rootView.findViewById(id);
      if (tvKeepingSignInDays == null) {
        break missingId;
      }

      id = R.id.tvSubmitAmount;
      TextView tvSubmitAmount = rootView.findViewById(id);
      if (tvSubmitAmount == null) {
        break missingId;
      }

      // This is the last lookup; a layout missing only tv_time passes nine checks before failing
      // here.
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout root has that type; otherwise ClassCastException
      // is thrown.
      return new ActivityCalendarBinding((LinearLayout) rootView, btnLeft, btnRight, calendarView,
          imgKeepingSignIn, imgSubmitAmount, toolbar, tvBanner, tvKeepingSignInDays,
          tvSubmitAmount, tvTime);
    }
    // getResourceName renders the id as package:id/name, so the message ends in, for example,
    // id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
