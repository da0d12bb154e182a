/*
 * Declares the Retrofit endpoint contract for the backend: each method ties one HTTP path to a
 * JSON body, query values or multipart parts, and to a response type that the Gson converter
 * builds. Methods returning Call are run by the caller with execute or enqueue. Methods returning
 * Single go through the RxJava2 call adapter and send nothing until subscribed. Several paths are
 * declared twice, once per return style or request shape. Relative paths resolve against the
 * client's base URL, while @Url methods take the address at call time.
 */
package com.torretix.http;

import com.torretix.data.remote.AllTasksData;
import com.torretix.data.remote.AllTasksRequest;
import com.torretix.data.remote.CancelLikeRequest;
import com.torretix.data.remote.CheckSubmissionData;
import com.torretix.data.remote.CheckSubmissionRequest;
import com.torretix.data.remote.GetAchievementData;
import com.torretix.data.remote.GetAchievementRequest;
import com.torretix.data.remote.GetJsBundleInfoResponse;
import com.torretix.data.remote.GetPlanRequest;
import com.torretix.data.remote.GetTaskTitlesRequest;
import com.torretix.data.remote.GetUserInfoData;
import com.torretix.data.remote.GetUserInfoRequest;
import com.torretix.data.remote.LikeData;
import com.torretix.data.remote.LikeRequest;
import com.torretix.data.remote.LogoutRequest;
import com.torretix.data.remote.MonthlyRecordData;
import com.torretix.data.remote.MonthlyRecordRequest;
import com.torretix.data.remote.PlanData;
import com.torretix.data.remote.SubmitTaskData;
import com.torretix.data.remote.TaskDetailData;
import com.torretix.data.remote.TaskDetailRequest;
import com.torretix.data.remote.UpdateCellphoneRequest;
import com.torretix.data.remote.UpdatePlansRequest;
import com.torretix.data.remote.UpdateUserInfoData;
import com.torretix.data.remote.UpdateUserInfoRequest;
import com.torretix.data.remote.legacy.internal.bean.AccountInfo;
import com.torretix.data.remote.legacy.internal.bean.MsgStaffInfo;
import com.torretix.data.remote.legacy.internal.bean.RegisteredUrlBean;
import com.torretix.push.bean.PushCourseMsgBean;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.bean.EvaluationCourseInfo;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagInfo;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTeacherInfo;
import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;
import com.torretix.data.remote.legacy.internal.bean.UpdatePasswordInfo;
import com.torretix.data.remote.legacy.internal.bean.UserInfo;
import com.torretix.data.remote.legacy.internal.bean.VerificationInfo;
import com.torretix.data.remote.legacy.internal.bean.ConsultingInfo;
import com.torretix.data.remote.legacy.internal.bean.CourseBean;
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean;
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean;
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean;
import com.torretix.data.remote.legacy.internal.bean.EditDataBean;
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean;
import com.torretix.data.remote.legacy.internal.bean.GetCourseBean;
import com.torretix.data.remote.legacy.internal.bean.MedalInfoBean;
import com.torretix.data.remote.legacy.internal.bean.RankInfoBean;
import com.torretix.data.remote.legacy.internal.bean.RecordBean;
import com.torretix.data.remote.legacy.internal.bean.SubscribeMessageBean;
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean;
import com.torretix.data.remote.legacy.internal.bean.VipDetailBean;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit implements this interface at run time with a dynamic proxy, and
 * RetrofitClient.getApiService hands out the shared instance, so methods here need only
 * annotations and no body.
 */
public interface IApiStore {
    /**
     * 修改密码
     *
     * @param request json数据
     */
    @POST("user/password/update")
    Call<BaseModel> updatePassword(@Body UpdatePasswordInfo.Request request);

    /**
     * Same path and body as updatePassword, but wrapped in a Single so it can sit in a reactive
     * chain; the request is only sent once something subscribes.
     */
    @POST("user/password/update")
    Single<BaseModel> updatePasswordSingle(@Body UpdatePasswordInfo.Request request);

    /**
     * 修改手机号
     */
    @POST("user/cellphone/update")
    Call<ResponseBody> updateCellphone(@Body UpdateCellphoneRequest request);

    /**
     * Unlike updateCellphone, which hands back the raw ResponseBody for the caller to read, this
     * variant lets Gson parse the reply into BaseModel.
     */
    @POST("user/cellphone/update")
    Single<BaseModel> updateCellphoneSingle(@Body UpdateCellphoneRequest request);

