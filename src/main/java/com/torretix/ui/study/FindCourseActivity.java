/*
 * Hosts a FindCourseFragment in container_content under a toolbar titled "发现课", whose left icon
 * closes the activity.
 */
package com.torretix.ui.study;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.torretix.R;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.study.fragment.FindCourseFragment;
import com.torretix.widget.CommonToolbar;
import com.torretix.util.ActivityUtils;

public class FindCourseActivity extends BaseActivity {
    private CommonToolbar mCommonToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_course);
         mCommonToolbar= findViewById(R.id.findcource_toolbar);
        mCommonToolbar.setTitle("发现课");
        mCommonToolbar.setLeftIcon(() -> {
            finish();
        });
        FindCourseFragment findCourseFragment = new FindCourseFragment();
        // A fresh fragment replaces the container on every onCreate, including after the activity
        // is recreated.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), findCourseFragment, R.id.container_content);

    }
}
