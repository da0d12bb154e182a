/*
 * Exposes native screen navigation to React Native JavaScript under the module name "Navigator".
 * Each @ReactMethod takes its string arguments from JavaScript, packs them into an Intent or
 * Bundle, and starts an activity from the host's current activity, either directly or through
 * Router.go. The achievements entry first runs checkLogin, which reads the cached user key and
 * opens the login screen when it is empty. When that happens, checkLogin returns false and the
 * achievements screen is not opened.
 */
package com.torretix.rn.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.torretix.ui.course.SchedulingCourseActivity;
import com.torretix.page.login.LoginActivity;
import com.torretix.page.mine.metals.MyAchievementsActivity;
import com.torretix.page.mine.PersonalHomeActivity;
import com.torretix.page.study.legacy.LessonDetailActivity;
import com.torretix.ui.study.EditExperienceCourseInfoActivity;
import com.torretix.ui.study.FindCourseActivity;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.page.task.TaskDetailsActivity;
import com.torretix.util.Router;
import com.torretix.util.UserInfoCache;

/**
 * FileName: NavigatorModule
 * Description: React组件跳转原生组件
 */
public class NavigatorModule extends ReactContextBaseJavaModule {

    public NavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void homeworkDetail(String taskId){
        Intent intent = new Intent(getCurrentActivity(), TaskDetailsActivity.class);
        // The id arrives from JavaScript as a string and is parsed to a Long. A non-numeric or
        // null value such as "abc" throws NumberFormatException before any screen opens.
        intent.putExtra("TaskId", Long.valueOf(taskId));
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void courseIntroduction(String course_id,String rel_id){
        Bundle bundle = new Bundle();
        // Both ids are forwarded as strings, unparsed, so any value JavaScript sends is passed
        // through as is.
        bundle.putString("course_id",course_id);
        bundle.putString("rel_id",rel_id);
        Router.go(getCurrentActivity(), IntroductionCourseActivity.class,bundle);
    }


    @ReactMethod
    public void signUp() {
        Router.go(getCurrentActivity(), EditExperienceCourseInfoActivity.class);
    }

    @ReactMethod
    public void findCourseList() {
        Router.go(getCurrentActivity(), FindCourseActivity.class);
    }

    @ReactMethod
    public void achievements() {
        if (checkLogin()) {
            Router.go(getCurrentActivity(), MyAchievementsActivity.class);
        }
    }

    @ReactMethod
    public void courseDetail(String courseId,String progress) {
        Bundle b = new Bundle();
        b.putString("course_id", courseId);
        b.putString("progress", progress);
        Router.go(getCurrentActivity(), LessonDetailActivity.class, b);
    }

    @ReactMethod
    public void personInfo(String gid) {
        Intent intent = new Intent(getCurrentActivity(), PersonalHomeActivity.class);
        intent.putExtra("gid", gid);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void schedulingCourse() {
        Router.go(getCurrentActivity(), SchedulingCourseActivity.class);
    }

    @ReactMethod
    public void login() {
        Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
        // The "flag" extra is set to true on every login launch, including the one triggered from
        // checkLogin.
        intent.putExtra("flag",true);
        getCurrentActivity().startActivity(intent);
    }

    private boolean checkLogin() {
        // A non-empty key in UserInfoCache counts as logged in. An empty or null key opens the
        // login screen and returns false, so the caller skips its navigation.
        if (!TextUtils.isEmpty(UserInfoCache.get().getKey())) {
            return true;
        }
        login();
        return false;
    }


    @Override
    public String getName() {
        // JavaScript reaches these methods under this name, for example as
        // NativeModules.Navigator.login().
        return "Navigator";
    }

}
