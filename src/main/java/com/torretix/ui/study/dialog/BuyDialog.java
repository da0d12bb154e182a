/*
 * Shows a purchase sheet for a course with up to two goods options. Building the view renders the
 * cover, the title and the first option's duration and price. Tapping one of the two option labels
 * stores its index in curPosition and refreshes the highlight, the selected-duration line and the
 * price. Confirm passes the URL of the entry at curPosition to WXUtil.openMiniProgram and closes
 * the dialog, while the close icon only closes it.
 */
package com.torretix.ui.study.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseDialog;
import com.torretix.ui.study.bean.CourseDetailInfoBean;
import com.torretix.util.DensityUtils;
import com.torretix.util.ImageLoader;
import com.torretix.wxapi.WXUtil;

import java.util.List;

public class BuyDialog extends BaseDialog {
    private Context mContext;
    private String coverImgUrl;
    /**
     * Goods options in display order: index 0 backs the twelve-month label and index 1 the
     * six-month label, whatever durations the entries actually hold.
     */
    private List<CourseDetailInfoBean.Response.GoodsBean> mInfoBean;
    private String title;
    private ImageView mCoverIv;
    private TextView mTitleTv;
    private TextView mMonthTv;
    private TextView mPriceTv;
    private Button mConfirmBtn;
    private TextView mTwelveMonthTv;
    private TextView mSixMonthTv;
    private ImageView mCloseIv;
    /**
     * Index into mInfoBean of the chosen option. It starts at 0, so confirming without tapping a
     * label uses the first entry.
     */
    private int curPosition;

    public BuyDialog(@NonNull Context context, int themeResId, String coverImgUrl, String title, List<CourseDetailInfoBean.Response.GoodsBean> infoBean) {
        super(context, themeResId);
        this.mContext = context;
        this.coverImgUrl = coverImgUrl;
        this.mInfoBean = infoBean;
        this.title = title;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_introduction_buy;
    }

    @Override
    protected void initView() {
        mCoverIv = findViewById(R.id.iv_cover);
        mTitleTv = findViewById(R.id.tv_title);
        mMonthTv = findViewById(R.id.tv_month);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mTwelveMonthTv = findViewById(R.id.tv_twelve_month);
        mSixMonthTv = findViewById(R.id.tv_six_month);
        mPriceTv = findViewById(R.id.tv_price);
        mCloseIv = findViewById(R.id.iv_close);

        mTwelveMonthTv.setOnClickListener(this);
        mSixMonthTv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);

        // The cover is loaded with a 2 dp corner radius, converted to pixels for the current
        // density.
        ImageLoader.loadRadianNetImage(mCoverIv, coverImgUrl, (int) DensityUtils.dp2px(mContext, 2));
        mTitleTv.setText(title);
        // Entry 0 is read before the size checks below, so the list must hold at least one entry
        // when the dialog is shown.
        mMonthTv.setText("已选：" + mInfoBean.get(0).getType() + "个月");
        mPriceTv.setText("¥" + mInfoBean.get(0).getPrice());
        // With two or more entries, only the first two are offered. With exactly one, the second
        // label is hidden, which also keeps its index-1 click branch unreachable.
        if (mInfoBean.size() > 1) {
            mSixMonthTv.setVisibility(View.VISIBLE);
            mTwelveMonthTv.setText(mInfoBean.get(0).getType() + "个月");
            mSixMonthTv.setText(mInfoBean.get(1).getType() + "个月");
        } else if (mInfoBean.size() > 0) {
            mSixMonthTv.setVisibility(View.GONE);
            mTwelveMonthTv.setText(mInfoBean.get(0).getType() + "个月");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch moves the yellow, selected style onto the tapped label and the black,
        // unselected style onto the other, so after any tap exactly one label looks selected.
        if (id == R.id.tv_twelve_month) {
            curPosition = 0;
            mTwelveMonthTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
            mTwelveMonthTv.setBackgroundResource(R.drawable.shape_buy_month_selected);
            mSixMonthTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mSixMonthTv.setBackgroundResource(R.drawable.shape_buy_month_unselected);
            mMonthTv.setText("已选：" + mInfoBean.get(0).getType() + "个月");
            mPriceTv.setText("¥" + mInfoBean.get(0).getPrice());
        } else if (id == R.id.tv_six_month) {
            curPosition = 1;
            mSixMonthTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
            mSixMonthTv.setBackgroundResource(R.drawable.shape_buy_month_selected);
            mTwelveMonthTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mTwelveMonthTv.setBackgroundResource(R.drawable.shape_buy_month_unselected);
            mMonthTv.setText("已选：" + mInfoBean.get(1).getType() + "个月");
            mPriceTv.setText("¥" + mInfoBean.get(1).getPrice());
        } else if (id == R.id.btn_confirm) {
            // Reads curPosition rather than the labels, so it uses whichever option was tapped
            // last, or entry 0 if none was.
            WXUtil.openMiniProgram(mContext, mInfoBean.get(curPosition).getYouzan_url());
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