    /**
     * 发送验证码
     */
    @POST("user/verification")
    Call<BaseModel> sendVerificationCode(@Body VerificationInfo.Request request);

    /**
     * Single form of sendVerificationCode on the same path, for reactive callers.
     */
    @POST("user/verification")
    Single<BaseModel> sendVerificationCodeSingle(@Body VerificationInfo.Request request);

    //用户密码登录
    @POST("login")
    Call<BaseModel<UserInfo.Response>> loginFromPwd(@Body UserInfo.Request request);

    //用户验证码登录
    @POST("login")
    Call<BaseModel<UserInfo.Response>> loginFromCode(@Body UserInfo.RequestCode request);

    //用户微信登录
    @POST("login")
    Call<BaseModel<UserInfo.Response>> loginFromWx(@Body UserInfo.RequestWx request);

    /**
     * The reply carries no typed data, so callers can only read BaseModel's own fields.
     */
    @POST("logout")
    Single<BaseModel> logout(@Body LogoutRequest request);

    //用户积分，连打天数，任务数和删除时间
    @POST("task/today")
    Call<BaseModel<TaskInfoBean.Response>> getAllTaskInfo(@Body TaskInfoBean.Request request);

    /**
     * Overloads the method above on the same path; Java picks the variant from the static type of
     * the argument, Request2 rather than Request, and both parse the same response.
     */
    @POST("task/today")
    Call<BaseModel<TaskInfoBean.Response>> getAllTaskInfo(@Body TaskInfoBean.Request2 request);

    //用户勋章
    @POST("user/medal/open")
    Call<BaseModel<MedalInfoBean.Response>> getUserMedal(@Body LoginAreaRequest request);

    //所有课程信息
    @POST("course/all")
    Call<BaseModel<CourseBean>> getAllCourse(@Body LoginAreaRequest request);

    //天排名
    @POST("task/day/rank")
    Call<BaseModel<RankInfoBean.Response>> getRankInfo(@Body RankInfoBean.Request request);

    //挑战日历
    @POST("task/monthly/record")
    Call<BaseModel<RecordBean.Response>> getRecord(@Body RecordBean.Request request);

    //获取课程信息
    @POST("course/get")
    Call<BaseModel<CourseInfoBean>> getCourse(@Body GetCourseBean.Request request);

    //课程详情
    @POST("course/details")
    Call<BaseModel<CourseDetailInfoBean.Response>> getCourseDetail(@Body CourseDetailInfoBean.Request request);

    //发现页-课程列表
    @GET
    Call<BaseModel<FindCourseBean.Response>> getAllFoundCourse(@Url String url);

    //订阅消息接口
    @POST("template/subscribe")
    Call<BaseModel> sendSubscribeMessage(@Body SubscribeMessageBean.Request request);

    //增加内部会员信息
    @POST("app/registered")
    Call<BaseModel<EditDataBean.Response>> submitSignUpInfo(@Body EditDataBean.Request request);

    //加入内部会员通知
    @POST("send/registered_url")
    Call<BaseModel<RegisteredUrlBean.Response>> sendSignUpMessage(@Body RequestBody powerInfo);

    /**
     * No typed payload is expected back; the call only reports through BaseModel.
     */
    @POST("push/course/msg")
    Call<BaseModel> pushCourseMsg(@Body PushCourseMsgBean.Request request);

    /**
     * Like the other BaseModel-only posts, success is judged from the wrapper alone.
     */
    @POST("course/evaluation")
    Call<BaseModel> evaluationCourse(@Body EvaluationCourseInfo.Request infoRequest);

    //当前展示的标签
    @POST("show/tags")
    Call<BaseModel<EvaluationTagInfo.Response>> getEvaluationTag(@Body EvaluationTagInfo.Request request);

    //评价老师
    @POST("task/review/evaluation")
    Call<BaseModel> evaluationTeacher(@Body EvaluationTeacherInfo.Request request);

    //用户环信id（兼容文本和图片消息）
    @GET("user/easemon")
    Call<BaseModel<AccountInfo>> getAccount(@Query("key") String key);

    //广告推送信息
    @POST("message/staff")
    Call<BaseModel> pushMsgStaff(@Body MsgStaffInfo body);

    //直播开始，广播触发接口
    @GET
    Call<BaseModel> activeCourse(@Url String url);

