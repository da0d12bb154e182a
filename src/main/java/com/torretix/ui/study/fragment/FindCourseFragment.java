/*
 * Lists the courses the server offers through the course/choice endpoint, keyed by the cached
 * user's key. initData gives the adapter a listener that toasts the tapped position; loadData then
 * sets a second listener that opens IntroductionCourseActivity and starts the request. A success
 * clears mFindCourseBeans, adds every returned course and refreshes the adapter; a failure changes
 * nothing.
 */
package com.torretix.ui.study.fragment;

import android.os.Bundle;

import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseListFragment;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.ui.study.adapter.FindCourseAdapter;
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean;
import com.torretix.ui.widget.EmptyView;
import com.torretix.util.Router;
import com.torretix.util.ToastUtils;
import com.torretix.util.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class FindCourseFragment extends BaseListFragment {
    private FindCourseAdapter mFindCourseAdapter;
    private List<FindCourseBean.Response.CoursesBean> mFindCourseBeans = new ArrayList<>();

    @Override
    public void initData() {
        mXRecyclerView.setEmptyView(new EmptyView(mContext));
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mFindCourseAdapter = new FindCourseAdapter(mContext, mFindCourseBeans);
        mXRecyclerView.setAdapter(mFindCourseAdapter);
        // Shows the row index as text; loadData, called next, sets the listener again.
        mFindCourseAdapter.setOnItemClickListener(position -> ToastUtils.show(position + ""));
        loadData();
    }

    private void loadData() {
        // The key is read from UserInfoCache at each load and concatenated into the query as it
        // is.
        RetrofitClient.getApiService().getAllFoundCourse("course/choice?key=" + UserInfoCache.get().getKey())
                .enqueue(new ICallback<BaseModel<FindCourseBean.Response>>() {
                    @Override
                    public void onSuccess(BaseModel<FindCourseBean.Response> response) {
                        // Clearing before addAll keeps the list equal to the latest response, with
                        // no duplicates from earlier loads.
                        mFindCourseBeans.clear();
                        mFindCourseBeans.addAll(response.getData().getCourses());
                        mFindCourseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
        // This listener is set when loading starts, not when it finishes. The position indexes
        // mFindCourseBeans, so the adapter must show that same list.
        mFindCourseAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", mFindCourseBeans.get(position).getCourse_id());
            // rel_type 3 and 2 both open IntroductionCourseActivity with the course_id; any other
            // value, such as 1, makes the tap do nothing.
            if (mFindCourseBeans.get(position).getRel_type() == 3) {
                Router.go(getActivity(), IntroductionCourseActivity.class, bundle);
            } else if (mFindCourseBeans.get(position).getRel_type() == 2) {
                Router.go(getActivity(), IntroductionCourseActivity.class, bundle);
            }
        });
    }
}
