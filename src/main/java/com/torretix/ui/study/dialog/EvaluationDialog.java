/*
 * Collects a teacher evaluation for one task: a mood picked from three emoji labels, any tags from
 * that mood's group, and free text. Building the view requests tag groups. When more than two
 * groups arrive, their keys label the emojis and the third emoji is clicked in code, which builds
 * the tag grid for group 2. Each emoji click installs a fresh adapter for its group and sets
 * curIndex, so tag selections are lost when the mood changes. Submit turns the adapter's flags
 * into tag ids, posts them with the stored key, the task id and the trimmed text, and closes on
 * success.
 */
package com.torretix.ui.study.dialog;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.torretix.app.di.InternalInjector;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.page.base.BaseAdapter;
import com.torretix.ui.base.BaseDialog;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.page.base.BaseVH;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagInfo;
import com.torretix.data.remote.legacy.internal.bean.EvaluationTeacherInfo;
import com.torretix.widget.LoadingDialog;
import com.torretix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDialog extends BaseDialog {
    private XRecyclerView mXRecyclerView;
    private Button mSubmitBtn;
    private EditText mEvaluationEt;
    private ImageView mCloseIv;

    private TextView mEmojiTv1;
    private TextView mEmojiTv2;
    private TextView mEmojiTv3;

    private Adapter mAdapter;
    private EvaluationTagInfo.Response mResponse;
    /**
     * Index of the tag group that the current adapter shows. It starts at 2, matching the emoji
     * that loadData clicks once tags arrive.
     */
    private int curIndex = 2;
    /**
     * Id of the task being evaluated, sent unchanged with the submission.
     */
    private long mTaskId;

    public EvaluationDialog(@NonNull Context context, int themeResId, long taskId) {
        super(context, themeResId);
        this.mTaskId = taskId;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this flag lets the soft keyboard appear for the evaluation EditText inside the
        // dialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void initView() {
        mXRecyclerView = findViewById(R.id.recyclerView);
        mSubmitBtn = findViewById(R.id.btn_submit);
        mEvaluationEt = findViewById(R.id.et_teacher_evaluation);
        mCloseIv = findViewById(R.id.iv_close);

        mCloseIv.setOnClickListener(v -> dismiss());

        mXRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column grid. Load-more is off because each group's tags come from the single tag
        // response.
        mXRecyclerView.setLoadingMoreEnabled(false);

        // initEmoji must run before loadData, since the load callback writes to the emoji labels
        // and clicks the third one.
        initEmoji();

        loadData();

        mSubmitBtn.setOnClickListener(v -> {
            // Until a tag response has been stored, submission is ignored, so a failed tag request
            // leaves the button with no effect.
            if (mResponse == null) {
                return;
            }

            // Casts the context, so the dialog must be hosted by a FragmentActivity.
            LoadingDialog.show((FragmentActivity) mContext);

            List<String> arr = new ArrayList<>();
            // The flags are index-aligned with the value list of tag group curIndex, because the
            // adapter was built from that list by the same emoji click that set curIndex. With no
            // group shown yet, no tag is selected.
            Boolean[] booleans = mAdapter != null ? mAdapter.getBooleans() : new Boolean[0];
            for (int i = 0, length = booleans.length; i < length; i++) {
                if (booleans[i]) {
                    // Ids are sent as strings. For example, flags [true, false, true] collect the
                    // ids of values 0 and 2 in group curIndex.
                    arr.add(mResponse.getTag_list().get(curIndex).getValue().get(i).getId() + "");
                }
            }

            String[] arrResult = new String[arr.size()];
            String teacherSuggest = mEvaluationEt.getText().toString().trim();
            // The first argument is the key from InternalInjector's prefs. The tag ids become a
            // String array sized to the selection, which may be empty.
            EvaluationTeacherInfo.Request request = new EvaluationTeacherInfo.Request(InternalInjector.INSTANCE.getPrefs().getKey(), mTaskId, arr.toArray(arrResult), teacherSuggest);
            RetrofitClient.getApiService().evaluationTeacher(request)
                    .enqueue(new ICallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel baseModel) {
                            LoadingDialog.dismiss();
                            dismiss();
                            ToastUtils.show("评价已提交");
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // On failure only the loading indicator closes, leaving the dialog and
                            // the user's input in place for another try.
                            LoadingDialog.dismiss();
                        }
                    });
        });
    }

    private void loadData() {
        RetrofitClient.getApiService().getEvaluationTag(new EvaluationTagInfo.Request(3)).enqueue(new ICallback<BaseModel<EvaluationTagInfo.Response>>() {
            @Override
            public void onSuccess(BaseModel<EvaluationTagInfo.Response> baseModel) {
                // Only a response with a non-null tag list is kept. Otherwise mResponse stays null
                // and submit does nothing.
                if (baseModel != null && baseModel.getData() != null && baseModel.getData().getTag_list() != null) {

                    mResponse = baseModel.getData();
                    // The labels and the default selection need three groups. With fewer,
                    // mResponse is still stored, but no grid appears until an emoji whose group
                    // exists is tapped.
                    if (mResponse.getTag_list().size() > 2) {
                        mEmojiTv1.setText(baseModel.getData().getTag_list().get(0).getKey());
                        mEmojiTv2.setText(baseModel.getData().getTag_list().get(1).getKey());
                        mEmojiTv3.setText(baseModel.getData().getTag_list().get(2).getKey());
                        // performClick runs the third emoji's listener, which highlights it and
                        // builds the grid for group 2 as the starting mood.
                        mEmojiTv3.performClick();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void initEmoji() {
        mEmojiTv1 = findViewById(R.id.tv_emoji1);
        mEmojiTv2 = findViewById(R.id.tv_emoji2);
        mEmojiTv3 = findViewById(R.id.tv_emoji3);
        // One bounded neutral icon is shared by all listeners for the unselected emojis.
        // setCompoundDrawables draws only drawables whose bounds have been set.
        Drawable normal = mContext.getResources().getDrawable(R.drawable.ic_emoji_normal);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
        mEmojiTv1.setOnClickListener(v -> {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ic_emoji_1);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mEmojiTv1.setCompoundDrawables(null, drawable1, null, null);

            mEmojiTv2.setCompoundDrawables(null, normal, null, null);

            mEmojiTv3.setCompoundDrawables(null, normal, null, null);

            // A fresh adapter starts with every tag unselected. curIndex below is set even when
            // group 0 is absent.
            if (mResponse != null) {
                if (mResponse.getTag_list().size() > 0) {
                    mAdapter = new Adapter(mContext, mResponse.getTag_list().get(0).getValue());
                    mXRecyclerView.setAdapter(mAdapter);
                }
            }
            curIndex = 0;
        });
        mEmojiTv2.setOnClickListener(v -> {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ic_emoji_2);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mEmojiTv2.setCompoundDrawables(null, drawable1, null, null);

            mEmojiTv1.setCompoundDrawables(null, normal, null, null);

            mEmojiTv3.setCompoundDrawables(null, normal, null, null);

            if (mResponse != null) {
                if (mResponse.getTag_list().size() > 1) {
                    mAdapter = new Adapter(mContext, mResponse.getTag_list().get(1).getValue());
                    mXRecyclerView.setAdapter(mAdapter);
                }
            }
            curIndex = 1;
        });
        mEmojiTv3.setOnClickListener(v -> {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ic_emoji_3);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mEmojiTv3.setCompoundDrawables(null, drawable1, null, null);

            mEmojiTv2.setCompoundDrawables(null, normal, null, null);

            mEmojiTv1.setCompoundDrawables(null, normal, null, null);

            if (mResponse != null) {
                if (mResponse.getTag_list().size() > 2) {
                    mAdapter = new Adapter(mContext, mResponse.getTag_list().get(2).getValue());
                    mXRecyclerView.setAdapter(mAdapter);
                }
            }
            curIndex = 2;
        });
    }

    /**
     * Renders one tag group as toggleable items. mBooleans holds one selection flag per list
     * position, and the submit handler reads it.
     */
    class Adapter extends BaseAdapter<EvaluationTagInfo.Response.TagListBean.ValueBean> {
        public Boolean[] getBooleans() {
            return mBooleans;
        }

        private Boolean[] mBooleans;

        public Adapter(Context context, List<EvaluationTagInfo.Response.TagListBean.ValueBean> list) {
            super(context, list);
            mBooleans = new Boolean[list.size()];
            for (int i = 0, length = list.size(); i < length; i++) {
                // Every flag starts false, so no tag is selected until it is tapped.
                mBooleans[i] = new Boolean(false);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_evaluation_tag;
        }

        @Override
        protected void renderItemView(BaseVH holder, int position) {
            TextView textView = holder.getView(R.id.tv_item);
            textView.setText(get(position).getTag());
            applyStyle(holder, textView, mBooleans[position]);
            // The handler captures the bound position, toggles that flag and restyles the same
            // holder at once.
            holder.itemView.setOnClickListener(v -> {
                mBooleans[position] = !mBooleans[position];
                applyStyle(holder, textView, mBooleans[position]);
            });
        }

        private void applyStyle(BaseVH holder, TextView textView, boolean selected) {
            if (selected) {
                holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_seleced);
                // Selected tags get an orange text colour and unselected ones grey, each paired
                // with its own background shape.
                textView.setTextColor(Color.parseColor("#FC9B30"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_unseleced);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
