/*
 * Shows a course's detail page for the course id passed in the launching intent. loadData fetches
 * the detail, and renderUI fills the shared header and image list, then sets up the action button
 * from rel_type, sign, status and classroom_state. When the user key is present, the consulting
 * button chains two requests. The first fetches a staff chat id and the second fetches that staff
 * member's profile, which is stored in the local user table. It then installs a profile provider
 * that reads that table and opens the chat with the staff id. Each action that needs a login sends
 * a user with an empty key to LoginActivity instead.
 */
package com.torretix.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.DensityUtil;
import com.torretix.R;
import com.torretix.db.AppDatabase;
import com.torretix.db.bean.EaseUserInfo;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.im.EaseMobHelper;
import com.torretix.im.activity.ChatActivity;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.base.BaseModel;
import com.torretix.ui.login.LoginActivity;
import com.torretix.ui.login.bean.LoginAreaRequest;
import com.torretix.ui.study.bean.ConsultingInfo;
import com.torretix.ui.study.bean.CourseDetailInfoBean;
import com.torretix.ui.study.dialog.BuyDialog;
import com.torretix.ui.widget.CommonToolbar;
import com.torretix.ui.widget.LoadingDialog;
import com.torretix.util.ImageLoader;
import com.torretix.util.SPUtils;
import hx.infrastructure.android.content.ScreenUtils;
import com.torretix.util.ToastUtils;
import com.torretix.util.UserInfoCache;
import com.torretix.wxapi.WXUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 课程介绍
 * </pre>
 */
public class IntroductionCourseActivity extends BaseActivity {

