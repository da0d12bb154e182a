/*
 * Shows one lesson and its work wall. The course_id and progress extras drive a detail request
 * that fills the title, video player, teacher grid and barrage. A parallel task request fills a
 * paged list in an XRecyclerView whose header holds the player and teacher list. loadData runs on
 * create and on every new intent. A one-second loop on a HandlerThread feeds the barrage one entry
 * at a time, sharing currentDanMuIndex with the UI thread. A new intent with a "photo" cover URL
 * opens either the evaluation screen or the share screen, and onDestroy cancels tracked calls and
 * quits the barrage looper.
 */
package com.torretix.ui.study;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.data.TaskRepository;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.base.BaseModel;
import com.torretix.ui.course.CourseActivity;
import com.torretix.ui.course.ShareActivity;
import com.torretix.ui.evaluation.CourseEvaluationActivity;
import com.torretix.ui.login.widget.DrawableTextView;
import com.torretix.ui.study.adapter.TeacherInfoAdapter;
import com.torretix.ui.study.adapter.WorkAdapter;
import com.torretix.ui.study.bean.BarrageBean;
import com.torretix.ui.study.bean.CourseDetailBean;
import com.torretix.ui.study.bean.TaskInfoBean;
import com.torretix.ui.task.detail.TaskDetailActivity;
import com.torretix.ui.task.upload.taking.TakingPhotoActivity;
import com.torretix.ui.task.upload.upload.UploadData;
import com.torretix.ui.video.HXVideoPlayer;
import com.torretix.ui.video.VideoPlayerStandard;
import com.torretix.ui.widget.BarrageView;
import com.torretix.ui.widget.LoadingDialog;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;
import com.torretix.util.ToastUtils;
import com.torretix.util.UserInfoCache;
import com.torretix.util.common.RxjavaExKt;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * The only message code sent to mBarrageAddHandler; removing it before sending keeps exactly
     * one pending tick, so the loop never runs at double speed.
     */
    private static final int LOOP_ITEM = 0;
    /**
     * Scoped to this activity so the submission-check subscription is disposed at ON_DESTROY.
     */
    private final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    private XRecyclerView mXRecyclerView;
    private VideoPlayerStandard mVideoPlayerStandard;
    private View headView;
    private WorkAdapter mWorkAdapter;
    /**
     * Shared by reference with mWorkAdapter and changed in place with clear/addAll plus a notify,
     * so assigning a new list here would detach it from the adapter.
     */
    private List<TaskInfoBean.Response.DailyBean> mWorkBeanList = new ArrayList<>();
    /**
     * Rebuilt from each detail response and read by index on the barrage handler thread.
     */
    private List<BarrageBean> mBarrageBeanList = new ArrayList<>();
    /**
     * Paging cursor holding the task id of the last item in mWorkBeanList; 0 means no page is
     * loaded yet, which also makes refreshUI write the total count.
     */
    private int curTaskId;
    private DrawableTextView mTvNumber;
    private BarrageView mBarrageView;
    private TextView mCourseDirectoryTv;
    private RecyclerView mTeacherRv;
    private TextView mTitleTv;
    private TextView mNoteTv;
    private ImageView mBackIv;
    private List<CourseDetailBean.Response.TeacherInfoBean> mTeacherInfoBeans = new ArrayList<>();
    private TeacherInfoAdapter mTeacherInfoAdapter;
    private Button mUploadHomeWorkBtn;
    /**
     * Advanced on the barrage handler thread and reset on the UI thread, so writes
     * must be visible across threads.
     */
    private volatile int currentDanMuIndex; //当前弹幕播放索引
    private String curUrl;
    /**
     * Only getCourseDetail calls are added here; onDestroy cancels each one, so task-info and
     * load-more calls are not cancelled.
     */
    private List<Call> mCallList = new ArrayList<>();
    private String lessonId;
    /**
     * Set from the detail response and read in onNewIntent, together with unit and teacherName, to
     * choose and fill the next screen.
     */
    private boolean isLast;
    private int unit;
    private String teacherName;

    /**
     * Stays null while there are no barrage entries; when set, it runs on its own HandlerThread.
     */
    private Handler mBarrageAddHandler;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadData runs whether or not a cover URL came with the intent, so every new intent
        // reloads the lesson and the work wall.
        String coverUrl = intent.getStringExtra("photo");
        loadData();
        if (!TextUtils.isEmpty(coverUrl)) {
            // isLast still holds the previous response's value here, because the reload started
            // just above completes asynchronously.
            if (isLast) {
                Bundle bundle = new Bundle();
                bundle.putString("ShareActivity/DATA_COVER_URL", coverUrl);
                // The course id is read from getIntent(), not from the intent passed into this
                // method.
                bundle.putString("course_id",getIntent().getExtras().getString("course_id"));
                bundle.putInt("unit", unit);
                bundle.putString("teacher_name",teacherName);
                Router.go(this, CourseEvaluationActivity.class, bundle);
            } else {
                Intent intent1 = new Intent(this, ShareActivity.class);
                // The user's grade code is turned into text and combined with the city as "city |
                // grade" for the share card.
                String gradeStr = StringUtils.conversionGradeStr(this, UserInfoCache.get().getUser().getGrade());
                intent1.putExtra("ShareActivity/DATA_COVER_URL", coverUrl);
                intent1.putExtra("ShareActivity/DATA_NAME_URL", UserInfoCache.get().getUser().getChild_nn());
                intent1.putExtra("ShareActivity/DATA_AVATAR_URL", UserInfoCache.get().getUser().getAvatar_url());
                intent1.putExtra("ShareActivity/DATA_INFO_URL", UserInfoCache.get().getUser().getCity() + " | " + gradeStr);
                startActivity(intent1);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Inflated without a parent so XRecyclerView can take it as a header; initView must run
        // after this because it finds the player, teacher list and barrage inside headView.
        headView = getLayoutInflater().inflate(R.layout.view_head_course_detail, null, false);
        // Adapters are built over the backing lists before initView, which attaches them and sets
        // the item click listener.
        mWorkAdapter = new WorkAdapter(this, mWorkBeanList);
        mTeacherInfoAdapter = new TeacherInfoAdapter(this, mTeacherInfoBeans);
        initView();
        loadData();
    }

    private void loadData() {
        LoadingDialog.show(this);
        Bundle bundle = getIntent().getExtras();
        // Both course_id and progress are required; if either is missing, the toast is shown and
        // neither the detail request nor getAllTaskInfo is sent.
        if (bundle == null || !bundle.containsKey("course_id") || !bundle.containsKey("progress")) {
            LoadingDialog.dismiss();
            ToastUtils.show("该课详情不存在哦");
        } else {
            CourseDetailBean.Request request = new CourseDetailBean.Request();
            request.setKey(UserInfoCache.get().getKey());
            request.setCourse_id(bundle.getString("course_id"));
            request.setProgress(bundle.getString("progress"));
            Call<BaseModel<CourseDetailBean.Response>> courseDetail = RetrofitClient.getApiService().getCourseDetail(request);
            // Kept so onDestroy can cancel it if the activity dies before the response arrives.
            mCallList.add(courseDetail);
            courseDetail.enqueue(new ICallback<BaseModel<CourseDetailBean.Response>>() {
                @Override
                public void onSuccess(BaseModel<CourseDetailBean.Response> courseDetailBeanBaseModel) {
                    LoadingDialog.dismiss();
                    CourseDetailActivity.this.unit = courseDetailBeanBaseModel.getData().getLesson().getUnit_id();
                    CourseDetailActivity.this.isLast = courseDetailBeanBaseModel.getData().getIs_last();
                    // For example, order 3 with cover title "A" gives "第3节  [A]".
                    mTitleTv.setText("第" + courseDetailBeanBaseModel.getData().getLesson().getOrder() + "节  [" + courseDetailBeanBaseModel.getData().getLesson().getCover_title() + "]");
                    mNoteTv.setText(courseDetailBeanBaseModel.getData().getLesson().getStage_title());
                    // The player title joins the lesson title with the bracketed cover title, such
                    // as "T [A]".
                    initVideoPlayer(courseDetailBeanBaseModel.getData().getLesson().getPlay_info().getPlayUrl(), courseDetailBeanBaseModel.getData().getLesson().getPlay_info().getCoverUrl()
                            , courseDetailBeanBaseModel.getData().getLesson().getTitle() + " [" + courseDetailBeanBaseModel.getData().getLesson().getCover_title() + "]");
                    initDanMu(courseDetailBeanBaseModel.getData().getMessage());
                    curUrl = courseDetailBeanBaseModel.getData().getLesson().getPlay_info().getPlayUrl();
                    lessonId = courseDetailBeanBaseModel.getData().getLesson().getGid();
                    // The teacher list is replaced in place because the adapter holds this same
                    // list.
                    mTeacherInfoBeans.clear();
                    mTeacherInfoBeans.addAll(courseDetailBeanBaseModel.getData().getTeacher_info());
                    mTeacherInfoAdapter.notifyDataSetChanged();
                    // teacherName becomes the first teacher whose type is 1; if none matches, the
                    // earlier value stays.
                    for (CourseDetailBean.Response.TeacherInfoBean bean : courseDetailBeanBaseModel.getData().getTeacher_info()) {
                        if (bean.getType() == 1) {
                            CourseDetailActivity.this.teacherName = bean.getName();
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    LoadingDialog.dismiss();
                }
            });
            // Sent right after the detail request without waiting for it, so the two responses can
            // arrive in either order.
            getAllTaskInfo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the barrage view restarts, and any pending tick is removed before one is sent,
        // so pausing and resuming doesn't add a second loop.
        mBarrageView.startPlay(false);
        if (mBarrageAddHandler != null) {
            mBarrageAddHandler.removeMessages(LOOP_ITEM);
            mBarrageAddHandler.sendEmptyMessage(LOOP_ITEM);
        }
    }

    /**
     * 加载弹幕列表，并在后台线程中每秒循环发送一条
     */
    private void initDanMu(List<CourseDetailBean.Response.MessageBean> message) {
        // The old loop must stop before the list is cleared, because the handler thread indexes
        // into mBarrageBeanList.
        if (mBarrageAddHandler != null) { //请先移除以前的队列
            mBarrageAddHandler.removeMessages(LOOP_ITEM);
            mBarrageAddHandler.getLooper().quit();
            mBarrageAddHandler = null;
        }
        mBarrageBeanList.clear();
        currentDanMuIndex = 0;
        // A null message list leaves the barrage empty and starts no thread, so mBarrageAddHandler
        // stays null.
        if(message == null){
            return;
        }
        for (int i = 0; i < message.size(); i++) {
            String suffix;
            if (message.get(i).getType() == 1) {  //弹幕发送类型 type 1作业，否则点赞
                suffix = "上传了作业";
            } else {
                suffix = "获得了赞";
            }
            BarrageBean barrageBean = new BarrageBean(message.get(i).getAvatar_url(), message.get(i).getName() + suffix);
            mBarrageBeanList.add(barrageBean);
        }
        // The whole list is handed to the view once up front; the loop below then re-adds entries
        // one by one.
        mBarrageView.add(mBarrageBeanList);//为弹幕增加文字
        // With no entries no thread is started, which also keeps the modulo in handleMessage from
        // dividing by zero.
        if (mBarrageBeanList.isEmpty()) {
            return;
        }
        HandlerThread thread = new HandlerThread("send danmu");
        thread.start();
        mBarrageAddHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The entry is read on the handler thread, but only the view call is posted to the
                // UI thread.
                BarrageBean bean = mBarrageBeanList.get(currentDanMuIndex);
                runOnUiThread(() -> mBarrageView.add(bean));
                // The index wraps around; with 3 entries it goes 0, 1, 2, 0, and so on.
                currentDanMuIndex = (currentDanMuIndex + 1) % mBarrageBeanList.size();
                // The tick schedules itself every 1000 ms until its messages are removed or its
                // looper quits.
                sendEmptyMessageDelayed(LOOP_ITEM, 1000);
            }
        };
        mBarrageAddHandler.sendEmptyMessage(LOOP_ITEM);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        mXRecyclerView = findViewById(R.id.xRecyclerView);
        mUploadHomeWorkBtn = findViewById(R.id.btn_upload_homework);
        mTeacherRv = headView.findViewById(R.id.teacher_rv);
        mVideoPlayerStandard = headView.findViewById(R.id.video_player);
        mTvNumber = headView.findViewById(R.id.tv_number);
        mBarrageView = headView.findViewById(R.id.barrageview);
        mCourseDirectoryTv = findViewById(R.id.tv_directory);
        mTitleTv = findViewById(R.id.tv_title);
        mNoteTv = findViewById(R.id.tv_note);
        mBackIv = findViewById(R.id.iv_back);
        mXRecyclerView.setAdapter(mWorkAdapter);
        mXRecyclerView.addHeaderView(headView);
        // Pull-to-refresh is off, so onRefresh never needs work and only load-more paging is used.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(this);
        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView; both lay items out in 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mTeacherRv.setLayoutManager(gridLayoutManager);
        mXRecyclerView.setLayoutManager(layoutManager);
        mTeacherRv.setAdapter(mTeacherInfoAdapter);
        // Opens the course directory with the same course_id and finishes this screen.
        mCourseDirectoryTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", getIntent().getExtras().getString("course_id"));
            Router.go(CourseDetailActivity.this, CourseActivity.class, bundle);
            finish();
        });
        mUploadHomeWorkBtn.setOnClickListener(v -> {
            String courseId = getIntent().getExtras().getString("course_id");
            // lessonId is set only by a successful detail response, so before that a tap does
            // nothing.
            if (!TextUtils.isEmpty(lessonId)) {
                // The check runs on the io scheduler, delivers on the main thread and is disposed
                // at ON_DESTROY; only a positive check opens the photo upload.
                TaskRepository.Companion.getInstance().checkSubmission(courseId)
                        .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            if (data.getCheck()) {
                                Bundle bundle = getIntent().getExtras();

                                // The progress extra must be a numeric string here, otherwise
                                // Integer.parseInt throws NumberFormatException.
                                TakingPhotoActivity.Companion.start(this, new UploadData(lessonId, bundle.getString("course_id"), Integer.parseInt(bundle.getString("progress"))));
                            } else {
                                ToastUtils.show(data.getPrompt());
                            }
                        }, throwable -> RxjavaExKt.defaultErrorConsumer(this, error -> null).invoke(throwable));
            }
        });
        mBackIv.setOnClickListener(v -> finish());
        mWorkAdapter.setOnItemClickListener(position -> {
            // position indexes mWorkBeanList directly; a null item is ignored instead of opening
            // task detail.
            if (mWorkBeanList != null && mWorkBeanList.get(position) != null) {
                TaskDetailActivity.Companion.start(this, mWorkBeanList.get(position).getTask_id());
            }
        });
    }


    private void getAllTaskInfo() {
        // Loads the first page without a task id; a failure leaves the current list and cursor as
        // they are.
        Bundle bundle = getIntent().getExtras();
        TaskInfoBean.Request request = new TaskInfoBean.Request();
        request.setKey(UserInfoCache.get().getKey());
        request.setCourse_id(bundle.getString("course_id"));
        request.setProgress(bundle.getString("progress"));
        RetrofitClient.getApiService().getAllTaskInfo(request).enqueue(new ICallback<BaseModel<TaskInfoBean.Response>>() {
            @Override
            public void onSuccess(BaseModel<TaskInfoBean.Response> taskInfoBeanBaseModel) {
                // The cursor and list are reset only once the response arrives, so refreshUI
                // treats it as a first page and the old items stay visible until then.
                curTaskId = 0;
                mWorkBeanList.clear();
                mWorkAdapter.notifyDataSetChanged();
                refreshUI(taskInfoBeanBaseModel);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void refreshUI(BaseModel<TaskInfoBean.Response> taskInfoBeanBaseModel) {
        // Called for first pages and later pages alike so the load-more footer always stops.
        mXRecyclerView.loadMoreComplete();
        List<TaskInfoBean.Response.DailyBean> daily = taskInfoBeanBaseModel.getData().getDaily();
        // The total goes into the header only for a first page, when the cursor is still 0.
        if (curTaskId == 0) {
            mTvNumber.setText("作品墙(" + taskInfoBeanBaseModel.getData().getTotal() + ")");
        }
        if (daily != null && daily.size() > 0) {
            // A page whose last task id equals the cursor is treated as already loaded and not
            // appended; if the server returns the page ending in id 42 again while the cursor is
            // 42, the list stays the same.
            if (curTaskId != daily.get(daily.size() - 1).getTask_id()) {
                mWorkBeanList.addAll(daily);
                mWorkAdapter.notifyDataSetChanged();
            }
            // The cursor moves to the last item of the whole list; an empty or null page leaves it
            // unchanged.
            curTaskId = mWorkBeanList.get(mWorkBeanList.size() - 1).getTask_id();
        }
    }


    private void initVideoPlayer(String playUrl, String coverUrl, String title) {
        mVideoPlayerStandard.setUp(playUrl, 0, title);
        Glide.with(this).load(coverUrl).into(mVideoPlayerStandard.thumbImageView);
        // These are static fields on HXVideoPlayer, so the orientations apply to every player, not
        // just this one.
        HXVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        HXVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    protected void onPause() {
        super.onPause();
        HXVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls stored in mCallList are cancelled here.
        if (mCallList != null && mCallList.size() > 0) {
            for (Call call : mCallList
                    ) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
        if (mBarrageAddHandler != null) {
            mBarrageAddHandler.removeMessages(LOOP_ITEM);
            // Quitting the looper ends the barrage HandlerThread and drops its pending ticks.
            mBarrageAddHandler.getLooper().quit();
        }
        // curUrl stays null until a detail response arrives, so nothing is cleared if none did.
        if (curUrl != null) {
            HXVideoPlayer.clearSavedProgress(this, curUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (mVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        Bundle bundle = getIntent().getExtras();
        TaskInfoBean.Request2 request = new TaskInfoBean.Request2();
        request.setKey(UserInfoCache.get().getKey());
        request.setCourse_id(bundle.getString("course_id"));
        request.setProgress(bundle.getString("progress"));
        // The cursor is sent only once a page has set it; with curTaskId 0 the request carries no
        // task id.
        if (curTaskId != 0)
            request.setTask_id(curTaskId);
        RetrofitClient.getApiService().getAllTaskInfo(request).enqueue(new ICallback<BaseModel<TaskInfoBean.Response>>() {
            @Override
            public void onSuccess(BaseModel<TaskInfoBean.Response> taskInfoBeanBaseModel) {
                refreshUI(taskInfoBeanBaseModel);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed page only stops the footer; the cursor is unchanged, so the next scroll
                // asks for the same page again.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }
}
