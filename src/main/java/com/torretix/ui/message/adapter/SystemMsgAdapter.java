/*
 * Renders each SystemMsgInfo as a system-notice row showing the app icon, the content text and the
 * push time, and picks an action button from the message's type string. Only three types show the
 * button. "eva" opens CourseEvaluationActivity with the course details in a Bundle. "active" sends
 * a course-activation request and, on success, opens SignUpSuccessActivity. "sign" opens
 * EditExperienceCourseInfoActivity. Every other type, including an empty or null one, leaves the
 * button hidden. The click handlers cast the adapter's context to Activity or FragmentActivity, so
 * the adapter must be created with an activity context.
 */
package com.torretix.ui.message.adapter;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.data.local.internal.database.bean.SystemMsgInfo;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.page.base.BaseAdapter;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.page.base.BaseVH;
import com.torretix.page.evaluation.CourseEvaluationActivity;
import com.torretix.ui.study.EditExperienceCourseInfoActivity;
import com.torretix.ui.study.SignUpSuccessActivity;
import hx.infrastructure.android.widget.CircleImageView;
import com.torretix.widget.LoadingDialog;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;
import com.torretix.util.UserInfoCache;

import java.util.List;

/**
 * 消息界面适配器2
 */
public class SystemMsgAdapter extends BaseAdapter<SystemMsgInfo> {

    public SystemMsgAdapter(Context context, List<SystemMsgInfo> data) {
        super(context, data);
    }

    @Override
    protected void renderItemView(BaseVH holder, int position) {
        CircleImageView circleImageView = holder.getView(R.id.iv);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_go = holder.getView(R.id.tv_go);
        SystemMsgInfo msg = get(position);
        // Every system notice uses the launcher icon, whatever the message says.
        ImageLoader.loadLocalCircleImage(circleImageView, R.mipmap.ic_launcher);
        tv_content.setText(msg.getContent());
        tv_time.setText(StringUtils.transForDate(Long.valueOf(msg.getPush_time())) + "");
        if (!TextUtils.isEmpty(msg.getType())) {
            // The button is hidden first, so every case that does nothing leaves it hidden and no
            // state from a recycled row carries over. Only the three action cases make it visible
            // again.
            tv_go.setVisibility(View.GONE);
            switch (msg.getType()) {
                case "eva":
                    tv_go.setText("立即评价");
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        // The course id is passed as a string, while the unit is narrowed to int
                        // by the cast.
                        bundle.putString("course_id", msg.getCourse_id() + "");//课程id
                        bundle.putInt("unit", (int) msg.getUnit());//课程单位
                        bundle.putString("teacher_name", msg.getTeacher_name());//讲师名称     string
                        bundle.putString("default_avatar_name", msg.getDefault_avatar_name());//默认头像      string
                        Router.go((Activity) getContext(), CourseEvaluationActivity.class, bundle);
                    });
                    break;
                // These types are recognised but get no button.
                case "rec":
                    break;
                case "buy":
                    break;
                case "end_4":
                    break;
                case "end_t":
                    break;
                case "active":
                    tv_go.setText("立即激活");
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setOnClickListener(v -> {
                        // The loading dialog stays up until the request finishes. Both callbacks
                        // dismiss it.
                        LoadingDialog.show((FragmentActivity) getContext());
                        // The user's key from UserInfoCache is appended as a query parameter to
                        // the relative activation path.
                        RetrofitClient.getApiService().activeCourse("activation/course?key=" + UserInfoCache.get().getKey())
                                .enqueue(new ICallback<BaseModel>() {
                            @Override
                            public void onSuccess(BaseModel model) {
                                LoadingDialog.dismiss();
                                // Qualified with SystemMsgAdapter.this so that, inside the
                                // anonymous callback, the call refers to the adapter's context.
                                Router.go((Activity) SystemMsgAdapter.this.getContext(), SignUpSuccessActivity.class);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // On failure only the dialog is closed. No message is shown and
                                // the user stays on this screen.
                                LoadingDialog.dismiss();
                            }
                        });

                    });
                    break;
                case "suc_act":
                    break;
                case "top":
                    break;
                case "no_buy":
                    break;
                case "sign":
                    tv_go.setText("立即报名");
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setOnClickListener(v -> Router.go((Activity) getContext(), EditExperienceCourseInfoActivity.class));
                    break;
                default://其他
                    break;
            }
        } else {
            // A null or empty type takes this branch, so the button stays hidden.
            tv_go.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_system_msg;
    }
}
