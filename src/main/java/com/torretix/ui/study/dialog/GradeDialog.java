/*
 * Lists grade strings in a vertical XRecyclerView with dividers and reports the tapped entry.
 * Tapping a row sends its position and text to the optional OnChangedListener and then always
 * closes the dialog. The close icon only closes it.
 */
package com.torretix.ui.study.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.ui.base.BaseDialog;
import com.torretix.page.study.legacy.adapter.StringAdapter;

import java.util.List;

public class GradeDialog extends BaseDialog {
    private Context mContext;
    private XRecyclerView mXRecyclerView;
    private ImageView mCloseIv;
    /**
     * The same list backs both the adapter and the lookup in the click handler, so a tapped
     * position maps straight to its text.
     */
    private List<String> mStringList = null;
    private StringAdapter mStringAdapter;
    private OnChangedListener mOnChangedListener;

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     * With none set, a tap only closes the dialog.
     */
    public void setOnChangedListener(OnChangedListener onChangedListener) {
        mOnChangedListener = onChangedListener;
    }

    public GradeDialog(@NonNull Context context, int themeResId, List<String> stringList) {
        super(context, themeResId);
        this.mContext = context;
        this.mStringList = stringList;
        // The adapter is built here in the constructor and attached to the list in initView.
        mStringAdapter = new StringAdapter(context, mStringList);
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_select_grade;
    }

    @Override
    protected void initView() {
        mCloseIv = findViewById(R.id.iv_close);
        mXRecyclerView = findViewById(R.id.rv_grade);

        mCloseIv.setOnClickListener(v -> dismiss());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is disabled because the list is fixed when the dialog is constructed.
        mXRecyclerView.setPullRefreshEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        // This drawable replaces DividerItemDecoration's default divider.
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.shape_recyclerview_divider);
        dividerItemDecoration.setDrawable(divider);
        mXRecyclerView.addItemDecoration(dividerItemDecoration);
        mXRecyclerView.setAdapter(mStringAdapter);

        mStringAdapter.setOnItemClickListener(position -> {
            if (mOnChangedListener != null) {
                // For example, tapping position 2 of ["A", "B", "C"] passes (2, "C").
                mOnChangedListener.onChangText(position, mStringList.get(position));
            }
            dismiss();
        });
    }

    public interface OnChangedListener {
        void onChangText(int position, String text);
    }
}
