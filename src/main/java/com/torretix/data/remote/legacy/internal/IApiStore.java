/*
 * Declares the legacy HTTP endpoints as a Retrofit interface, so each method's annotations fully
 * define its request and Retrofit supplies the implementation. The generic get and post methods
 * take a caller-built URL and return the raw ResponseBody. Each V1_1 twin differs only by adding
 * the header version: v1.1. The typed endpoints send the beans of the bean package as the body or
 * as query values, and read replies as BaseModel wrappers. Methods returning Call do nothing until
 * the caller executes or enqueues them, while the Single ones need an RxJava call adapter on the
 * Retrofit instance and start on subscribe.
 */
package com.torretix.data.remote.legacy.internal;

import com.torretix.component.upgrade.UpdateVersionInfo;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;
import com.torretix.data.remote.legacy.internal.bean.AccountInfo;
import com.torretix.data.remote.legacy.internal.bean.ConsultingInfo;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean;
import com.torretix.data.remote.legacy.internal.bean.EvaluationCourseInfo;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagBean;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagInfo;
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean;
import com.torretix.data.remote.legacy.internal.bean.MsgStaffInfo;
import com.torretix.thirdparty.push.bean.PushCourseMsgBean;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit rejects a base URL that does not end in a slash, and relative paths with no leading
 * slash, such as course/all, are appended after that base path.
 */
public interface IApiStore {

    /**
     * 兼容以前的get形式
     */
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 兼容以前的get形式
     */
    @GET
    @Headers({"version:v1.1"})
    Call<ResponseBody> getV1_1(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 直接获取字符串
     */
    @POST
    Call<ResponseBody> post(@Url String url, @Body RequestBody params);

    /**
     * 直接获取字符串
     */
    @POST
    @Headers({"version:v1.1"})
    Call<ResponseBody> postV1_1(@Url String url, @Body RequestBody body);

    /**
     * 直接获取文件内容
     */
    @Streaming
    @GET
    Single<ResponseBody> get(@Url String url);


    /**
     * No path is fixed, so the url argument decides the target and may be absolute or relative;
     * the v1.1 header is sent and the body is read as BaseModel of FindCourseBean.Response.
     */
    @GET
    @Headers({"version:v1.1"})
    Call<BaseModel<FindCourseBean.Response>> getAllFoundCourse(@Url String url);

    /**
     * Retrofit drops a query parameter whose value is null, so passing null for either argument
     * removes that key from the URL instead of sending an empty value.
     */
    @GET("easemon/user/info")
    Call<ResponseBody> getEasemobUserInfo(@Query("key") String key, @Query("easemon_ids") String easemon_ids);

    /**
     * This absolute URL replaces the base URL outright, whereas the leading slash in
     * getAppUpdateVersion keeps the base host but discards the base path.
     */
    @GET("https://sc2.mobcore.example/app/version_upgrade/app_art_upgrade.json")
    Single<UpdateVersionInfo.Response> getArtUpdateVersion();

    /**
     * A different JSON file from the art upgrade file, on the app's own host. Both map to
     * UpdateVersionInfo.Response.
     */
    @GET("/app/version_upgrade/app_write_upgrade.json")
    Single<UpdateVersionInfo.Response> getAppUpdateVersion();

    /**
     * 根据用户key获取用户的个人账户信息
     */
    @GET("user/easemon")
    Call<BaseModel<AccountInfo>> getAccount(@Query("key") String key);

    /**
     * 获取个人对应的所有课程
     */
    @POST("course/all")
    Call<BaseModel<CourseBean>> getAllCourse(@Body LoginAreaRequest request);

    /**
     * 获取课程的详细信息
     */
    @POST("course/details")
    Call<BaseModel<CourseDetailInfoBean.Response>> getCourseDetail(@Body CourseDetailInfoBean.Request request);

    /**
     * 绑定体验课程
     */
    @POST("classroom/add")
    Call<BaseModel> joinCourse(@Body CourseDetailInfoBean.Request request);

    /**
     * 启用体验课程
     */
    @GET
    Call<BaseModel> activeCourse(@Url String url);

    /**
     * 消息推送(推送课程反馈)
     */
    @POST("push/course/msg")
    Call<BaseModel> pushCourseMsg(@Body PushCourseMsgBean.Request request);

    /**
     * 获取课程评价标签
     */
    @GET("course/portal/api/v1/homework/show/tags")
    Call<BaseModel<EvaluationTagBean>> getEvaluationTagList(@Query("platform") int platform, @Query("uid") Long uid);

    /**
     * 提交老师评价
     */
    @POST("course/evaluation")
    Call<BaseModel> evaluationCourse(@Body EvaluationCourseInfo.Request request);

    /**
     * 获取顾问信息接口
     */
    @POST("advisory/service")
    Call<BaseModel<ConsultingInfo.Response>> getConsultingEasemobId(@Body ConsultingInfo.Request request);

    /**
     * 获取单个评价标签
     */
    @POST("show/tags")
    Call<BaseModel<EvaluationTagInfo.Response>> getEvaluationTag(@Body EvaluationTagInfo.Request request);

    /**
     * No payload type is given to BaseModel, so the caller gets only the wrapper of the reply.
     */
    @POST("message/staff")
    Call<BaseModel> pushMsgStaff(@Body MsgStaffInfo msgStaffInfo);
}
