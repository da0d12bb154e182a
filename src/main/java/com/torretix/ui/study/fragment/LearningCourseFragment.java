/*
 * Shows the courses still in use: it loads all courses with getAllCourse, keeps those whose
 * validity period is zero or more and refreshes the list in place, showing mEmptyIv when none
 * remain. A tap routes by the course's rel_type, status and classroom_state to one of three course
 * screens, always passing course_id. Each route reads the tapped row from mLearningCourseBeans,
 * which the adapter was given, so the two must stay in step.
 */
package com.torretix.ui.study.fragment;

import android.os.Bundle;
import android.view.View;

import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseListFragment;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.page.course.CourseActivity;
import com.torretix.page.course.ExperiencedCourseActivity;
import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.ui.study.adapter.LearningCourseAdapter;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import com.torretix.ui.widget.EmptyView;
import com.torretix.util.Router;

import java.util.ArrayList;
import java.util.List;

public class LearningCourseFragment extends BaseListFragment{
    private LearningCourseAdapter mLearningCourseAdapter;
    private List<CourseBean.CoursesInfoBean> mLearningCourseBeans = new ArrayList<>();

    @Override
    public void initData() {
        mXRecyclerView.setEmptyView(new EmptyView(mContext));
        mXRecyclerView.setPullRefreshEnabled(true);
        mLearningCourseAdapter = new LearningCourseAdapter(mContext, mLearningCourseBeans);
        mXRecyclerView.setAdapter(mLearningCourseAdapter);
        mXRecyclerView.setLoadingMoreEnabled(false);
        // This later call leaves pull-to-refresh off, so loadData runs only once, from initData.
        mXRecyclerView.setPullRefreshEnabled(false);
        mLearningCourseAdapter.setOnItemClickListener(position -> {
            boolean isLearned = mLearningCourseBeans.get(position).isStatus();
            int courseStage = mLearningCourseBeans.get(position).getClassroom_state();
            int courseType = mLearningCourseBeans.get(position).getRel_type();
            Bundle bundle = new Bundle();
            // Type 1 opens a screen only when status is true: classroom_state 3 goes to
            // ExperiencedCourseActivity and any other state goes to IntroductionCourseActivity,
            // while status false does nothing.
            if(courseType == 1){
                if (isLearned && courseStage == 3) {
                    bundle.putString("course_id",  mLearningCourseBeans.get(position).getCourse_id());
                    Router.go(mContext, ExperiencedCourseActivity.class, bundle);
                } else if (isLearned && courseStage != 3){
                    bundle.putString("course_id",  mLearningCourseBeans.get(position).getCourse_id());
                    Router.go(getActivity(), IntroductionCourseActivity.class, bundle);
                }
            } else if (courseType == 2){
                bundle.putString("course_id",  mLearningCourseBeans.get(position).getCourse_id());
                Router.go(mContext, CourseActivity.class, bundle);
            } else if (courseType == 3){
                bundle.putString("course_id",  mLearningCourseBeans.get(position).getCourse_id());
                Router.go(mContext, ExperiencedCourseActivity.class, bundle);
            }
        });
        loadData();
    }

    private void loadData() {
        RetrofitClient.getApiService().getAllCourse(new LoginAreaRequest()).enqueue(new ICallback<BaseModel<CourseBean>>() {
            @Override
            public void onSuccess(BaseModel<CourseBean> response) {
                mLearningCourseBeans.clear();
                List<CourseBean.CoursesInfoBean> courses = response.getData().getCourses_info();
                for (CourseBean.CoursesInfoBean courseInfo : courses){
                    // The boundary matches the expired list's: a period of 0 counts as still
                    // learning and -1 as expired, so each course lands in exactly one tab.
                    if (courseInfo.getValidity_period() >= 0){
                        mLearningCourseBeans.add(courseInfo);
                    }
                }
                if (mLearningCourseBeans == null || mLearningCourseBeans.size() == 0){
                    mEmptyIv.setVisibility(View.VISIBLE);
                } else {
                    mEmptyIv.setVisibility(View.GONE);
                }
                mLearningCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
