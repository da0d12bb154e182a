/*
 * Hosts two tabs, learning and expired, that swap a child course-list fragment into the container
 * view. The learning list is placed when the view is built, and each tap restyles both tabs and
 * puts a fresh fragment instance in place.
 */
package com.torretix.ui.study.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseFragment;
import com.torretix.util.ActivityUtils;

public class MyCourseFragment extends BaseFragment {
    private TextView mLearningTv;
    private TextView mExpiredTv;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system adds the returned view to
        // the container itself.
        View root = inflater.inflate(R.layout.fragment_my_course, container, false);
        initView(root);
        return root;
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        // The child fragments go into the view with id R.id.container, so
        // this layout must contain it.
        mLearningTv = view.findViewById(R.id.tv_learning);
        mExpiredTv = view.findViewById(R.id.tv_expired);
        // 默认显示学习中课程
        ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), new LearningCourseFragment(), R.id.container);
        // 学习中课程
        mLearningTv.setOnClickListener(v -> {
            // The tapped tab gets shape_tab_selected with white text, and the other goes
            // transparent with yellow text. The starting look comes from the layout, since no code
            // sets it before a tap.
            mLearningTv.setBackgroundResource(R.drawable.shape_tab_selected);
            mLearningTv.setTextColor(Color.WHITE);
            mExpiredTv.setBackgroundColor(Color.TRANSPARENT);
            mExpiredTv.setTextColor(getResources().getColor(R.color.yellow));
            ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), new LearningCourseFragment(), R.id.container);
        });
        // 已过期课程
        mExpiredTv.setOnClickListener(v -> {
            mExpiredTv.setBackgroundResource(R.drawable.shape_tab_selected);
            mExpiredTv.setTextColor(Color.WHITE);
            mLearningTv.setBackgroundColor(Color.TRANSPARENT);
            mLearningTv.setTextColor(getResources().getColor(R.color.yellow));
            ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), new ExpiredCourseFragment(), R.id.container);
        });
    }
}