    private ImageView mBackIv;
    private CommonToolbar mCommonToolbar;
    private ImageView mCoverIv;
    private LinearLayout mContentLl;
    private TextView mPriceTv;
    private TextView mTitleTv;
    private TextView mNumTv;
    private TextView mBuyTv;
    private TextView mCourseTypeTv;
    private TextView mConsultingTv;
    /**
     * Set once in loadData from the "course_id" extra; the free-join click reads it later to build
     * the join request.
     */
    private String courseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_introduction);
        initView();
        // Runs after initView because renderUI writes into the views found there; it may instead
        // finish the activity at once when the course id is missing.
        loadData();
    }

    private void initView() {
        mBuyTv = findViewById(R.id.tv_buy);
        mConsultingTv = findViewById(R.id.tv_consulting);
        mBackIv = findViewById(R.id.iv_back);
        mTitleTv = findViewById(R.id.tv_title_course);
        mNumTv = findViewById(R.id.tv_people_num);
        mCommonToolbar = findViewById(R.id.toolbar);
        mCoverIv = findViewById(R.id.iv_cover);
        mContentLl = findViewById(R.id.ll_content);
        mPriceTv = findViewById(R.id.tv_price);
        mCourseTypeTv = findViewById(R.id.tv_course_type);
        mBackIv.setOnClickListener(v -> finish());
        mCommonToolbar.setTitle("").setLeftIcon(this::finish);
        mConsultingTv.setOnClickListener(view -> {
            // An empty cached key is treated as not logged in, the same test used by the buy, join
            // and activate buttons.
            if (TextUtils.isEmpty(UserInfoCache.get().getKey())) {
                Intent intent = new Intent(IntroductionCourseActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", true);
                startActivity(intent);
            } else {
                LoadingDialog.show(this);
                RetrofitClient.getApiService().getConsultingEasemobId(new LoginAreaRequest()).enqueue(new ICallback<BaseModel<ConsultingInfo.Response>>() {
                    @Override
                    public void onSuccess(BaseModel<ConsultingInfo.Response> response) {
                        // The loading dialog is closed after the first request, so the second
                        // profile request runs with no dialog shown.
                        LoadingDialog.dismiss();
                        // The staff id from the outer response serves both as the profile query
                        // here and, later, as the chat target.
                        RetrofitClient.getApiService().getEasemobUserInfo(UserInfoCache.get().getKey(), response.getData().getStaff_easemob()).enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                                try{
                                    // The body is parsed by hand. The expected shape is
                                    // data.users, an array whose entries are objects keyed by one
                                    // chat id, each mapping to an object with avatar_url and name;
                                    // a missing piece raises an exception that the catch below
                                    // absorbs.
                                    JSONObject jsonObject = new JSONObject(response1.body().string());
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                    JSONArray jsonArray = jsonObject1.optJSONArray("users");
                                    for (int i = 0, len = jsonArray.length(); i < len; ++i) {
                                        JSONObject obj = jsonArray.optJSONObject(i);
                                        if (obj == null) {
                                            continue;
                                        }
                                        // Only the first key of each entry is read, and it becomes
                                        // the stored uid.
                                        String easemobId = obj.keys().next();
                                        JSONObject userJSON = obj.optJSONObject(easemobId);
                                        String avatarUrl = userJSON.optString("avatar_url");
                                        String nickName = userJSON.optString("name");
                                        EaseUser ease = new EaseUser(easemobId);
                                        ease.setAvatar(avatarUrl);
                                        ease.setNickname(nickName);
                                        EaseUserInfo easeUserInfo = new EaseUserInfo();
                                        easeUserInfo.setUid(easemobId);
                                        easeUserInfo.setAvatar_url(avatarUrl);
                                        easeUserInfo.setNick_name(nickName);
                                        // Looking the id up first means an id already stored is
                                        // updated rather than inserted again.
                                        List<EaseUserInfo> list = AppDatabase.getInstance().userInfoDao().loadAllByIds(easemobId);
                                        if (list != null && list.size() > 0) {
                                            AppDatabase.getInstance().userInfoDao().updateUserInfo(easeUserInfo);
                                        } else {
                                            AppDatabase.getInstance().userInfoDao().insertAll(easeUserInfo);
                                        }
                                    }

                                }catch (Exception e) {
                                    // Errors are only logged; control still reaches refreshAvatar
                                    // below, so the chat opens even if no profile was stored.
                                    e.printStackTrace();
                                }
                                // Runs only after the users are processed, so the profile
                                // provider set there can find any stored staff row; the
                                // outer response supplies the chat target id.
                                refreshAvatar(response);

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        LoadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Replaces the profile provider on the shared EaseUI instance, opens ChatActivity with the
     * staff id under "userId", and finishes this page so back returns past it.
     */
    private void refreshAvatar(BaseModel<ConsultingInfo.Response> response) {
        EaseMobHelper.getInstance().getEaseUI().setUserProfileProvider(username -> {
            EaseUser user = null;
            // The logged-in user starts from the cached login profile, but a stored row for the
            // same id found below takes precedence.
            if (username.equals(EMClient.getInstance().getCurrentUser())) {
                user = new EaseUser(username);
                user.setNickname(UserInfoCache.get().getUser().getNick_name());
                user.setAvatar(UserInfoCache.get().getUser().getAvatar_url());
            }

            List<EaseUserInfo> list = AppDatabase.getInstance().userInfoDao().loadAllByIds(username);
            if (list != null && list.size() > 0) {
                user = new EaseUser(list.get(0).getUid());
                user.setNickname(list.get(0).getNick_name());
                user.setAvatar(list.get(0).getAvatar_url());
            } else if (user == null) {
                user = new EaseUser(username);
                EaseCommonUtils.setUserInitialLetter(user);
            }
            return user;
        });
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", response.getData().getStaff_easemob());
        startActivity(intent);
        finish();
    }

    private void loadData() {
        // Without a non-empty "course_id" extra the page closes, and the return keeps the detail
        // request from being sent with no id.
        if (getIntent() == null || getIntent().getExtras() == null || TextUtils.isEmpty(getIntent().getExtras().getString("course_id"))) {
            finish();
            return;
        }
        courseId = getIntent().getExtras().getString("course_id");
        LoadingDialog.show(this);
        // On failure the dialog is only dismissed, so the views keep whatever the layout defines.
        RetrofitClient.getApiService().getCourseDetail(new CourseDetailInfoBean.Request(courseId)).enqueue(new ICallback<BaseModel<CourseDetailInfoBean.Response>>() {
            @Override
            public void onSuccess(BaseModel<CourseDetailInfoBean.Response> response) {
                LoadingDialog.dismiss();
                CourseDetailInfoBean.Response data = response.getData();
                renderUI(data);
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismiss();
            }
        });
    }

    private void renderUI(CourseDetailInfoBean.Response response) {
        // The common part is drawn first; the order does not matter for correctness, since the two
        // methods touch different views.
        renderCommonUI(response);
        renderDiffUI(response);
    }

    /**
     * 渲染ui
     *
     * @param response 响应体
     */
    private void renderDiffUI(CourseDetailInfoBean.Response response) {
        // The branch is chosen from rel_type with sign, status and classroom_state. Combinations
        // not matched here, such as rel_type 1 with status 1 and classroom_state other than 2,
        // leave the button text and listener as the layout defines them.
        if (response.getRel_type() == 2) {
            mBuyTv.setText("立即购买");
            mBuyTv.setOnClickListener((v) -> {
                if (!TextUtils.isEmpty(UserInfoCache.get().getKey())) {
                    // The purchase dialog receives the full goods list, so choosing among the
                    // goods happens there.
                    BuyDialog buyDialog = new BuyDialog(this, R.style.ActionSheetDialogStyle, response.getGoods_img(), response.getCourse_name(), response.getGoods());
                    buyDialog.show(Gravity.BOTTOM);
                } else {
                    Intent intent = new Intent(IntroductionCourseActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
            });
        } else if (response.getRel_type() == 3) {
            // No click listener is set in this branch, only grey styling.
            if (response.getSign() == 1) {
                mBuyTv.setText("已报名");
                mBuyTv.setBackgroundResource(R.drawable.ic_introduction_course_buy_grey);
            } else {
                mBuyTv.setText("免费加入");
                mBuyTv.setOnClickListener((v) -> {
                    if (!TextUtils.isEmpty(UserInfoCache.get().getKey())) {
                        if (!TextUtils.isEmpty(courseId)) {
                            RetrofitClient.getApiService().joinCourse(new CourseDetailInfoBean.Request(courseId)).enqueue(new ICallback<BaseModel>() {
                                @Override
                                public void onSuccess(BaseModel response) {
                                    ToastUtils.show("加入成功");
                                    // The check avoids calling finish on a page that is already
                                    // closing, for example one left by the user before the join
                                    // reply arrived.
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error) {

                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent(IntroductionCourseActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    }

                });
            }
        } else if (response.getRel_type() == 1 && response.getStatus() < 1) {
            mBuyTv.setText("立即激活");
            mBuyTv.setOnClickListener((v) -> {
                if (!TextUtils.isEmpty(UserInfoCache.get().getKey())) {
                    // The rel_id extra from the launching intent, not from the detail response, is
                    // saved under the same key before WXUtil.subscribleMessage runs.
                    SPUtils.put("rel_id", getIntent().getStringExtra("rel_id"));
                    WXUtil.subscribleMessage();
                } else {
                    Intent intent = new Intent(IntroductionCourseActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }

            });
        } else if (response.getRel_type() == 1 && response.getStatus() == 1 && response.getClassroom_state() == 2) {
            mBuyTv.setText("待开课");
            mBuyTv.setBackgroundResource(R.drawable.ic_introduction_course_buy_grey);
        }
    }

    /**
     * 渲染ui公共部分
     *
     * @param response 响应体
     */
    private void renderCommonUI(CourseDetailInfoBean.Response response) {
        ImageLoader.loadNetImage(mCoverIv, response.getCourse_img());
        mTitleTv.setText(response.getCourse_name());
        mNumTv.setText("已有" + response.getTotal_people() + "加入学习");
        // The price text covers zero, one or two goods. No goods shows the free label; two goods
        // show a range built from the first and second prices, for example 99 and 199 give
        // "¥99-199". With more than two goods the text is left unchanged.
        if (response.getGoods() == null || response.getGoods().size() == 0) {
            mPriceTv.setText("免费");
        } else if (response.getGoods().size() == 1) {
            mPriceTv.setText("¥" + response.getGoods().get(0).getPrice());
        } else if (response.getGoods().size() == 2) {
            mPriceTv.setText("¥" + response.getGoods().get(0).getPrice() + "-" + response.getGoods().get(1).getPrice());
        }

        if (response.getIntroduce_course_img() != null) {
            // Clearing first keeps a repeated render from stacking a second copy of the images.
            mContentLl.removeAllViews();
            int size = response.getIntroduce_course_img().size();
            for (int i = 0; i < size; i++) {
                CourseDetailInfoBean.Response.ImageBean beanI = response.getIntroduce_course_img().get(i);
                ImageView iv = new ImageView(this);
                int height = 0;
                // A missing height stays 0, which gives a zero-height view.
                if (!TextUtils.isEmpty(beanI.getHeight())) {
                    height = Integer.valueOf(beanI.getHeight());
                }
                // The target width is the screen width minus 20dp; on a 1080px screen at density 3
                // that is 1080 − 60 = 1020px.
                int screenWidth = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 20);
                int width = 0;
                if (!TextUtils.isEmpty(beanI.getWidth())) {
                    width = Integer.valueOf(beanI.getWidth());
                }
                // The height keeps the image's aspect ratio: an 800×400 image gives 400 / 800 ×
                // 1020 = 510px. A width of 0 or a missing width yields height 0, which also avoids
                // dividing by zero.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, width == 0 ? 0 : (int) (height * 1.0 / width * screenWidth));
                // Every image after the first gets a 10dp top margin, so the spacing appears only
                // between images.
                if (i != 0) {
                    param.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
                }
                iv.setLayoutParams(param);
                ImageLoader.loadRadianNetImage(iv, beanI.getUrl(), 10);
                mContentLl.addView(iv);
            }
        }
    }
}
