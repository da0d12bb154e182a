/*
 * Binds the customer service layout, whose root is a ConstraintLayout, to nine typed fields. These
 * are two buttons, two linear layouts, a RecyclerView, a toolbar, two text views and a plain View.
 * Both inflate overloads lead into bind, which finds every view by ID before building the binding,
 * so no field is ever null. A missing ID ends the lookups early with a NullPointerException that
 * names it.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final CommonToolbar tbCustomer;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any kind of view carrying the viewBottomBg ID satisfies the lookup.
   */
  @NonNull
  public final View viewBottomBg;

  private ActivityCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFeedback, @NonNull Button btnSign, @NonNull LinearLayout llCustomer,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvList,
      @NonNull CommonToolbar tbCustomer, @NonNull TextView tvPhone, @NonNull TextView tvTime,
      @NonNull View viewBottomBg) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnSign = btnSign;
    this.llCustomer = llCustomer;
    this.llEmpty = llEmpty;
    this.rvList = rvList;
    this.tbCustomer = tbCustomer;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and the caller adds getRoot() itself. With true,
   * parent is required, since addView is called on it.
   */
  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id before it looks up the view, so a break out of this block leaves id on
    // the view that was not found. Lookups after that point are skipped.
    missingId: {
      id = R.id.btn_feedback;
      Button btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      Button btnSign = rootView.findViewById(id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.llCustomer;
      LinearLayout llCustomer = rootView.findViewById(id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tb_customer;
      CommonToolbar tbCustomer = rootView.findViewById(id);
      if (tbCustomer == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewBottomBg;
      View viewBottomBg = rootView.findViewById(id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Otherwise it throws
      // ClassCastException, even though all nine views were found.
      return new ActivityCustomerServiceBinding((ConstraintLayout) rootView, btnFeedback, btnSign,
          llCustomer, llEmpty, rvList, tbCustomer, tvPhone, tvTime, viewBottomBg);
    }
    // The message names the entry, e.g. "com.torretix:id/tvPhone" if that view is absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
