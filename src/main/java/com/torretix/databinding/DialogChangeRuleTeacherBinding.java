/*
 * Binds the dialog_change_rule_teacher layout to fourteen typed child views: a button, two images,
 * five LinearLayouts and six text views, all under a ConstraintLayout root. The inflate overloads
 * build the view tree and hand it to bind. bind resolves every child by id in a fixed order and
 * fails as a whole if any one is absent. The result is an immutable holder whose public final
 * fields give callers direct access to each child, and whose getRoot returns the top view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogChangeRuleTeacherBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgreeChange;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivInfo;

  /**
   * llDesc and the numbered llEva1 to llEva4 containers are LinearLayouts, so code using them can
   * add or toggle children as groups. The binding itself only stores the references.
   */
  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LinearLayout llEva1;

  @NonNull
  public final LinearLayout llEva2;

  @NonNull
  public final LinearLayout llEva3;

  @NonNull
  public final LinearLayout llEva4;

  /**
   * tvDesc1 to tvDesc3 are separate fields with no array or list tying them together. Code that
   * treats them as a series must name each one.
   */
  @NonNull
  public final AppCompatTextView tvDesc1;

  @NonNull
  public final AppCompatTextView tvDesc2;

  @NonNull
  public final AppCompatTextView tvDesc3;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRejectChange;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private DialogChangeRuleTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgreeChange, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivInfo, @NonNull LinearLayout llDesc,
      @NonNull LinearLayout llEva1, @NonNull LinearLayout llEva2, @NonNull LinearLayout llEva3,
      @NonNull LinearLayout llEva4, @NonNull AppCompatTextView tvDesc1,
      @NonNull AppCompatTextView tvDesc2, @NonNull AppCompatTextView tvDesc3,
      @NonNull AppCompatTextView tvHelp, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRejectChange) {
    this.rootView = rootView;
    this.btnAgreeChange = btnAgreeChange;
    this.ivAvatar = ivAvatar;
    this.ivInfo = ivInfo;
    this.llDesc = llDesc;
    this.llEva1 = llEva1;
    this.llEva2 = llEva2;
    this.llEva3 = llEva3;
    this.llEva4 = llEva4;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvHelp = tvHelp;
    this.tvName = tvName;
    this.tvRejectChange = tvRejectChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeRuleTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeRuleTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches manually afterwards, so root is always the
    // layout's own view. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_change_rule_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeRuleTeacherBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it holds exactly the id that was not
    // found.
    int id;
    // Breaking out on the first null skips every later lookup. For example, if llEva3 is absent,
    // btnAgreeChange through llEva2 are found and then discarded, and the error names llEva3 even
    // if tvHelp is missing too.
    missingId: {
      id = R.id.btnAgreeChange;
      AppCompatButton btnAgreeChange = (AppCompatButton) rootView.findViewById(id);
      if (btnAgreeChange == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Several ids use underscores while the field uses camel case: ivInfo maps to iv_info and
      // tvDesc1 to tv_desc1, but tvDesc2 and tvDesc3 keep their camel-case ids. Renaming an id in
      // the layout means changing the matching line here.
      id = R.id.iv_info;
      AppCompatImageView ivInfo = (AppCompatImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llDesc;
      LinearLayout llDesc = (LinearLayout) rootView.findViewById(id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.llEva1;
      LinearLayout llEva1 = (LinearLayout) rootView.findViewById(id);
      if (llEva1 == null) {
        break missingId;
      }

      id = R.id.llEva2;
      LinearLayout llEva2 = (LinearLayout) rootView.findViewById(id);
      if (llEva2 == null) {
        break missingId;
      }

      id = R.id.llEva3;
      LinearLayout llEva3 = (LinearLayout) rootView.findViewById(id);
      if (llEva3 == null) {
        break missingId;
      }

      id = R.id.llEva4;
      LinearLayout llEva4 = (LinearLayout) rootView.findViewById(id);
      if (llEva4 == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      AppCompatTextView tvDesc1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      AppCompatTextView tvDesc2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      AppCompatTextView tvDesc3 = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = (AppCompatTextView) rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRejectChange;
      AppCompatTextView tvRejectChange = (AppCompatTextView) rootView.findViewById(id);
      if (tvRejectChange == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new DialogChangeRuleTeacherBinding((ConstraintLayout) rootView, btnAgreeChange,
          ivAvatar, ivInfo, llDesc, llEva1, llEva2, llEva3, llEva4, tvDesc1, tvDesc2, tvDesc3,
          tvHelp, tvName, tvRejectChange);
    }
    // Converts the numeric id into its "package:id/name" resource name, so the exception text
    // names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
