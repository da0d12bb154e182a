/*
 * Shows a delete confirmation for a work item as a fragment inflated from dialog_delete_task. The
 * host sets a MyWorksAdapter.OnItemListener and supplies "position" and "task_id" arguments;
 * tapping delete forwards them to onDeleteClick, and both buttons then dismiss the fragment
 * through the activity's back press.
 */
package com.torretix.page.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.R;

import hx.infrastructure.rxjava.DisposableFragment;

public class DeleteTaskDialogFragment extends DisposableFragment {

    private Button mDelBtn;
    private Button mCancelBtn;
    private MyWorksAdapter.OnItemListener mOnItemListener;

    public void setOnItemListener(MyWorksAdapter.OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached to the container; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.dialog_delete_task, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_del).setOnClickListener(v -> {
            //点击删除作品
            if (mOnItemListener != null && getArguments() != null) {
                mOnItemListener.onDeleteClick(getArguments().getInt("position"), getArguments().getLong("task_id"));
            }
            // Dismissal happens whether or not the callback ran.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        // 拦截点击，不向下传递
        view.findViewById(R.id.fl).setOnClickListener(v -> {
        });

    }
}
