/*
 * Binds discoverable course records to rows of item_study_find_course, showing the title, the
 * number of people who joined, the episode count, a type badge, price labels and a rounded cover.
 * All of the display choices branch on rel_type. Value 2 gets the VIP badge, a plain price and no
 * title icon. Value 3 with a nonzero price gets a struck-through original price. Every other value
 * gets the experience badge and an experience icon before the title.
 */
package com.torretix.ui.study.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean;
import hx.infrastructure.android.content.ResourcesKtxKt;
import com.torretix.util.ImageLoader;

import java.util.List;

/**
 * 发现课程列表适配器
 */
public class FindCourseAdapter extends BaseAdapter<FindCourseBean.Response.CoursesBean> {
    /**
     * Kept so the cover radius can be converted from dp to px and the title drawable can be
     * loaded.
     */
    private Context mContext;

    public FindCourseAdapter(Context context, List<FindCourseBean.Response.CoursesBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void renderItemView(BaseVH myViewHolder, final int position) {
        ImageView ivCover = myViewHolder.getView(R.id.iv_cover);
        TextView tvTitle = myViewHolder.getView(R.id.tv_title);
        ImageView ivCourseType = myViewHolder.getView(R.id.iv_course_type);
        TextView tvPeopleNum = myViewHolder.getView(R.id.tv_people_num);
        TextView tvPrice = myViewHolder.getView(R.id.tv_price);
        TextView tvOldPrice = myViewHolder.getView(R.id.tv_old_price);
        TextView tvCurPrice = myViewHolder.getView(R.id.tv_cur_price);
        LinearLayout llOldPrice = myViewHolder.getView(R.id.ll_old_price);
        TextView tv_find_course_tip = myViewHolder.getView(R.id.tv_find_course_tip);
        FindCourseBean.Response.CoursesBean coursesBean = get(position);

        tvTitle.setText(coursesBean.getCourse_name());
        tvPeopleNum.setText(String.format("已有%d人加入", coursesBean.getTotal_people()));

        // The episode count shows for any total of zero or more, except on rel_type 2 rows. For
        // example, 8 lessons shows "共8集".
        if (coursesBean.getTotal_lessons() >= 0 && get(position).getRel_type() != 2) {
            tv_find_course_tip.setVisibility(View.VISIBLE);
            tv_find_course_tip.setText(String.format("共%d集", coursesBean.getTotal_lessons()));
        } else {
            tv_find_course_tip.setVisibility(View.GONE);
        }

        if (get(position).getRel_type() == 2) {
            ivCourseType.setImageResource(R.drawable.ic_vip);
        } else {
            ivCourseType.setImageResource(R.drawable.ic_experience);
        }

        // Example: price 199 with rel_type 3 shows "199 元" with a strike-through line in the
        // old-price row and hides the plain price view.
        if (coursesBean.getPrice() != 0 && coursesBean.getRel_type() == 3) {
            llOldPrice.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.GONE);
            tvOldPrice.setText(String.format("%d 元", coursesBean.getPrice()));
            // setFlags replaces every paint flag with the strike-through flag alone, rather than
            // adding it to the flags already set.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (coursesBean.getPrice() != 0 && coursesBean.getRel_type() != 3) {
                tvCurPrice.setText(String.format("¥ %d", coursesBean.getPrice()));
            } else {
                tvCurPrice.setText("免费");
            }

        } else if (coursesBean.getRel_type() == 2) {
            llOldPrice.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format("¥ %d", coursesBean.getPrice()));
        }

        // A 5dp corner radius is converted to pixels for this screen and then truncated to an int.
        ImageLoader.loadRadianNetImage(ivCover, get(position).getCourse_img(), (int) ResourcesKtxKt.dpToPx(mContext, 5f), true, true, false, false);

        if (coursesBean.getRel_type() == 2) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_experience);
            // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic size
            // is set first. Without it, the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_study_find_course;
    }

}
