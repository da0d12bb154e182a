/*
 * Shows a staged evaluation form for one course unit and sends the user's tag choices and free
 * text to the server. onCreate checks the launch extras, wires the views and rating listeners,
 * then loadData fetches the tag groups. When the tag groups arrive, the third rating of each row
 * is clicked programmatically, which fills each grid with its default group. mResponse,
 * curIndex/curIndex1 and each adapter's Boolean array are shared between the rating listeners and
 * the submit handler. Every request is stored in mCalls so onDestroy can cancel it. When a cover
 * URL extra is present, going back first pushes a course message, and a successful submit opens
 * ShareActivity.
 */
package com.torretix.page.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.app.di.InternalInjector;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.bean.EvaluationCourseInfo;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagInfo;
import com.torretix.data.remote.legacy.internal.retrofit.callback.ICallback;
import com.torretix.data.util.StringConvector;
import com.torretix.page.base.BaseActivity;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.page.course.ShareActivity;
import com.torretix.thirdparty.push.bean.PushCourseMsgBean;
import com.torretix.widget.CommonToolbar;
import com.torretix.widget.LoadingDialog;

import hx.infrastructure.android.content.ContextKtxKt;
import com.torretix.util.Router;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseEvaluationActivity extends BaseActivity {
    private XRecyclerView mXRecyclerView;
    private XRecyclerView mXRecyclerView2;
    private CommonToolbar mCommonToolbar;
    /**
     * Adapter for the course tag grid. It is rebuilt on each course rating click, so any earlier
     * tag selections are dropped.
     */
    private Adapter mAdapter;
    private Adapter mAdapter1;
    /**
     * Index into getTag_list() of the course rating currently chosen. Submit reads tag ids from
     * this group. It starts at 2 to match the third rating that loadData clicks by default.
     */
    private int curIndex = 2; //课程评价的tab
    /**
     * Same role as curIndex, but for getTeacher_tags() and mAdapter1.
     */
    private int curIndex1 = 2;//老师评价的tab
    /**
     * Tag groups from the server. While it is null, submit does nothing and the rating clicks only
     * change icons and indexes.
     */
    private EvaluationTagInfo.Response mResponse;
    private TextView mEmojiTv1, mEmojiTv2, mEmojiTv3, mEmojiTv4, mEmojiTv5, mEmojiTv6;
    private EditText mEvaluationEt;
    private EditText mEvaluationEt1;
    private int unit;
    private TextView mUnitTitleTv;
    private String teacherName;
    private TextView mNameTv;
    private Button mSubmitBtn;
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluation);

        mCommonToolbar = findViewById(R.id.toolbar);
        mCommonToolbar.setLeftIcon(this::onBackPressed)
                .setTitle("阶段性评价");
        // All three keys must be present. unit and teacher_name are read right after this, and
        // course_id is parsed to an int.
        if (getIntent() == null || getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("unit") ||
                !getIntent().getExtras().containsKey("course_id") ||
                !getIntent().getExtras().containsKey("teacher_name")) {
            ContextKtxKt.toast(this, "缺失评价参数", false);
            finish();
            return;
        }
        try {
            // course_id arrives as a String (see start) and is parsed to an int here, e.g. "42"
            // becomes 42.
            courseId = Integer.parseInt(getIntent().getExtras().getString("course_id"));
        } catch (Exception e) {
            ContextKtxKt.toast(this, "错误的course_id" + getIntent().getExtras().getString("course_id"), false);
            finish();
        }

        unit = getIntent().getExtras().getInt("unit");
        teacherName = getIntent().getExtras().getString("teacher_name");

        initView();
        initEmoji();
        loadData();
    }


    /**
     * Holds every request this screen starts, so that onDestroy can cancel them. Entries are only
     * added, never removed.
     */
    private List<Call> mCalls = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // The cover URL key marks a launch that goes through the share flow. In that case the
        // activity only closes after the server acknowledges the push message. On failure, the
        // dialog is dismissed and the screen stays open.
        if (getIntent().getExtras().containsKey("ShareActivity/DATA_COVER_URL")) {
            LoadingDialog.show(this);
            Call<BaseModel> call = InternalInjector.INSTANCE.getApiStore().pushCourseMsg(new PushCourseMsgBean.Request(unit, courseId, teacherName));
            mCalls.add(call);
            call.enqueue(new ICallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel t) {
                    LoadingDialog.dismiss();
                    // The outer super call is needed here because calling onBackPressed() again
                    // would send the push request again.
                    CourseEvaluationActivity.super.onBackPressed();
                }

                @Override
                public void onFailure(Throwable t) {
                    LoadingDialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.rv1);
        mXRecyclerView2 = findViewById(R.id.rv2);
        mUnitTitleTv = findViewById(R.id.tv_unit_title);
        mNameTv = findViewById(R.id.tv_teacher_name);
        // Builds the question line with the unit number, e.g. unit 3 gives "第3单元课程内容，您觉得怎么样？".
        mUnitTitleTv.setText("第" + unit + "单元课程内容，您觉得怎么样？");
        mNameTv.setText("班主任--" + teacherName + "：");

        mEvaluationEt = findViewById(R.id.et_course_evaluation);
        mEvaluationEt1 = findViewById(R.id.et_teacher_evaluation);

        // Both lists show a fixed set of tags, so pull-to-refresh and load-more are turned off.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView2.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView2.setLoadingMoreEnabled(false);

        mSubmitBtn = findViewById(R.id.btn_submit);

        mSubmitBtn.setOnClickListener(e -> {
            if (mResponse == null) {
                return;
            }
            LoadingDialog.show(this);
            List<String> mSelected = new ArrayList<>();
            // A missing adapter (for example, when the server sent three or fewer groups) counts
            // as no selections. The loop then does not touch mResponse.
            Boolean[] booleans = mAdapter == null ? new Boolean[0] : mAdapter.getBooleans();
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i]) {
                    // Position i in the Boolean array matches position i in the group the adapter
                    // was built from, because both come from the same curIndex. For example, ids
                    // 7, 9, 11 with items 0 and 2 toggled on give "7" and "11".
                    mSelected.add("" + mResponse.getTag_list().get(curIndex).getValue().get(i).getId());
                }
            }
            // Sized exactly to the list, so toArray fills this array and returns it.
            String[] selected = new String[mSelected.size()];
            List<String> mSelected2 = new ArrayList<>();
            Boolean[] booleans1 = mAdapter1 == null ? new Boolean[0] : mAdapter1.getBooleans();
            for (int i = 0; i < booleans1.length; i++) {
                if (booleans1[i]) {
                    // Same mapping as the course tags, using the teacher group at curIndex1.
                    mSelected2.add("" + mResponse.getTeacher_tags().get(curIndex1).getValue().get(i).getId());
                }
            }
            String[] selected2 = new String[mSelected2.size()];
            String evaluation = mEvaluationEt.getText().toString().trim();
            String evaluation1 = mEvaluationEt1.getText().toString().trim();
            // Sends unit, course tag ids, course text, teacher tag ids, teacher text, course id
            // and teacher name in one request. Empty text fields are sent as empty strings after
            // trim.
            Call<BaseModel> call = InternalInjector.INSTANCE.getApiStore()
                    .evaluationCourse(new EvaluationCourseInfo.Request(unit,
                            mSelected.toArray(selected),
                            evaluation,
                            mSelected2.toArray(selected2), evaluation1, courseId, teacherName));

            mCalls.add(call);
            call.enqueue(new ICallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel t) {
                    LoadingDialog.dismiss();
                    ContextKtxKt.toast(CourseEvaluationActivity.this, "评价已提交", false);
                    // In the share flow, a successful submit opens ShareActivity. It passes the
                    // cover URL, plus the child name, avatar and "city | grade" label read from
                    // stored preferences.
                    if (getIntent().getExtras().containsKey("ShareActivity/DATA_COVER_URL")) {
                        Intent intent = new Intent(CourseEvaluationActivity.this, ShareActivity.class);
                        String gradeStr = StringConvector.INSTANCE.conversionGradeStr(
                                CourseEvaluationActivity.this, InternalInjector.INSTANCE.getPrefs().getGrade());
                        intent.putExtra("ShareActivity/DATA_COVER_URL", getIntent().getExtras().getString("ShareActivity/DATA_COVER_URL"));
                        intent.putExtra("ShareActivity/DATA_NAME_URL", InternalInjector.INSTANCE.getPrefs().getChildName());
                        intent.putExtra("ShareActivity/DATA_AVATAR_URL", InternalInjector.INSTANCE.getPrefs().getAvatarUrl());
                        intent.putExtra("ShareActivity/DATA_INFO_URL", InternalInjector.INSTANCE.getPrefs().getCity() + " | " + gradeStr);

                        startActivity(intent);
                    }
                    // The activity closes after every successful submit, whether or not the share
                    // screen was started.
                    finish();
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure, only the dialog is dismissed. The form keeps its input, so the
                    // user can submit again.
                    LoadingDialog.dismiss();
                }
            });
        });

        // Both grids lay tags out in two columns.
        mXRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mXRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each stored request that is not already cancelled, so callbacks do not reach
        // views of a destroyed activity.
        for (int i = 0; i < mCalls.size(); i++) {
            Call c = mCalls.get(i);
            if (c != null && !c.isCanceled()) {
                c.cancel();
            }
        }
    }

    private void loadData() {
        Call<BaseModel<EvaluationTagInfo.Response>> call = InternalInjector.INSTANCE.getApiStore()
                .getEvaluationTag(new EvaluationTagInfo.Request(1));
        mCalls.add(call);
        call.enqueue(new ICallback<BaseModel<EvaluationTagInfo.Response>>() {
            @Override
            public void onSuccess(BaseModel<EvaluationTagInfo.Response> response) {
                // With no tag list, mResponse stays null and the form cannot be submitted.
                if (response == null || response.getData() == null || response.getData().getTag_list() == null) {
                    return;
                }
                CourseEvaluationActivity.this.mResponse = response.getData();
                // Labels and the default click need indexes 0 to 2, so they only run when more
                // than two groups exist.
                if (mResponse.getTag_list().size() > 2) {
                    mEmojiTv1.setText(response.getData().getTag_list().get(0).getKey());
                    mEmojiTv2.setText(response.getData().getTag_list().get(1).getKey());
                    mEmojiTv3.setText(response.getData().getTag_list().get(2).getKey());
                    // performClick runs the third rating's listener. This builds mAdapter from
                    // group 2, matching the initial curIndex.
                    mEmojiTv3.performClick();
                }
                // This reads getTeacher_tags() without a null check. The check above covers only
                // getTag_list().
                if (mResponse.getTeacher_tags().size() > 2) {
                    mEmojiTv4.setText(response.getData().getTeacher_tags().get(0).getKey());
                    mEmojiTv5.setText(response.getData().getTeacher_tags().get(1).getKey());
                    mEmojiTv6.setText(response.getData().getTeacher_tags().get(2).getKey());
                    mEmojiTv6.performClick();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ContextKtxKt.toast(CourseEvaluationActivity.this, "评价标签加载失败", false);
            }
        });
    }


    /**
     * Sets up two rows of three rating buttons: 1 to 3 rate the course, and 4 to 6 rate the
     * teacher. A click shows that button's icon, resets the other two in its row, rebuilds the
     * row's grid from the matching group, and records the group index.
     */
    private void initEmoji() {
        mEmojiTv1 = findViewById(R.id.tv_emoji1);
        mEmojiTv2 = findViewById(R.id.tv_emoji2);
        mEmojiTv3 = findViewById(R.id.tv_emoji3);
        mEmojiTv4 = findViewById(R.id.tv_emoji4);
        mEmojiTv5 = findViewById(R.id.tv_emoji5);
        mEmojiTv6 = findViewById(R.id.tv_emoji6);

        //默认
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_emoji_normal);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        mEmojiTv1.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv1.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv2.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv3.setCompoundDrawables(null, drawable1, null, null);

            // The grid is rebuilt only when the group exists, but curIndex is updated either way.
            if (mResponse != null && mResponse.getTag_list().size() > 0) {
                mAdapter = new Adapter(CourseEvaluationActivity.this, mResponse.getTag_list().get(0).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            // Updated after the adapter, so the submit handler reads ids from the group now on
            // screen.
            curIndex = 0;
        });
        mEmojiTv2.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv2.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv1.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv3.setCompoundDrawables(null, drawable1, null, null);

            // Group 1 is used only when the list has at least two entries.
            if (mResponse != null && mResponse.getTag_list().size() > 1) {
                mAdapter = new Adapter(CourseEvaluationActivity.this, mResponse.getTag_list().get(1).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            curIndex = 1;
        });
        mEmojiTv3.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv3.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv2.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv1.setCompoundDrawables(null, drawable1, null, null);

            if (mResponse != null && mResponse.getTag_list().size() > 2) {
                mAdapter = new Adapter(CourseEvaluationActivity.this, mResponse.getTag_list().get(2).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            curIndex = 2;
        });
        //老师
        mEmojiTv4.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv4.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv5.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv6.setCompoundDrawables(null, drawable1, null, null);

            // The teacher row follows the same pattern, using getTeacher_tags(), mAdapter1 and
            // curIndex1.
            if (mResponse != null && mResponse.getTeacher_tags().size() > 0) {
                mAdapter1 = new Adapter(CourseEvaluationActivity.this, mResponse.getTeacher_tags().get(0).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 0;
        });
        mEmojiTv5.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv5.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv4.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv6.setCompoundDrawables(null, drawable1, null, null);

            if (mResponse != null && mResponse.getTeacher_tags().size() > 1) {
                mAdapter1 = new Adapter(CourseEvaluationActivity.this, mResponse.getTeacher_tags().get(1).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 1;
        });
        mEmojiTv6.setOnClickListener(e -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv6.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv5.setCompoundDrawables(null, drawable1, null, null);
            mEmojiTv4.setCompoundDrawables(null, drawable1, null, null);

            if (mResponse != null && mResponse.getTeacher_tags().size() > 2) {
                mAdapter1 = new Adapter(CourseEvaluationActivity.this, mResponse.getTeacher_tags().get(2).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 2;
        });
    }

    /**
     * Grid adapter for one tag group. It keeps a Boolean per tag, in list order, for whether that
     * tag is selected.
     */
    class Adapter extends BaseAdapter<EvaluationTagInfo.Response.TagListBean.ValueBean> {
        private Boolean[] mBooleans;

        /**
         * Returns the live array. The submit handler reads it directly, index by index, against
         * the same tag list.
         */
        public Boolean[] getBooleans() {
            return mBooleans;
        }

        public Adapter(Context context, List<EvaluationTagInfo.Response.TagListBean.ValueBean> mValue) {
            super(context, mValue);
            // Every tag starts unselected. A new adapter therefore clears all choices in its grid.
            mBooleans = new Boolean[mValue.size()];
            for (int i = 0; i < mValue.size(); i++) {
                mBooleans[i] = new Boolean(false);
            }
        }

        @Override
        protected void renderItemView(BaseVH holder, int i) {
            final TextView view = holder.getView(R.id.tv_content);
            view.setText(get(i).getTag());
            // The selected or unselected look is set from mBooleans each time the item is bound,
            // so recycled views show the right state.
            holder.itemView.setBackgroundResource(mBooleans[i] ? R.drawable.shape_evaluation_item_seleced : R.drawable.shape_evaluation_item_unselected);
            view.setTextColor(Color.parseColor(mBooleans[i] ? "#FC9B30" : "#999999"));

            // A click flips the flag and restyles only this item, without notifying the adapter.
            // The captured i is the position at bind time.
            holder.itemView.setOnClickListener(e -> {
                mBooleans[i] = !mBooleans[i];
                if (mBooleans[i]) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_seleced);
                    view.setTextColor(Color.parseColor("#FC9B30"));
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_unselected);
                    view.setTextColor(Color.parseColor("#999999"));
                }

            });

        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_feedback_of_evaluation_tag;
        }
    }

    /**
     * Launches this screen with all extras onCreate needs. The cover URL key is always stored
     * here, so the share-flow branches depend on that key being present.
     */
    public static void start(Activity activity, String coverUrl, String id, int unit, String teacherName) {
        Bundle bundle = new Bundle();
        bundle.putString("ShareActivity/DATA_COVER_URL", coverUrl);
        // The course id is stored as a String, and onCreate parses it back to an int.
        bundle.putString("course_id", id);
        bundle.putInt("unit", unit);
        bundle.putString("teacher_name", teacherName);
        Router.go(activity, CourseEvaluationActivity.class, bundle);
    }
}
