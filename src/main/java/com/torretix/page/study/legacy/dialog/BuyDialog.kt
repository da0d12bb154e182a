/*
 * Shows a purchase dialog for one course with up to two subscription-length options, built from a
 * course detail response. initView binds the views, registers the dialog as their click listener,
 * fills in cover, title and first price, then fires a simulated click on one option so that
 * onClick sets the highlight, price text and curPosition. curPosition is the state shared between
 * the option branches and the confirm branch. Confirm either hands the selected goods and its
 * order info to payDelegate or opens a mini program, then posts SignUpOrActiveEvent and dismisses.
 */
package com.torretix.page.study.legacy.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torretix.R
import com.torretix.app.di.InternalInjector
import com.torretix.app.event.SignUpOrActiveEvent
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean
import com.torretix.page.base.BaseDialog
import com.torretix.page.study.legacy.IntroductionCourseActivity
import hx.infrastructure.glide.ImageLoader
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Order infos are keyed by a goods product_id converted to a string. When payDelegate is null,
 * confirm opens the mini program instead.
 */
class BuyDialog(
  context: Activity,
  themeResId: Int,
  private val response: CourseDetailInfoBean.Response,
  private val payDelegate: (
    (
    CourseDetailInfoBean.Response,
    CourseDetailInfoBean.Response.GoodsBean,
    IntroductionCourseActivity.OrderInfo
  ) -> Unit )?,
  private val orderInfos: Map<String, IntroductionCourseActivity.OrderInfo>? = null
)
  : BaseDialog(context, themeResId) {

  private val coverImgUrl: String = response.goods_img
  private val title: String = response.course_name
  /**
   * initView reads entry 0 directly, and entry 1 only when the list has more than one element.
   */
  private val mInfoBean: List<CourseDetailInfoBean.Response.GoodsBean> = response.getGoods()

  // View
  private var mCoverIv: ImageView? = null
  private var mTitleTv: TextView? = null
  private var mMonthTv: TextView? = null

  private var mTwelveMonthTv: TextView? = null
  private var mSixMonthTv: TextView? = null

  private var mPriceTv: TextView? = null
  private var mFreePriceTv: TextView? = null
  private var mOriginPriceTv: TextView? = null


  private var mCloseIv: ImageView? = null
  private var mConfirmBtn: Button? = null


  /**
   * Index into mInfoBean of the selected option: 0 for the twelve-month view and 1 for the
   * six-month view. Confirm reads it.
   */
  private var curPosition = 0

  override fun getResId(): Int = R.layout.dialog_introduction_buy

  @SuppressLint("SetTextI18n")
  override fun initView() {
    mCoverIv = findViewById(R.id.iv_dialog_buy_cover)
    mTitleTv = findViewById(R.id.tv_dialog_buy_title)
    mMonthTv = findViewById(R.id.tv_dialog_buy_month)

    mConfirmBtn = findViewById(R.id.btn_dialog_buy_confirm)

    mTwelveMonthTv = findViewById(R.id.tv_dialog_buy_12month)
    mSixMonthTv = findViewById(R.id.tv_dialog_buy_6month)

    mPriceTv = findViewById(R.id.tv_dialog_buy_price)
    mFreePriceTv = findViewById(R.id.tv_dialog_buy_price_free)

    mOriginPriceTv = findViewById(R.id.tv_dialog_buy_price_origin)

    mCloseIv = findViewById(R.id.iv_dialog_buy_close)

    // set listener
    mTwelveMonthTv!!.setOnClickListener(this)
    mSixMonthTv!!.setOnClickListener(this)
    mConfirmBtn!!.setOnClickListener(this)
    mCloseIv!!.setOnClickListener(this)

    // If the activity is gone, the listeners are already set but no data is shown.
    val activity = mActivityWeakReference.get() ?: return
    // init view data
    ImageLoader(activity).loadRadianNetImage(
      mCoverIv!!,
      coverImgUrl,
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, activity.resources.displayMetrics).toInt()
    )

    mTitleTv!!.text = title
    // This initial text comes from entry 0 and is overwritten by the simulated click below.
    mMonthTv!!.text = "已选：${mInfoBean[0].type}个月"

    mPriceTv!!.text = "¥${mInfoBean[0].price}"

    // Preselect the second option only when it exists
    if (mInfoBean.size > 1) {
      // performClick runs onClick at once. For example, with goods types [12, 6] the label shows
      // "已选：6个月" and curPosition becomes 1.
      mSixMonthTv!!.performClick()
    } else {
      mTwelveMonthTv!!.performClick()
    }


    // Labels and visibility are set after the click, so the second option is hidden when only one
    // entry exists.
    if (mInfoBean.size > 1) {
      mSixMonthTv!!.visibility = View.VISIBLE

      mTwelveMonthTv!!.setText("${mInfoBean[0].type}个月")
      mSixMonthTv!!.setText("${mInfoBean[1].type}个月")
    } else if (mInfoBean.isNotEmpty()) {
      mSixMonthTv!!.visibility = View.GONE

      mTwelveMonthTv!!.setText("${mInfoBean[0].type}个月")
    }


  }


  @SuppressLint("SetTextI18n")
  override fun onClick(v: View) {
    val id = v.id
    // Every branch, close included, does nothing once the activity reference is cleared.
    val activity = mActivityWeakReference.get() ?: return
    when(id){
      R.id.btn_dialog_buy_confirm->{
        if(payDelegate != null){
          Timber.v("${orderInfos.toString()} ${mInfoBean[curPosition].product_id}")
          // If no order info matches the selected product_id, payDelegate is not called, but the
          // event is still posted and the dialog still dismissed.
          orderInfos?.get(mInfoBean[curPosition].product_id.toString())?.apply {
            payDelegate?.invoke(response,mInfoBean.get(curPosition),this)
          }
        }else{
          // Opens the selected goods' youzan_url.
          InternalInjector.wxApiUtil.openMiniProgram("YOUR_MINI_PROGRAM_ID",mInfoBean[curPosition].youzan_url)
        }

        // Posted in both the delegate path and the mini program path.
        EventBus.getDefault().post(SignUpOrActiveEvent())
        dismiss()
      }

      R.id.iv_dialog_buy_close ->{
        dismiss()
      }


      R.id.tv_dialog_buy_6month->{
        curPosition = 1
        mSixMonthTv!!.setTextColor(activity.resources.getColor(R.color.yellow))
        mSixMonthTv!!.setBackgroundResource(R.drawable.shape_buy_month_selected)
        mTwelveMonthTv!!.setTextColor(activity.resources.getColor(R.color.black))
        mTwelveMonthTv!!.setBackgroundResource(R.drawable.shape_buy_month_unselected)
        mMonthTv!!.text = "已选：${mInfoBean[1].type}个月"
        mPriceTv!!.text = "¥${mInfoBean[1].price}"

        // Without a matching order info, the goods price stays and the coupon views keep whatever
        // visibility they had.
        orderInfos?.get(mInfoBean[1].product_id.toString())?.apply {
          Timber.v("${couponPrice?.toString() ?: "sdasdasd"}")
          // Here any positive coupon shows the discount. The twelve-month branch also requires the
          // coupon to be below originPrice.
          if((couponPrice?:0.0) > 0.0){
            mPriceTv!!.text = "¥${realPrice}"
            mOriginPriceTv!!.text = "¥$originPrice"
            mFreePriceTv!!.text = "优惠${couponPrice}元"
            mFreePriceTv!!.visibility = View.VISIBLE
            mOriginPriceTv!!.visibility = View.VISIBLE
            // Assigning flags replaces any other paint flags with just these two.
            mOriginPriceTv!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 设置中划线
          }else {
            mFreePriceTv!!.visibility = View.GONE
            mOriginPriceTv!!.visibility = View.GONE
          }
        }

      }

      R.id.tv_dialog_buy_12month->{
        curPosition = 0
        mTwelveMonthTv!!.setTextColor(activity.resources.getColor(R.color.yellow))
        mTwelveMonthTv!!.setBackgroundResource(R.drawable.shape_buy_month_selected)
        mSixMonthTv!!.setTextColor(activity.resources.getColor(R.color.black))
        mSixMonthTv!!.setBackgroundResource(R.drawable.shape_buy_month_unselected)
        mMonthTv!!.text = "已选：${mInfoBean[0].type}个月"
        mPriceTv!!.text = "¥${mInfoBean[0].price}"

        Timber.v("${orderInfos.toString()}")
        orderInfos?.get(mInfoBean[0].product_id.toString())?.apply {
          Timber.v("${couponPrice?.toString() ?: "sdasdasd"}")
          // A null originPrice counts as unbounded. For example, coupon 5 with origin 3 hides the
          // discount views.
          if((couponPrice?:0.0) > 0.0 && couponPrice!! < (originPrice ?: Double.MAX_VALUE)){
            mPriceTv!!.text = "¥${realPrice}"
            mOriginPriceTv!!.text = "¥$originPrice"
            mFreePriceTv!!.text = "优惠${couponPrice}元"
            mFreePriceTv!!.visibility = View.VISIBLE
            mOriginPriceTv!!.visibility = View.VISIBLE
            mOriginPriceTv!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 设置中划线
          }else{
            // Unlike the six-month branch, the price is still replaced by realPrice when no
            // discount is shown.
            mPriceTv!!.text = "¥${realPrice}"
            mFreePriceTv!!.visibility = View.GONE
            mOriginPriceTv!!.visibility = View.GONE
          }
        }
      }
    }



  }


}
