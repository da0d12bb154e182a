/*
 * Collects a child's name, sex, age, grade and mobile number for an experience-course sign-up and
 * submits them. Sex is chosen with two toggle buttons, while grade and age come from bottom picker
 * dialogs that fill the text fields. The submit button sends the request only when checkIsValid
 * passes. On success the returned rel_id and a flag are saved with SPUtils, and
 * WXUtil.subscribleMessage is called.
 */
package com.torretix.ui.study;

import android.os.Bundle;
import com.torretix.app.di.InternalInjector;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseActivity;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.bean.EditDataBean;
import com.torretix.ui.study.dialog.GradeDialog;
import com.torretix.util.SPUtils;
import com.torretix.util.ToastUtils;
import com.torretix.wxapi.WXUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditExperienceCourseInfoActivity extends BaseActivity {

    private TextView mMenTv, mWomenTv;
    private EditText mNameEt, mMobileEt;
    private TextView mAgeEt;
    private TextView mGradeTv;
    private Button mGoWeixinBtn;
    /**
     * Stays null until a sex button is tapped; checkIsValid rejects the form while it is null.
     */
    private String mSex;
    /**
     * Stays 0 until a grade is picked, and checkIsValid does not check it, so a form sent without
     * a grade carries 0.
     */
    private int mGrade;
    private ImageView mBackIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_experience_course_info);
        mMenTv = findViewById(R.id.tv_men);
        mWomenTv = findViewById(R.id.tv_women);
        mNameEt = findViewById(R.id.et_name);
        mAgeEt = findViewById(R.id.et_age);
        mMobileEt = findViewById(R.id.et_mobile);
        mGradeTv = findViewById(R.id.et_grade);
        mGoWeixinBtn = findViewById(R.id.btn_submit);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(v -> onBackPressed());

        mMenTv.setOnClickListener(v -> {
            mSex = "男";
            // The chosen button is disabled to mark the selection and the other is enabled again,
            // so exactly one is disabled after any tap.
            mMenTv.setEnabled(false);
            mWomenTv.setEnabled(true);
        });
        mWomenTv.setOnClickListener(v -> {
            mSex = "女";
            mWomenTv.setEnabled(false);
            mMenTv.setEnabled(true);

        });
        mGoWeixinBtn.setOnClickListener(v -> {
            if(checkIsValid()){
                submit();
            }
        });
        mGradeTv.setOnClickListener(v -> {
            GradeDialog dialog = new GradeDialog(this, R.style.ActionSheetDialogStyle, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.grade_list))));
            dialog.show(Gravity.BOTTOM);
            dialog.setOnChangedListener((value, text) -> {
                // value is the position in grade_list; the code is the one that
                // StringUtils.conversionGradeStr maps back to that entry (一年级 1, 小班 9).
                mGrade = value < 4 ? value + 9 : value - 3;
                // With the rule above, position 0 gives 9, position 3 gives 12 and position 4
                // gives 1.
                mGradeTv.setText(text);
            });
        });
        mAgeEt.setOnClickListener(v -> {
            //弹出选择年龄框
            List<String> ages = new ArrayList<>();
            int maxAge = 15;
            // Builds the choices "1" through "15".
            for (int age = 0; age < maxAge; age++) {
                ages.add(age + 1 + "");
            }
            GradeDialog dialog = new GradeDialog(this, R.style.ActionSheetDialogStyle, ages);
            dialog.show(Gravity.BOTTOM);
            dialog.setOnChangedListener((value, text) -> {
                // value is the picked position 0 to 14, so position 6 shows "7岁"; submit removes
                // the "岁" suffix again.
                mAgeEt.setText(value + 1 + "岁");
            });

        });
    }

    /**
     * 检查必填项
     */
    private boolean checkIsValid() {
        // Fields are checked in the order name, age, sex, mobile, and only the first missing one
        // is reported.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtils.show("姓名未输入，请重新输入");
        } else if (TextUtils.isEmpty(mAgeEt.getText().toString().trim())) {
            ToastUtils.show("年龄未输入，请重新输入");
        } else if (mSex == null) {
            ToastUtils.show("请选择性别");
        } else if (TextUtils.isEmpty(mMobileEt.getText().toString().trim())){
            ToastUtils.show("手机号未输入，请重新输入");
        }
        else{
            return true;
        }
        return false;
    }

    private void submit() {
        String name = mNameEt.getText().toString().trim();
       String age = mAgeEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        // Age text such as "7岁" becomes 7 after the suffix is removed, and the key comes from the
        // injected prefs.
        RetrofitClient.getApiService().submitSignUpInfo(new EditDataBean.Request(InternalInjector.INSTANCE.getPrefs().getKey(), name, mGrade, Integer.valueOf(age.replace("岁","")), mobile)).enqueue(new ICallback<BaseModel<EditDataBean.Response>>() {
            @Override
            public void onSuccess(BaseModel<EditDataBean.Response> responseBaseModel) {
                // Both values are stored only on success; a failure shows a retry toast and stores
                // nothing.
                SPUtils.put("rel_id",responseBaseModel.getData().getRel_id());
                SPUtils.put("is_from_editexperiencecourse",true);
                WXUtil.subscribleMessage();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show("提交失败，请重试");
            }
        });
    }

}
