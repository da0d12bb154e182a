/*
 * Lists system messages from the local database with dividers and an empty-state image, refilling
 * one list that the adapter also holds. A long press opens a delete menu that removes the chosen
 * entry from the database and then from the list. Any BaseMsgBean posted on EventBus reloads the
 * whole list on the main thread; registration happens in onCreate and is undone in onDestroy.
 */
package com.torretix.ui.message.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.torretix.R;
import com.torretix.data.local.internal.database.AppDatabase;
import com.torretix.data.local.internal.database.bean.SystemMsgInfo;
import com.torretix.im.utils.RecyclerViewWithContextMenu;
import com.torretix.thirdparty.push.bean.BaseMsgBean;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.message.adapter.SystemMsgAdapter;
import com.torretix.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统
 */
public class SystemMsgActivity extends BaseActivity {

    private RecyclerViewWithContextMenu mRecyclerView;
    private SystemMsgAdapter mSystemMsgAdapter;
    /**
     * Mutated only through clear, addAll and remove so the adapter's reference never goes stale.
     */
    private List<SystemMsgInfo> mSystemMsgBeans = new ArrayList<>();
    private ImageView mEmptyIv;
    private CommonToolbar mCommonToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        EventBus.getDefault().register(this);
        // initView comes before initData because initData notifies the adapter and toggles the
        // empty image.
        initView();
        initData();
    }


    private void initData() {
        // Each reload replaces the list contents with the full table; with no rows, the empty
        // image becomes visible.
        List<SystemMsgInfo> systemMsgBeans = AppDatabase.getInstance().systemMsgDao().getAll();
        mSystemMsgBeans.clear();
        mSystemMsgBeans.addAll(systemMsgBeans);
        mSystemMsgAdapter.notifyDataSetChanged();
        if (mSystemMsgBeans == null || mSystemMsgBeans.size() == 0) {
            mEmptyIv.setVisibility(View.VISIBLE);
        } else {
            mEmptyIv.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // Looked up and registered for context menus first, so a long press on a row reaches
        // onCreateContextMenu.
        mRecyclerView = findViewById(R.id.rv_msg_list);

        //注意，使用之前一定要注册
        registerForContextMenu(mRecyclerView);

        mEmptyIv = findViewById(R.id.empty_iv);
        mCommonToolbar = findViewById(R.id.toolbar_title);
        mCommonToolbar.setLeftIcon(() -> finish())
                .setTitle("系统");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        // The adapter shares mSystemMsgBeans' instance, so menu positions index straight
        // into it.
        mSystemMsgAdapter = new SystemMsgAdapter(this, mSystemMsgBeans);
        mRecyclerView.setAdapter(mSystemMsgAdapter);
    }

    //这将加载我们的menu布局
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Calls the superclass first, then adds the delete item from the delete_msg menu resource.
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_msg, menu);
    }

    //这将响应我们的上下文菜单的用户交互
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_msg) {
            // 获取长按点击的项的position
            RecyclerViewWithContextMenu.RecyclerViewContextInfo info = (RecyclerViewWithContextMenu.RecyclerViewContextInfo) item.getMenuInfo();
            // The row is removed from the database before the list, because the list lookup at
            // that position supplies the entry to delete.
            AppDatabase.getInstance().systemMsgDao().delete(mSystemMsgBeans.get(info.getPosition()));
            mSystemMsgBeans.remove(info.getPosition());
            // Refreshes the adapter after the removal so the rows and the empty-state image
            // reflect the shortened list.
            mSystemMsgAdapter.notifyDataSetChanged();
            if (mSystemMsgBeans == null || mSystemMsgBeans.size() == 0) {
                mEmptyIv.setVisibility(View.VISIBLE);
            } else {
                mEmptyIv.setVisibility(View.GONE);
            }
        }
        // Returns the superclass result for every item, including the delete item.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's content is not read; any BaseMsgBean post reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BaseMsgBean baseMsgBean) {
        initData();
    }
}
