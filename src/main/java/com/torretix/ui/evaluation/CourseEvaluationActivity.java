/*
 * Shows a stage evaluation screen for one course unit. The user picks one of three rating groups
 * for the course and one for the teacher, toggles tags inside each group, can type free text for
 * each, and submits. onCreate checks the intent extras, then initView, initEmoji and loadData run
 * in that order. The load callback stores mResponse and clicks the third rating in each row, which
 * builds the tag adapters. On submit, the selection flags in each adapter are mapped back to tag
 * ids through curIndex and curIndex1. When the intent carries a share cover URL, a successful
 * submit opens ShareActivity, and pressing back first sends a push-course-message request.
 */
package com.torretix.ui.evaluation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.push.bean.PushCourseMsgBean;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.base.BaseAdapter;
import com.torretix.ui.base.BaseModel;
import com.torretix.ui.base.BaseVH;
import com.torretix.ui.course.ShareActivity;
import com.torretix.ui.evaluation.bean.EvaluationCourseInfo;
import com.torretix.ui.evaluation.bean.EvaluationTagInfo;
import com.torretix.ui.widget.CommonToolbar;
import com.torretix.ui.widget.LoadingDialog;
import com.torretix.util.StringUtils;
import com.torretix.util.ToastUtils;
import com.torretix.util.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two rows of three rating views: mEmojiTv1 to 3 pick a group from the course tag_list, and
 * mEmojiTv4 to 6 pick a group from teacher_tags.
 */
public class CourseEvaluationActivity extends BaseActivity {

    private CommonToolbar mCommonToolbar;

    private XRecyclerView mXRecyclerView;
    private XRecyclerView mXRecyclerView2;
    private TextView mUnitTitleTv;
    private TextView mNameTv;
    private EditText mEvaluationEt;
    private EditText mEvaluationEt1;
    private Button mSubmitBtn;
    private Adapter mAdapter;
    private Adapter mAdapter1;
    private TextView mEmojiTv1, mEmojiTv2, mEmojiTv3, mEmojiTv4, mEmojiTv5, mEmojiTv6;
    private EvaluationTagInfo.Response mResponse;
    /**
     * These are the selected group indexes in tag_list and teacher_tags. They start at 2 to match
     * the third view that loadData clicks. Submit uses them to index mResponse, so each one must
     * always refer to the group its row's adapter was built from.
     */
    private int curIndex = 2, curIndex1 = 2;

