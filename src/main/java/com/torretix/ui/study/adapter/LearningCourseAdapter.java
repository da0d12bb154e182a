/*
 * Binds in-progress course records to rows of item_study_learning_course, showing the cover, type
 * badge, title, last study time, lessons learned and a circular percentage bar. The tip and the
 * progress bar share the same place in the row: depending on rel_type, status and classroom_state,
 * one of them is shown and the other hidden. Tips that are shown open IntroductionCourseActivity.
 * The tip's starting text is saved in its tag so a recycled row can restore it.
 */
package com.torretix.ui.study.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import hx.infrastructure.android.widget.CircleProgressBar;
import hx.infrastructure.android.content.ResourcesKtxKt;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;

import java.util.List;

/**
 * 正在学习课程 列表适配器
 */
public class LearningCourseAdapter extends BaseAdapter<CourseBean.CoursesInfoBean> {

    /**
     * Kept so the cover radius can be converted from dp to px.
     */
    private Context mContext;

    public LearningCourseAdapter(Context context, List<CourseBean.CoursesInfoBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void renderItemView(BaseVH myViewHolder, final int position) {
        ImageView ivCover = myViewHolder.getView(R.id.iv_cover);
        ImageView ivCourseType = myViewHolder.getView(R.id.iv_course_type);
        TextView tvTitle = myViewHolder.getView(R.id.tv_title);
        TextView tvLastLearnTime = myViewHolder.getView(R.id.tv_last_learn_time);
        TextView tvLastLearnSection = myViewHolder.getView(R.id.tv_last_learn_section);
        TextView tvTip = myViewHolder.getView(R.id.tv_tip);
        CircleProgressBar learnProgress = myViewHolder.getView(R.id.learn_progress);
        if (tvTip.getTag() == null) {
            tvTip.setTag(tvTip.getText());
        }

        ImageLoader.loadRadianNetImage(ivCover, get(position).getCover_img(), (int) ResourcesKtxKt.dpToPx(mContext, 5f), true, true, false, false);

        if (get(position).getRel_type() == 2) {
            learnProgress.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            tvTip.setOnClickListener(null);
            ivCourseType.setImageResource(R.drawable.ic_vip);
        } else {
            ivCourseType.setImageResource(R.drawable.ic_experience);
            // When status is false on a rel_type other than 2, the saved tip shows in place of the
            // progress bar. Tapping it opens the introduction page with both course_id and rel_id.
            if (!get(position).isStatus()) {
                learnProgress.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText((CharSequence) tvTip.getTag());
                tvTip.setOnClickListener(v -> {
                    // 跳转到课程介绍页
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", get(position).getCourse_id());
                    bundle.putString("rel_id", get(position).getRel_id());
                    Router.go((Activity) getContext(), IntroductionCourseActivity.class, bundle);
                });
            } else {
                // When status is true and classroom_state is 2, the tip reads "待开课" and opens the
                // introduction page with course_id only.
                if (get(position).getClassroom_state() == 2) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("待开课");
                    tvTip.setOnClickListener(v -> {
                        // 跳转到课程介绍页
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", get(position).getCourse_id());
                        Router.go((Activity) getContext(), IntroductionCourseActivity.class, bundle);
                    });
                } else {
                    learnProgress.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);
                }
            }
        }

        tvTitle.setText(get(position).getCourse_name());
        String time = get(position).getLatest_learn_time();
        // An empty or null time hides the label. Any other value is parsed with Long.valueOf as
        // epoch digits, so a non-numeric string throws NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            tvLastLearnTime.setVisibility(View.GONE);
            tvLastLearnTime.setText("上次学习时间：" + time);
        } else {
            tvLastLearnTime.setVisibility(View.VISIBLE);
            tvLastLearnTime.setText("上次学习时间：" + StringUtils.transForDate(Long.valueOf(time)));
        }

        tvLastLearnSection.setText("你学到：" + Math.min(get(position).getProgress(), get(position).getLesson_total()) + "/" + get(position).getLesson_total() + "节");
        learnProgress.setProgress((int) (get(position).getProgress() * 1.0f / get(position).getLesson_total() * 100.0f));
        learnProgress.setMax(100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_study_learning_course;
    }

}
