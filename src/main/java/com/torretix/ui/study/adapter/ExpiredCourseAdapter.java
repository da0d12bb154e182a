/*
 * Binds each expired course record to a row of item_study_expired_course, showing a grayscale
 * cover, a type badge, the title, the last study time and lesson progress. onBindViewHolder first
 * runs renderItemView, which fills every view and sets a default tip handler. It then replaces
 * that handler with one that reports the position to the listener saved by setOnItemClickListener.
 * The row itself responds to clicks only when rel_type is 2, and then opens CourseActivity for
 * that course.
 */
package com.torretix.ui.study.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.page.course.CourseActivity;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;

import java.util.List;

/**
 * 到期课程 列表适配器
 */
public class ExpiredCourseAdapter extends BaseAdapter<CourseBean.CoursesInfoBean> {
    /**
     * Copy of the listener given to setOnItemClickListener, so the tip click installed in
     * onBindViewHolder can call it. Null until a listener is set, and then tip clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;


    public ExpiredCourseAdapter(Context context, List<CourseBean.CoursesInfoBean> data) {
        super(context, data);
    }

    /**
     * Still passes the listener to the base adapter, so any handling the base class does stays in
     * place, and also keeps a local copy.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        mOnItemClickListener = listener;
    }

    /**
     * Fills the row through renderItemView, then binds the tip click to the item position.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, final int position) {
        renderItemView(holder, position);

        holder.getView(R.id.tv_tip).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * The branch on rel_type picks the badge and tip. With 2, the VIP icon shows, the tip reads
     * "续费课程", and a row click opens CourseActivity with this course_id. With 1, the experience
     * icon shows and the tip reads "升级系统课". With any other value, the experience icon shows and
     * the tip is hidden.
     */
    @Override
    protected void renderItemView(BaseVH myViewHolder, final int position) {
        ImageView ivCover = myViewHolder.getView(R.id.iv_cover);
        ImageView ivCourseType = myViewHolder.getView(R.id.iv_course_type);
        TextView tvTitle = myViewHolder.getView(R.id.tv_title);
        TextView tvLastLearnTime = myViewHolder.getView(R.id.tv_last_learn_time);
        TextView tvLastLearnSection = myViewHolder.getView(R.id.tv_last_learn_section);
        TextView tvTip = myViewHolder.getView(R.id.tv_tip);

        // The radius argument is 10, passed as given with no dp conversion. The sibling adapters
        // convert 5dp instead.
        ImageLoader.loadRadianNetImage(ivCover, get(position).getCover_img(), 10, true, true, false, false);
        // The matrix is applied to every row, so each cover is drawn in grayscale whatever its
        // rel_type.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);//设置饱和度  
        ivCover.setColorFilter(new ColorMatrixColorFilter(cm));//设置ImageView的颜色特效  

        if (get(position).getRel_type() == 2) {
            ivCourseType.setImageResource(R.drawable.ic_vip);
            tvTip.setText("续费课程");
            tvTip.setVisibility(View.VISIBLE);

            myViewHolder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", get(position).getCourse_id());
                Router.go((Activity) getContext(), CourseActivity.class, bundle);
            });
        } else {
            ivCourseType.setImageResource(R.drawable.ic_experience);
            // Clears any row handler left on a recycled view by an earlier rel_type 2 item, so
            // other course types can't open CourseActivity.
            myViewHolder.itemView.setOnClickListener(null);
            if (get(position).getRel_type() == 1) {
                tvTip.setText("升级系统课");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }

        }
        // The tip opens the introduction page with course_id "0"; onBindViewHolder then replaces
        // this handler with the item click listener.
        tvTip.setOnClickListener(v -> {
            // 跳转到课程介绍页
            Bundle bundle = new Bundle();
            bundle.putString("course_id", "0");
            Router.go((Activity) getContext(), IntroductionCourseActivity.class, bundle);
        });

        tvTitle.setText(get(position).getCourse_name());
        // The last study time is read as a string of epoch digits. An empty or null value hides
        // the label. Any other value goes through Long.valueOf, so text that isn't a number throws
        // NumberFormatException.
        String time = get(position).getLatest_learn_time();
        if (TextUtils.isEmpty(time)) {
            tvLastLearnTime.setVisibility(View.GONE);
            tvLastLearnTime.setText("上次学习时间：" + time);
        } else {
            tvLastLearnTime.setVisibility(View.VISIBLE);
            tvLastLearnTime.setText("上次学习时间：" + StringUtils.transForDate(Long.valueOf(time)));
        }

        // The count learned is capped at the lesson total. For example, progress 15 with 12
        // lessons shows "你学到：12/12节".
        tvLastLearnSection.setText("你学到：" + Math.min(get(position).getProgress(), get(position).getLesson_total()) + "/" + get(position).getLesson_total() + "节");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_study_expired_course;
    }

}
