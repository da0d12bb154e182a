/*
 * Holds direct references to the views of the fragment_skeleton_home layout, so callers use fields
 * instead of repeated findViewById calls. Callers get an instance from inflate, which builds the
 * view tree and passes it to bind, or they call bind on a tree that already exists. bind checks
 * each required id in a fixed order. It either returns a binding with every field filled or
 * throws, naming the first id it could not find, so a constructed instance never holds a null
 * field. The included schedule item is wrapped in its own ItemHomeTodayScheduleBinding rather than
 * exposed as a plain view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentSkeletonHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot, which is the
   * method the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the five public ConstraintLayout fields is cast when it is assigned in bind. If an id
   * is bound to a different view class in the layout, bind throws ClassCastException there rather
   * than at some later use.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  /**
   * A nested binding rather than a view, built in bind from the view found under R.id.empty. The
   * included item's children are reached through this object.
   */
  @NonNull
  public final ItemHomeTodayScheduleBinding empty;

  /**
   * Held as a plain View, so only View methods are available on it without a cast. The same holds
   * for every field typed View below.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivAvatar1;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover3;

  @NonNull
  public final View ivCover4;

  @NonNull
  public final View ivVip;

  @NonNull
  public final View ivVip1;

  @NonNull
  public final ConstraintLayout lv;

  @NonNull
  public final View tv1;

  @NonNull
  public final View tv2;

  @NonNull
  public final View tv4;

  @NonNull
  public final View tv5;

  @NonNull
  public final View tv6;

  @NonNull
  public final View tvCurPrice;

  @NonNull
  public final View tvCurPrice1;

  @NonNull
  public final View tvDay;

  @NonNull
  public final View tvDay1;

  @NonNull
  public final View tvExpand;

  @NonNull
  public final View tvFindCourseTip;

  @NonNull
  public final View tvFindCourseTip1;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvNext;

  @NonNull
  public final View tvNum;

  @NonNull
  public final View tvNum1;

  @NonNull
  public final View tvPeopleNum;

  @NonNull
  public final View tvPeopleNum1;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvPrice1;

  @NonNull
  public final View tvScheduleCourse;

  @NonNull
  public final View tvSubtitle;

  @NonNull
  public final View tvTime;

  @NonNull
  public final View tvTime1;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvTitle1;

  @NonNull
  public final View tvTitle2;

  @NonNull
  public final View tvTitle3;

  @NonNull
  public final View tvTitle4;

  @NonNull
  public final View viewFavor;

  @NonNull
  public final View viewFavor2;

  @NonNull
  public final View viewMore;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor only stores the references and performs no checks of its own.
   */
  private FragmentSkeletonHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout cl4, @NonNull ItemHomeTodayScheduleBinding empty,
      @NonNull View ivAvatar, @NonNull View ivAvatar1, @NonNull View ivCover,
      @NonNull View ivCover1, @NonNull View ivCover3, @NonNull View ivCover4,
      @NonNull View ivVip, @NonNull View ivVip1, @NonNull ConstraintLayout lv,
      @NonNull View tv1, @NonNull View tv2, @NonNull View tv4, @NonNull View tv5,
      @NonNull View tv6, @NonNull View tvCurPrice, @NonNull View tvCurPrice1, @NonNull View tvDay,
      @NonNull View tvDay1, @NonNull View tvExpand, @NonNull View tvFindCourseTip,
      @NonNull View tvFindCourseTip1, @NonNull View tvName, @NonNull View tvName1,
      @NonNull View tvNext, @NonNull View tvNum, @NonNull View tvNum1, @NonNull View tvPeopleNum,
      @NonNull View tvPeopleNum1, @NonNull View tvPrice, @NonNull View tvPrice1,
      @NonNull View tvScheduleCourse, @NonNull View tvSubtitle, @NonNull View tvTime,
      @NonNull View tvTime1, @NonNull View tvTitle, @NonNull View tvTitle1, @NonNull View tvTitle2,
      @NonNull View tvTitle3, @NonNull View tvTitle4, @NonNull View viewFavor,
      @NonNull View viewFavor2, @NonNull View viewMore) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.empty = empty;
    this.ivAvatar = ivAvatar;
    this.ivAvatar1 = ivAvatar1;
    this.ivCover = ivCover;
    this.ivCover1 = ivCover1;
    this.ivCover3 = ivCover3;
    this.ivCover4 = ivCover4;
    this.ivVip = ivVip;
    this.ivVip1 = ivVip1;
    this.lv = lv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvCurPrice = tvCurPrice;
    this.tvCurPrice1 = tvCurPrice1;
    this.tvDay = tvDay;
    this.tvDay1 = tvDay1;
    this.tvExpand = tvExpand;
    this.tvFindCourseTip = tvFindCourseTip;
    this.tvFindCourseTip1 = tvFindCourseTip1;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvNext = tvNext;
    this.tvNum = tvNum;
    this.tvNum1 = tvNum1;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPeopleNum1 = tvPeopleNum1;
    this.tvPrice = tvPrice;
    this.tvPrice1 = tvPrice1;
    this.tvScheduleCourse = tvScheduleCourse;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTime1 = tvTime1;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.viewFavor = viewFavor;
    this.viewFavor2 = viewFavor2;
    this.viewMore = viewMore;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout because bind cast
   * it on success.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout parameters against.
   * Use the three-argument form when the view will live inside a known ViewGroup.
   */
  @NonNull
  public static FragmentSkeletonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkeletonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off, so parent is used only to build layout parameters and
    // the returned view is the layout root rather than the parent. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_skeleton_home, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so when attachToParent is true the root is already inside
    // parent when bind checks its ids.
    return bind(root);
  }

  /**
   * Accepts any existing tree whose root is a ConstraintLayout, and findViewById searches the
   * whole subtree for each id. Lookups run in the order written. The first one that returns null
   * leaves the labelled block with id still holding that lookup's id, and control falls through to
   * the throw at the end. For example, if cl1 through cl4 and empty are found but iv_avatar is
   * absent, id equals R.id.iv_avatar at the break, and the exception message names that resource.
   */
  @NonNull
  public static FragmentSkeletonHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // A labelled block used as a single failure exit. The success path returns from inside it, so
    // the code after the block runs only after a break.
    missingId: {
      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(R.id.cl1);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = rootView.findViewById(R.id.cl2);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = rootView.findViewById(R.id.cl3);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl4;
      ConstraintLayout cl4 = rootView.findViewById(R.id.cl4);
      if (cl4 == null) {
        break missingId;
      }

      // The included item is first located as a plain View, so a missing include is reported under
      // R.id.empty like any other view.
      id = R.id.empty;
      View empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        break missingId;
      }
      // The found view is handed to the item's own binding class as its root, before the lookups
      // for this layout continue.
      ItemHomeTodayScheduleBinding binding_empty = ItemHomeTodayScheduleBinding.bind(empty);

      id = R.id.iv_avatar;
      View ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar1;
      View ivAvatar1 = rootView.findViewById(R.id.iv_avatar1);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover1;
      View ivCover1 = rootView.findViewById(R.id.iv_cover1);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover3;
      View ivCover3 = rootView.findViewById(R.id.iv_cover3);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.iv_cover4;
      View ivCover4 = rootView.findViewById(R.id.iv_cover4);
      if (ivCover4 == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      View ivVip = rootView.findViewById(R.id.iv_vip);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip1;
      View ivVip1 = rootView.findViewById(R.id.iv_vip1);
      if (ivVip1 == null) {
        break missingId;
      }

      id = R.id.lv;
      ConstraintLayout lv = rootView.findViewById(R.id.lv);
      if (lv == null) {
        break missingId;
      }

      id = R.id.tv1;
      View tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      View tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      View tv4 = rootView.findViewById(R.id.tv4);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      View tv5 = rootView.findViewById(R.id.tv5);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      View tv6 = rootView.findViewById(R.id.tv6);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_cur_price;
      View tvCurPrice = rootView.findViewById(R.id.tv_cur_price);
      if (tvCurPrice == null) {
        break missingId;
      }

      id = R.id.tv_cur_price1;
      View tvCurPrice1 = rootView.findViewById(R.id.tv_cur_price1);
      if (tvCurPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_day;
      View tvDay = rootView.findViewById(R.id.tv_day);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day1;
      View tvDay1 = rootView.findViewById(R.id.tv_day1);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      View tvExpand = rootView.findViewById(R.id.tv_expand);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_find_course_tip;
      View tvFindCourseTip = rootView.findViewById(R.id.tv_find_course_tip);
      if (tvFindCourseTip == null) {
        break missingId;
      }

      id = R.id.tv_find_course_tip1;
      View tvFindCourseTip1 = rootView.findViewById(R.id.tv_find_course_tip1);
      if (tvFindCourseTip1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      View tvName1 = rootView.findViewById(R.id.tv_name1);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      View tvNext = rootView.findViewById(R.id.tv_next);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_num;
      View tvNum = rootView.findViewById(R.id.tv_num);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num1;
      View tvNum1 = rootView.findViewById(R.id.tv_num1);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      View tvPeopleNum = rootView.findViewById(R.id.tv_people_num);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_people_num1;
      View tvPeopleNum1 = rootView.findViewById(R.id.tv_people_num1);
      if (tvPeopleNum1 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      View tvPrice1 = rootView.findViewById(R.id.tv_price1);
      if (tvPrice1 == null) {
        break missingId;
      }

      // This id and R.id.viewMore are camelCase in the resources, unlike most ids here, but the
      // field names follow the same form either way.
      id = R.id.tvScheduleCourse;
      View tvScheduleCourse = rootView.findViewById(R.id.tvScheduleCourse);
      if (tvScheduleCourse == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      View tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      View tvTime1 = rootView.findViewById(R.id.tv_time1);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      View tvTitle1 = rootView.findViewById(R.id.tv_title1);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      View tvTitle2 = rootView.findViewById(R.id.tv_title2);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      View tvTitle3 = rootView.findViewById(R.id.tv_title3);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      View tvTitle4 = rootView.findViewById(R.id.tv_title4);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.view_favor;
      View viewFavor = rootView.findViewById(R.id.view_favor);
      if (viewFavor == null) {
        break missingId;
      }

      id = R.id.view_favor2;
      View viewFavor2 = rootView.findViewById(R.id.view_favor2);
      if (viewFavor2 == null) {
        break missingId;
      }

      id = R.id.viewMore;
      View viewMore = rootView.findViewById(R.id.viewMore);
      if (viewMore == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another class therefore throws ClassCastException at this point, not the missing-id
      // error.
      return new FragmentSkeletonHomeBinding((ConstraintLayout) rootView, cl1, cl2, cl3, cl4,
          binding_empty, ivAvatar, ivAvatar1, ivCover, ivCover1, ivCover3, ivCover4, ivVip, ivVip1,
          lv, tv1, tv2, tv4, tv5, tv6, tvCurPrice, tvCurPrice1, tvDay, tvDay1, tvExpand,
          tvFindCourseTip, tvFindCourseTip1, tvName, tvName1, tvNext, tvNum, tvNum1, tvPeopleNum,
          tvPeopleNum1, tvPrice, tvPrice1, tvScheduleCourse, tvSubtitle, tvTime, tvTime1, tvTitle,
          tvTitle1, tvTitle2, tvTitle3, tvTitle4, viewFavor, viewFavor2, viewMore);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view instead of printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate passes it straight through to its own caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