    private int unit;
    /**
     * Parsed from a string extra: "42" becomes 42, while a non-numeric or absent value closes the
     * screen in onCreate.
     */
    private int courseId;
    private String teacherName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluation);


        mCommonToolbar = findViewById(R.id.toolbar);
        mCommonToolbar.setLeftIcon(this::onBackPressed).setTitle("阶段性评价");

        // All three extras are required. If any is missing, a toast is shown and the activity
        // finishes. The return keeps initView and loadData from running on a closing screen.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("unit") || !getIntent().getExtras().containsKey("course_id") || !getIntent().getExtras().containsKey("teacher_name")) {
            ToastUtils.show("缺失评价参数");
            finish();
            return;
        }
        try {
            // course_id is read with getString. A null or non-numeric value makes parseInt throw,
            // and that is caught here.
            courseId = Integer.parseInt(getIntent().getExtras().getString("course_id"));
        } catch (Exception e) {
            ToastUtils.show("错误的course_id" + getIntent().getExtras().getString("course_id"));
            finish();
            return;
        }

        // Bundle.getInt returns 0 when the value is not stored as an int, so the title would then
        // read unit 0.
        unit = getIntent().getExtras().getInt("unit");
        teacherName = getIntent().getExtras().getString("teacher_name");

        // The order matters. The loadData callback writes to the mEmojiTv fields and calls
        // performClick on them, so initEmoji must have found the views and set their listeners
        // first.
        initView();
        initEmoji();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Only a screen opened with a share cover URL sends pushCourseMsg on back. The activity
        // closes only after that request succeeds. On failure the dialog is dismissed and the user
        // stays on the screen.
        if (getIntent().getExtras().containsKey("ShareActivity/DATA_COVER_URL")) {
            LoadingDialog.show(this);
            RetrofitClient.getApiService().pushCourseMsg(new PushCourseMsgBean.Request(unit, courseId, teacherName)).enqueue(new ICallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    LoadingDialog.dismiss();
                    // Qualified super calls BaseActivity's handler directly; calling this override
                    // again would send the request a second time.
                    CourseEvaluationActivity.super.onBackPressed();
                }

                @Override
                public void onFailure(Throwable e) {
                    LoadingDialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }

    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.rv);
        mXRecyclerView2 = findViewById(R.id.rv2);
        mUnitTitleTv = findViewById(R.id.tv_unit_title);
        mNameTv = findViewById(R.id.tv_name);
        mUnitTitleTv.setText("第" + unit + "单元课程内容，您觉得怎么样？");
        mNameTv.setText("班主任--" + teacherName + "：");
        mEvaluationEt = findViewById(R.id.et_course_evaluation);
        mEvaluationEt1 = findViewById(R.id.et_teacher_evaluation);
        // With pull-to-refresh and load-more off, both XRecyclerViews act as plain tag grids.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView2.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView2.setLoadingMoreEnabled(false);
        mSubmitBtn = findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(view -> {
            // Submit does nothing until loadData has stored mResponse, so it stays inert if the
            // tag request failed or returned no tag_list.
            if (mResponse != null) {
                LoadingDialog.show(this);
                // collect the ids of the selected course tags
                List<String> strings = new ArrayList<>();
                // If no rating was clicked for the course row, the empty array sends no course tag
                // ids. For example, flags [true, false, true] with curIndex 2 send the ids of
                // items 0 and 2 of tag_list group 2.
                Boolean[] booleans = mAdapter != null ? mAdapter.getBooleans() : new Boolean[0];
                for (int i = 0; i < booleans.length; i++) {
                    if (booleans[i])
                        strings.add(mResponse.getTag_list().get(curIndex).getValue().get(i).getId() + "");
                }
                // collect the ids of the selected teacher tags
                List<String> strings1 = new ArrayList<>();
                // Same mapping for the teacher row, using mAdapter1 and curIndex1 into
                // teacher_tags.
                Boolean[] booleans1 = mAdapter1 != null ? mAdapter1.getBooleans() : new Boolean[0];
                for (int i = 0; i < booleans1.length; i++) {
                    if (booleans1[i])
                        strings1.add(mResponse.getTeacher_tags().get(curIndex1).getValue().get(i).getId() + "");
                }
                // Both texts are trimmed and may be empty; they are sent as they are.
                String s = mEvaluationEt.getText().toString().trim();
                String s1 = mEvaluationEt1.getText().toString().trim();
                // The argument order is unit, course tag ids, course text, teacher tag ids,
                // teacher text, courseId, teacherName.
                RetrofitClient.getApiService().evaluationCourse(new EvaluationCourseInfo.Request(unit, strings.toArray(new String[strings.size()]), s, strings1.toArray(new String[strings1
                        .size()]), s1, courseId, teacherName)).enqueue(new ICallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        LoadingDialog.dismiss();
                        ToastUtils.show("评价已提交");
                        // Uses the same extra that triggers pushCourseMsg on back. The cover URL
                        // is passed through, and the cached user's child nickname, avatar URL, and
                        // city joined with the converted grade string are added.
                        if (getIntent().getExtras().containsKey("ShareActivity/DATA_COVER_URL")) {
                            Intent intent = new Intent(CourseEvaluationActivity.this, ShareActivity.class);
                            String s = StringUtils.conversionGradeStr(CourseEvaluationActivity.this, UserInfoCache.get().getUser().getGrade());
                            intent.putExtra("ShareActivity/DATA_COVER_URL", getIntent().getExtras().getString("ShareActivity/DATA_COVER_URL"));
                            intent.putExtra("ShareActivity/DATA_NAME_URL", UserInfoCache.get().getUser().getChild_nn());
                            intent.putExtra("ShareActivity/DATA_AVATAR_URL", UserInfoCache.get().getUser().getAvatar_url());
                            intent.putExtra("ShareActivity/DATA_INFO_URL", UserInfoCache.get().getUser().getCity() + " | " + s);
                            startActivity(intent);
                        }
                        // finish runs on every successful submit, so the evaluation screen is
                        // never left under ShareActivity.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed submit only hides the dialog. The user's selections stay in
                        // place and the button can be pressed again.
                        LoadingDialog.dismiss();
                    }
                });

            }
        });
        mXRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mXRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void loadData() {
        RetrofitClient.getApiService().getEvaluationTag(new EvaluationTagInfo.Request(1)).enqueue(new ICallback<BaseModel<EvaluationTagInfo.Response>>() {
            @Override
            public void onSuccess(BaseModel<EvaluationTagInfo.Response> model) {
                // Nothing is stored unless data and its tag_list are present.
                if (model != null && model.getData() != null && model.getData().getTag_list() != null) {
                    mResponse = model.getData();
                    // Labels and the default click need at least three groups. With fewer groups,
                    // the views keep their layout text and no course adapter exists until the user
                    // taps a rating that has a matching group.
                    if (mResponse.getTag_list().size() > 2) {
                        mEmojiTv1.setText(model.getData().getTag_list().get(0).getKey());
                        mEmojiTv2.setText(model.getData().getTag_list().get(1).getKey());
                        mEmojiTv3.setText(model.getData().getTag_list().get(2).getKey());
                        // The click selects the third group by default: it sets its icon, builds
                        // mAdapter and sets curIndex to 2. Submit reads the selected tags from
                        // mAdapter; without it no course tag is sent.
                        mEmojiTv3.performClick();
                    }
                    // Mirrors the course row: clicking mEmojiTv6 builds mAdapter1 from teacher
                    // group 2 and sets curIndex1 to 2.
                    if (mResponse.getTeacher_tags().size() > 2) {
                        mEmojiTv4.setText(model.getData().getTeacher_tags().get(0).getKey());
                        mEmojiTv5.setText(model.getData().getTeacher_tags().get(1).getKey());
                        mEmojiTv6.setText(model.getData().getTeacher_tags().get(2).getKey());
                        mEmojiTv6.performClick();
                    }
                }
            }

            // A load failure is ignored. mResponse stays null, so tags never appear and submit
            // stays inert.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Each of the six listeners shows its own icon, resets the other two views in its row to the
     * normal icon, rebuilds that row's adapter from the matching group and records the index.
     */
    private void initEmoji() {
        mEmojiTv1 = findViewById(R.id.tv_emoji1);
        mEmojiTv2 = findViewById(R.id.tv_emoji2);
        mEmojiTv3 = findViewById(R.id.tv_emoji3);
        mEmojiTv4 = findViewById(R.id.tv_emoji4);
        mEmojiTv5 = findViewById(R.id.tv_emoji5);
        mEmojiTv6 = findViewById(R.id.tv_emoji6);
        // drawableNormal is shared by all six listeners. setBounds is required because
        // setCompoundDrawables draws with the drawable's current bounds, and without them the icon
        // would have zero size.
        Drawable drawableNormal = getResources().getDrawable(R.drawable.ic_emoji_normal);
        drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
        mEmojiTv1.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv1.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv2.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv3.setCompoundDrawables(null, drawableNormal, null, null);
            // A new Adapter starts with every flag false, so switching rating drops any tags
            // already selected in that row.
            if (mResponse != null && mResponse.getTag_list().size() > 0) {
                mAdapter = new Adapter(this, mResponse.getTag_list().get(0).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            // The index is set even when the guard skipped rebuilding the adapter, so it can point
            // at a group the current adapter was not built from.
            curIndex = 0;

        });
        mEmojiTv2.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv2.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv1.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv3.setCompoundDrawables(null, drawableNormal, null, null);
            if (mResponse != null && mResponse.getTag_list().size() > 1) {
                mAdapter = new Adapter(this, mResponse.getTag_list().get(1).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            curIndex = 1;
        });
        mEmojiTv3.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv3.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv2.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv1.setCompoundDrawables(null, drawableNormal, null, null);
            if (mResponse != null && mResponse.getTag_list().size() > 2) {
                mAdapter = new Adapter(this, mResponse.getTag_list().get(2).getValue());
                mXRecyclerView.setAdapter(mAdapter);
            }
            curIndex = 2;
        });

        // The teacher row repeats the course row's logic on teacher_tags, mAdapter1, curIndex1 and
        // mXRecyclerView2, with the same three icons.
        mEmojiTv4.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv4.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv5.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv6.setCompoundDrawables(null, drawableNormal, null, null);
            if (mResponse != null && mResponse.getTeacher_tags().size() > 0) {
                mAdapter1 = new Adapter(this, mResponse.getTeacher_tags().get(0).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 0;
        });
        mEmojiTv5.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmojiTv5.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv4.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv6.setCompoundDrawables(null, drawableNormal, null, null);
            if (mResponse != null && mResponse.getTeacher_tags().size() > 1) {
                mAdapter1 = new Adapter(this, mResponse.getTeacher_tags().get(1).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 1;
        });
        mEmojiTv6.setOnClickListener(view -> {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_emoji_3);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mEmojiTv6.setCompoundDrawables(null, drawable, null, null);
            mEmojiTv5.setCompoundDrawables(null, drawableNormal, null, null);
            mEmojiTv4.setCompoundDrawables(null, drawableNormal, null, null);
            if (mResponse != null && mResponse.getTeacher_tags().size() > 2) {
                mAdapter1 = new Adapter(this, mResponse.getTeacher_tags().get(2).getValue());
                mXRecyclerView2.setAdapter(mAdapter1);
            }
            curIndex1 = 2;
        });
    }

    /**
     * Renders one group's tags and keeps a Boolean flag per tag in the same order as the beans.
     * Submit reads these flags by position to pick tag ids.
     */
    class Adapter extends BaseAdapter<EvaluationTagInfo.Response.TagListBean.ValueBean> {
        private Boolean[] mBooleans;

        public Boolean[] getBooleans() {
            return mBooleans;
        }

        public Adapter(Context context, List<EvaluationTagInfo.Response.TagListBean.ValueBean> beans) {
            super(context, beans);
            // Every slot is filled with false so none is null, because style and the submit loop
            // unbox these values.
            mBooleans = new Boolean[beans.size()];
            for (int i = 0; i < beans.size(); i++) {
                mBooleans[i] = new Boolean(false);
            }
        }

        @Override
        protected void renderItemView(BaseVH holder, int position) {
            TextView textView = holder.getView(R.id.tv);
            textView.setText(get(position).getTag());
            // Styling runs on every bind, so a recycled holder shows the flag of its new position
            // rather than its old one.
            style(holder, textView, position);
            // The flag lives in mBooleans at the captured position. Clicking toggles it and
            // restyles the item.
            holder.itemView.setOnClickListener(view -> {
                // Toggles the flag at the position captured when the item was bound, then restyles
                // only this item without notifying the adapter.
                mBooleans[position] = !mBooleans[position];
                style(holder, textView, position);
            });

        }

        /** Orange text on the selected shape, grey text on the unselected one. */
        private void style(BaseVH holder, TextView textView, int position) {
            if (mBooleans[position]) {
                holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_seleced);
                textView.setTextColor(Color.parseColor("#FC9B30"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_unseleced);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }

        @Override
        protected int getLayoutId() {
            // The item layout must contain a TextView with id tv, which renderItemView looks up.
            return R.layout.item_evaluation_tag;
        }
    }
}
