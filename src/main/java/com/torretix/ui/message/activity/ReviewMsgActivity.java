/*
 * Shows review messages stored in the local database in a vertical list with dividers, and an
 * empty-state image when there are none. The list instance is shared with the adapter and only
 * refilled or trimmed in place, so adapter positions and menu positions index the same entries. A
 * long press opens a delete menu that removes the entry from the database and the list; tapping an
 * item's photo opens the task detail for its task id. Any BaseMsgBean posted on EventBus reloads
 * the list on the main thread while registered.
 */
package com.torretix.ui.message.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.torretix.R;
import com.torretix.db.AppDatabase;
import com.torretix.db.bean.ReviewMsgInfo;
import com.torretix.im.utils.RecyclerViewWithContextMenu;
import com.torretix.push.BaseMsgBean;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.message.adapter.ReviewMsgAdapter;
import com.torretix.ui.task.detail.TaskDetailActivity;
import com.torretix.ui.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点评
 */
public class ReviewMsgActivity extends BaseActivity {

    private RecyclerViewWithContextMenu mRecyclerView;
    private ReviewMsgAdapter mReviewMsgAdapter;
    /**
     * Handed to the adapter as-is, so it must be cleared and refilled rather than reassigned.
     */
    private List<ReviewMsgInfo> mReviewMsgBeans = new ArrayList<>();
    private ImageView mEmptyIv;
    private CommonToolbar mCommonToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_msg);
        EventBus.getDefault().register(this);
        // initView must run first: initData uses the adapter and the empty-state image it creates.
        initView();
        initData();
    }


    private void initData() {
        // Reads the whole table each time, so a refresh replaces the list contents instead of
        // merging into them.
        List<ReviewMsgInfo> reviewMsgBeans = AppDatabase.getInstance().reviewMsgDao().getAll();
        mReviewMsgBeans.clear();
        mReviewMsgBeans.addAll(reviewMsgBeans);
        mReviewMsgAdapter.notifyDataSetChanged();

        if (mReviewMsgBeans == null || mReviewMsgBeans.size() == 0) {
            mEmptyIv.setVisibility(View.VISIBLE);
        } else {
            mEmptyIv.setVisibility(View.GONE);
        }
    }

    private void initView() {

        // The view is registered for context menus right after lookup, so a long press on a row
        // calls onCreateContextMenu.
        mRecyclerView = findViewById(R.id.rv_msg_list);
        //注意，使用之前一定要注册
        registerForContextMenu(mRecyclerView);

        mEmptyIv = findViewById(R.id.empty_iv);

        mCommonToolbar = findViewById(R.id.toolbar_title);
        mCommonToolbar.setLeftIcon(() -> finish())
                .setTitle("点评");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mReviewMsgAdapter = new ReviewMsgAdapter(this, mReviewMsgBeans);
        mReviewMsgAdapter.setOnMultiItemClickListener(new ReviewMsgAdapter.OnMultiItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onPhotoClick(int position) {
                // The position indexes the shared list, so it names the same message the adapter
                // showed.
                TaskDetailActivity.Companion.start(ReviewMsgActivity.this, mReviewMsgBeans.get(position).getTask_id());
            }
        });
        mRecyclerView.setAdapter(mReviewMsgAdapter);
    }

    //这将加载我们的menu布局
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.delete_msg, menu);
    }

    //这将响应我们的上下文菜单的用户交互
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Deletes from the database before removing from the list, since the list lookup supplies
        // the row to delete; reversing them would delete the entry that shifted into that
        // position.
        if (item.getItemId() == R.id.delete_msg) {
            // 获取长按点击的项的position
            RecyclerViewWithContextMenu.RecyclerViewContextInfo info = (RecyclerViewWithContextMenu.RecyclerViewContextInfo) item.getMenuInfo();
            AppDatabase.getInstance().reviewMsgDao().delete(mReviewMsgBeans.get(info.getPosition()));
            mReviewMsgBeans.remove(info.getPosition());
            mReviewMsgAdapter.notifyDataSetChanged();
            if (mReviewMsgBeans == null || mReviewMsgBeans.size() == 0) {
                mEmptyIv.setVisibility(View.VISIBLE);
            } else {
                mEmptyIv.setVisibility(View.GONE);
            }
        }
        // Returns the superclass result for every item, the delete item included.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's content is not read; any BaseMsgBean post triggers a full reload from the
     * database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BaseMsgBean baseMsgBean) {
        initData();
    }
}
