/*
 * Binds the course introduction layout, whose root is a RelativeLayout, to three typed fields: a
 * list, a toolbar and tvBuy. The inflate overloads build the tree and call bind. bind returns a
 * binding only when all three IDs are found under the root.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityCourseIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvBuy;

  private ActivityCourseIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView list, @NonNull CommonToolbar toolbar, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given root and its descendants. A root that is not a RelativeLayout
   * makes the cast in the return throw ClassCastException.
   */
  @NonNull
  public static ActivityCourseIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order list, toolbar, tv_buy. id always holds the ID of the lookup
    // that broke out of the block.
    missingId: {
      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      return new ActivityCourseIntroductionBinding((RelativeLayout) rootView, list, toolbar,
          tvBuy);
    }
    // The exception names only the first missing entry. If list and tv_buy are both absent, only
    // list is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
