/*
 * Renders system messages in item_system_msg: every row shows the launcher icon as a circular
 * avatar, the message content, its push time and an optional action button. The message type
 * decides the button: "eva", "sign", "active" and "suc_act" each give it a label and a click
 * action, and any other type, or no type, leaves it hidden. Actions either open an in-app screen
 * through Router with a Bundle of course details, or log an event and open a WeChat mini program
 * through the InternalInjector singleton.
 */
package com.torretix.page.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.app.conf.Config;
import com.torretix.app.di.InternalInjector;
import com.torretix.data.local.internal.database.bean.SystemMsgInfo;
import com.torretix.data.util.StringConvector;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.page.course.ExperiencedCourseActivity;
import com.torretix.page.evaluation.CourseEvaluationActivity;

import com.torretix.util.Router;
import hx.infrastructure.android.widget.CircleImageView;
import hx.infrastructure.glide.ImageLoader;
import com.torretix.util.StringUtils;

import java.util.List;

/**
 * 系统消息Adapter
 */
@SuppressWarnings("ALL")
public class SystemMsgAdapter extends BaseAdapter<SystemMsgInfo> {

    public SystemMsgAdapter(Context context, List<SystemMsgInfo> list) {
        super(context, list);
    }

    @Override
    protected void renderItemView(final BaseVH holder, final int position) {
        CircleImageView teacherAvatar = holder.getView(R.id.avatar);
        TextView contentTv = holder.getView(R.id.tv_content);
        TextView timeTv = holder.getView(R.id.tv_time);
        TextView goTv = holder.getView(R.id.tv_go);
        SystemMsgInfo info = get(position);
        ImageLoader imageLoader = new ImageLoader(holder.itemView.getContext());
        // The avatar is always the local launcher icon, whatever the message.
        imageLoader.loadLocalCircleImage(teacherAvatar, R.mipmap.ic_launcher);
        contentTv.setText(info.getContent());
        // Push time is parsed with Long.valueOf; a non-numeric value throws NumberFormatException.
        timeTv.setText("" + StringUtils.transForDate(Long.valueOf(info.getPush_time())));
        //如果传来Type
        if (!TextUtils.isEmpty(info.getType())) {
            // Hiding first matters because rows are recycled: a row that last showed an action
            // would otherwise keep a visible button for a type that has none.
            goTv.setVisibility(View.GONE);
            //TODO 当返回tpye为不同页面时，分支业务
            switch (info.getType()) {
                case "no_buy":
                    break;
                case "buy": //--课包购买成功/--站内信配置
                    break;
                case "eva": //--课程评价提交/--评价成功后一天
                    //-去评价
                    goTv.setText("立即评价");
                    goTv.setVisibility(View.VISIBLE);
                    goTv.setOnClickListener(v -> {
                        //点击进入去评价页面
                        Bundle bundle = new Bundle();
                        // The course id is turned into a string by concatenation, and unit is cast
                        // to int for the bundle.
                        bundle.putString("course_id", info.getCourse_id() + "");
                        bundle.putInt("unit", (int) info.getUnit());
                        bundle.putString("teacher_name", info.getTeacher_name());
                        bundle.putString("default_avatar_name", info.getDefault_avatar_name());
                        // The adapter's context is cast to Activity to start the evaluation
                        // screen.
                        Router.go((Activity) getContext(), CourseEvaluationActivity.class, bundle);
                    });
                    break;
                case "sign": //--报名提交/--报名成功一天后
                    //-立即报名
                    goTv.setText("立即报名");
                    goTv.setVisibility(View.VISIBLE);
                    goTv.setOnClickListener(v -> {
                        //TODO 跳转入道小程序报名提交页面
                        InternalInjector.INSTANCE.getLogService().event("mc_join_class_commit_event", "立即报名提交");

                        // The mini program is opened with a fixed ID and, as the second argument,
                        // a channel string derived from the application context.
                        InternalInjector.INSTANCE.getWxApiUtil().openMiniProgram("YOUR_MINI_PROGRAM_ID", StringConvector.INSTANCE.conversionChannelStr(getContext().getApplicationContext()));
                    });
                    break;
                case "active": //--课包激活提交/--
                    //-立即激活
                    goTv.setText("立即激活");
                    goTv.setVisibility(View.VISIBLE);
                    goTv.setOnClickListener(v -> {
                        InternalInjector.INSTANCE.getLogService().event("mc_url_active_course_event", "立即激活");
                        // Here the ID comes from Config and the second argument is a page path.
                        InternalInjector.INSTANCE.getWxApiUtil().openMiniProgram(Config.INSTANCE.getMINI_PROGRAM_WRITE_ID(), "pages/index/index");
                    });
                    break;
                case "end_4": //-课程被激活已经开课四天
                    break;
                case "end_t": //-开课前一天第二次提醒
                    break;
                case "suc_act": //--课包激活成功/--前天课程联播弹窗
                    //去学习
                    goTv.setText("去学习");
                    goTv.setVisibility(View.VISIBLE);
                    goTv.setOnClickListener(v -> {
                        //点击进入学习页面
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", info.getCourse_id() + "");
                        // TODO 跳转到该页面，不使用同一接口，需要传参
                        if (getContext() != null && getContext() instanceof Activity) {
                            Router.go((Activity) getContext(), ExperiencedCourseActivity.class, bundle);
                            ((Activity)getContext()).finish();
                        }
                    });
                    break;
                case "rec": //--作品评论成功/--
                    break;
                case "top": //--作品登禁成功/--
                    break;
                // Unknown types keep the button hidden from the earlier GONE.
                default:
                    //goTv隐藏
                    break;
            }
        } else {
            // With no type the button is hidden.
            goTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_system_msg;
    }
}