    /**
     * The raw body comes back unparsed, so the caller decodes it; both values travel as query
     * parameters on a GET, and Retrofit leaves out any parameter whose value is null.
     */
    @GET("easemon/user/info")
    Call<ResponseBody> getEasemobUserInfo(@Query("key") String key, @Query("easemon_ids") String easemon_ids);

    @Multipart
    @POST("user/feedback")
    Single<BaseModel> feedback(@Part("key") RequestBody key,
                               @Part("content") RequestBody content,
                               @Part MultipartBody.Part image1,
                               @Part MultipartBody.Part image2,
                               @Part MultipartBody.Part image3);

    //加入互动仪式按钮
    @POST("classroom/add")
    Call<BaseModel> joinCourse(@Body CourseDetailInfoBean.Request request);

    //获取vip课程详情
    @GET
    Call<BaseModel<VipDetailBean.Response>> getVipCourseDetail(@Url String url);

    //点赞
    @POST("task/like")
    Single<BaseModel<LikeData>> likeTask(@Body LikeRequest request);

    //取消点赞
    @POST("task/cancel_like")
    Single<BaseModel<LikeData>> cancelLikeTask(@Body CancelLikeRequest request);

    //查询提交状态
    @POST("task/submit/check")
    Single<BaseModel<CheckSubmissionData>> checkSubmission(@Body CheckSubmissionRequest request);

    //提交任务
    @Multipart
    @POST("task/submit")
    Single<BaseModel<SubmitTaskData>> submitTask(@Part("key") RequestBody key,
                                                 @Part("course_id") RequestBody course_id,
                                                 @Part("progress") RequestBody progress,
                                                 @Part("title") RequestBody title,
                                                 @Part MultipartBody.Part image);

    //获取所有任务
    @POST("task/all")
    Single<BaseModel<AllTasksData>> getAllTasks(@Body AllTasksRequest request);

    //获取任务详情
    @POST("task/detail")
    Single<BaseModel<TaskDetailData>> getTaskDetail(@Body TaskDetailRequest request);

    //获取任务记录
    @POST("task/monthly/record")
    Single<BaseModel<MonthlyRecordData>> getMonthlyRecords(@Body MonthlyRecordRequest request);

    //获取任务期名字
    @POST("task/title")
    Single<BaseModel<List<String>>> getTaskTitles(@Body GetTaskTitlesRequest request);

    //获取计划
    @POST("plan/get")
    Single<BaseModel<List<PlanData>>> getPlans(@Body GetPlanRequest request);

    //更新计划
    @POST("plan/update")
    Single<BaseModel> updatePlans(@Body UpdatePlansRequest request);

    //获取用户信息
    @POST("user/info")
    Single<BaseModel<GetUserInfoData>> getUserInfo(@Body GetUserInfoRequest request);

    //更新用户信息
    @POST("user/info/update")
    Single<BaseModel<UpdateUserInfoData>> updateUserInfo(@Body UpdateUserInfoRequest request);

    /**
     * Generic POST: the full or relative address comes with each call, and the body is sent as
     * given with its own media type, leaving parsing of the raw reply to the caller.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @Body RequestBody requestBody);

    /**
     * The request carries only what LoginAreaRequest holds, as with the medal and course list
     * calls above.
     */
    @POST("advisory/service")
    Call<BaseModel<ConsultingInfo.Response>> getConsultingEasemobId(@Body LoginAreaRequest request);

    /**
     * Overloads getCourseDetail above; passing a CourseDetailBean.Request selects this
     * course/lesson/get call instead of course/details, and the reply type differs too.
     */
    @POST("course/lesson/get")
    Call<BaseModel<CourseDetailBean.Response>> getCourseDetail(@Body CourseDetailBean.Request request);

    /**
     * Generic GET: each map entry becomes a query parameter, with non-string values turned into
     * text via toString, and the raw reply is returned for the caller to parse.
     */
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same name as the map version but with no query map and a Single result, so the overload is
     * chosen by argument count.
     */
    @GET
    Single<ResponseBody> get(@Url String url);

    /**
     * Parsed straight into GetJsBundleInfoResponse, with no BaseModel wrapper, since the address
     * is supplied whole at call time.
     */
    @GET
    Single<GetJsBundleInfoResponse> getJsBundleInfo(@Url String url);

    /**
     * Achievement data comes back wrapped in BaseModel, like the other reactive task calls.
     */
    @POST("user/medal")
    Single<BaseModel<GetAchievementData>> getAchievements(@Body GetAchievementRequest request);
}
