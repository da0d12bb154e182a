/*
 * Shows only the user's expired courses: it fetches all courses with getAllCourse, keeps those
 * whose validity period is below zero and refreshes the list in place. The list field is handed to
 * the adapter and read by position in the click handler, so it is cleared and refilled rather than
 * replaced. Pull-to-refresh and load-more are off, so the data loads once, from initData.
 */
package com.torretix.ui.study.fragment;

import android.os.Bundle;
import android.view.View;

import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseListFragment;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.ui.study.adapter.ExpiredCourseAdapter;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import com.torretix.ui.widget.EmptyView;
import com.torretix.util.Router;

import java.util.ArrayList;
import java.util.List;

public class ExpiredCourseFragment extends BaseListFragment {
    private ExpiredCourseAdapter mExpiredCourseAdapter;
    private List<CourseBean.CoursesInfoBean> mExpiredCourseBeans = new ArrayList<>();

    @Override
    public void initData() {
        mXRecyclerView.setEmptyView(new EmptyView(mContext));
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        mExpiredCourseAdapter = new ExpiredCourseAdapter(mContext, mExpiredCourseBeans);
        mXRecyclerView.setAdapter(mExpiredCourseAdapter);
        mExpiredCourseAdapter.setOnItemClickListener(position -> {
            // A tap opens IntroductionCourseActivity for the tapped course's course_id.
            Bundle bundle = new Bundle();
            bundle.putString("course_id", mExpiredCourseBeans.get(position).getCourse_id());
            Router.go(getActivity(), IntroductionCourseActivity.class, bundle);
        });
        loadData();
    }

    private void loadData() {
        RetrofitClient.getApiService().getAllCourse(new LoginAreaRequest()).enqueue(new ICallback<BaseModel<CourseBean>>() {
            @Override
            public void onSuccess(BaseModel<CourseBean> response) {
                mExpiredCourseBeans.clear();
                List<CourseBean.CoursesInfoBean> courses = response.getData().getCourses_info();
                for (CourseBean.CoursesInfoBean courseInfo : courses){
                    // Only strictly negative periods count: of periods 5, 0 and -1, only -1 is
                    // kept here, while 0 belongs to the learning list, which keeps values of zero
                    // and up.
                    if (courseInfo.getValidity_period() < 0){
                        mExpiredCourseBeans.add(courseInfo);
                    }
                }
                // mEmptyIv is shown when no course passed the filter, including when the server
                // sent courses but all of them are still valid.
                if (mExpiredCourseBeans == null || mExpiredCourseBeans.size() == 0){
                    mEmptyIv.setVisibility(View.VISIBLE);
                } else {
                    mEmptyIv.setVisibility(View.GONE);
                }
                mExpiredCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
