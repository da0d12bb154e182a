/*
 * Gives typed, final access to the twenty-five required views of the edit-experience-course-info
 * layout, whose root is a ScrollView. inflate builds the tree from
 * R.layout.activity_edit_experience_course_info and hands the root to bind. bind looks up each
 * view by ID in declaration order. The private constructor is called only after every lookup
 * succeeds, so callers never see a partly filled binding. The first ID that cannot be found
 * becomes the subject of a NullPointerException, and the views after it are not searched.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityEditExperienceCourseInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView etAge;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlAge;

  @NonNull
  public final RelativeLayout rlGrade;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvGradeTip;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvMen;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWomen;

  /**
   * These five plain View fields match any view type at their IDs.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  /**
   * The constructor is reachable only from bind, which has checked every one of its twenty-six
   * arguments against null.
   */
  private ActivityEditExperienceCourseInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSubmit, @NonNull TextView etAge, @NonNull EditText etMobile,
      @NonNull EditText etName, @NonNull ImageView ivBack, @NonNull RelativeLayout rlAge,
      @NonNull RelativeLayout rlGrade, @NonNull RelativeLayout rlMobile,
      @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlSex, @NonNull TextView tvAge,
      @NonNull TextView tvGrade, @NonNull TextView tvGradeTip, @NonNull TextView tvIntroduction,
      @NonNull TextView tvMen, @NonNull TextView tvMobile, @NonNull TextView tvName,
      @NonNull TextView tvSex, @NonNull TextView tvTitle, @NonNull TextView tvWomen,
      @NonNull View viewLine, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAge = etAge;
    this.etMobile = etMobile;
    this.etName = etName;
    this.ivBack = ivBack;
    this.rlAge = rlAge;
    this.rlGrade = rlGrade;
    this.rlMobile = rlMobile;
    this.rlName = rlName;
    this.rlSex = rlSex;
    this.tvAge = tvAge;
    this.tvGrade = tvGrade;
    this.tvGradeTip = tvGradeTip;
    this.tvIntroduction = tvIntroduction;
    this.tvMen = tvMen;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvSex = tvSex;
    this.tvTitle = tvTitle;
    this.tvWomen = tvWomen;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  /**
   * Returns the root passed to bind, narrowed to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditExperienceCourseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it before
   * bind runs.
   */
  @NonNull
  public static ActivityEditExperienceCourseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_experience_course_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditExperienceCourseInfoBinding bind(@NonNull View rootView) {
    int id;
    // The block performs twenty-five lookups in a fixed order, and each one writes its ID into id
    // first. A failed lookup breaks out with id still on that entry. Only the first absent view is
    // reported: if iv_back and tv_title are both missing, the exception names iv_back.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The result is assigned to a TextView, so a view at et_age that is not a TextView fails
      // with ClassCastException here instead of the null check below.
      id = R.id.et_age;
      TextView etAge = rootView.findViewById(id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_age;
      RelativeLayout rlAge = rootView.findViewById(id);
      if (rlAge == null) {
        break missingId;
      }

      id = R.id.rl_grade;
      RelativeLayout rlGrade = rootView.findViewById(id);
      if (rlGrade == null) {
        break missingId;
      }

      id = R.id.rl_mobile;
      RelativeLayout rlMobile = rootView.findViewById(id);
      if (rlMobile == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = rootView.findViewById(id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      RelativeLayout rlSex = rootView.findViewById(id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_grade_tip;
      TextView tvGradeTip = rootView.findViewById(id);
      if (tvGradeTip == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_men;
      TextView tvMen = rootView.findViewById(id);
      if (tvMen == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_women;
      TextView tvWomen = rootView.findViewById(id);
      if (tvWomen == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.view_line4;
      View viewLine4 = rootView.findViewById(id);
      if (viewLine4 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned a view. The cast still throws
      // ClassCastException if the root is not a ScrollView.
      return new ActivityEditExperienceCourseInfoBinding((ScrollView) rootView, btnSubmit, etAge,
          etMobile, etName, ivBack, rlAge, rlGrade, rlMobile, rlName, rlSex, tvAge, tvGrade,
          tvGradeTip, tvIntroduction, tvMen, tvMobile, tvName, tvSex, tvTitle, tvWomen, viewLine,
          viewLine1, viewLine2, viewLine3, viewLine4);
    }
    // For example, the message ends in "com.torretix:id/view_line4" when only view_line4 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, because a successful pass returns above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
