/*
 * Shows a course introduction screen: it reads a course id from the launching intent, fetches the
 * course detail, fills a list header (cover, title, enrolment count, price, optional video) and a
 * list of introduction images, then sets up the bottom action button from the course's rel_type,
 * status and sign fields. Depending on those fields the button opens a mini program, joins the
 * course through the API, sends the user to login, or, on Huawei devices, starts an in-app
 * payment. That payment first gathers per-product order status and coupon data through an Rx
 * chain, then pays a single product directly or lets BuyDialog offer the choice. Retrofit Calls
 * are kept in a list and cancelled in onDestroy, while the Rx chain is bound to ON_DESTROY.
 */
package com.torretix.page.study.legacy

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.privenix.write.huawei.HuaweiPayOnActivityResultDelegate
import com.privenix.write.huawei.HuaweiPayUseCase
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.R
import com.torretix.app.conf.Config
import com.torretix.app.event.SignUpOrActiveEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.IApiStore
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.internal.base.BaseModel
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean
import com.torretix.data.remote.legacy.internal.retrofit.callback.ICallback
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.LoginActivity
import com.torretix.page.study.legacy.adapter.ImgBeanItem
import com.torretix.page.study.legacy.adapter.IntroductionCourseAdapter
import com.torretix.page.study.legacy.dialog.BuyDialog
import com.torretix.page.video.legacy.IUserAction
import com.torretix.page.video.legacy.VideoPlayer
import com.torretix.page.video.legacy.VideoPlayerStandard
import com.torretix.util.isHuawei
import com.torretix.widget.CommonToolbar
import com.torretix.widget.LoadingDialog
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog
import com.torretix.wxapi.WXApiUtil
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.glide.ImageLoader
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.Observable
import java.lang.reflect.Type
import java.math.BigDecimal
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import retrofit2.Call
import timber.log.Timber

/**
 * The activity passes itself to VideoPlayerStandard.setUp as the IUserAction, and the mixin
 * supplies handleUniformResponse, which unwraps the order-status and coupon responses in
 * getOrderStatusAndOrderCoupon.
 */
class IntroductionCourseActivity : BaseActivity(true), IUserAction,
    UniformResponseTransformMixin {
    /**
     * Actions reported by the video player are received here and ignored.
     */
    override fun onEvent(actionEventId: String) {

    }
    /**
     * Koin delegates resolve each dependency lazily, on first access.
     */
    private val wxApiUtil: WXApiUtil by inject()
    private val apiStore: IApiStore by inject()
    private val apiStore2: IApiStore2 by inject()

    private val prefs: UserPrefs by inject()

    /**
     * These views are filled in by initView and initHeadView and read with !! afterwards, so they
     * must not be used before onCreate has run both.
     */
    private var mVideoPlayerStandard: VideoPlayerStandard? = null
    private var mCommonToolbar: CommonToolbar? = null
    private var mCoverIv: ImageView? = null
    private var mTitleTv: TextView? = null
    private var mNumTv: TextView? = null
    private var mPriceTv: TextView? = null
    private var mCourseTypeTv: TextView? = null
    private var mVideoContent: LinearLayout? = null
    private var mBuyTv: TextView? = null

    /**
     * Inflated in initHeadView and attached to mListView only in renderCommonUI, after the course
     * detail arrives.
     */
    private lateinit var mHeadView: View
    private lateinit var mListView: ListView

    private var courseId: String? = null

    /**
     * Selects the request type sent for both the detail and the join request: 1 normally, 2 when
     * the launching intent says the course came from the expired list.
     */
    private var isFromExpired: Boolean = false
    /**
     * Every enqueued Call is recorded here so onDestroy can cancel any that are still pending.
     */
    private val mCalls = mutableListOf<Call<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_introduction)
        // initView must run before initHeadView, because the header inflation reads the lateinit
        // mListView; reading it earlier would throw.
        initView()
        initHeadView()
        loadData()
    }

    private fun initView() {
        mCommonToolbar = findViewById(R.id.common_tool_bar)
        mCommonToolbar!!.setTitle("")
            .setLeftIcon { finish() }
        mBuyTv = findViewById(R.id.tv_buy)
        mListView = findViewById(R.id.list)
    }


    private fun initHeadView() {
        val mInflate = LayoutInflater.from(this)
        // Passing mListView as parent with attachToRoot false gives the header list-style layout
        // params without attaching it; addHeaderView attaches it later.
        mHeadView = mInflate.inflate(R.layout.item_course_introduction_header, mListView, false)
        mTitleTv = mHeadView.findViewById(R.id.tv_title_course)
        mNumTv = mHeadView.findViewById(R.id.tv_people_num)
        mCoverIv = mHeadView.findViewById(R.id.iv_cover)
        mPriceTv = mHeadView.findViewById(R.id.tv_price)
        mCourseTypeTv = mHeadView.findViewById(R.id.tv_course_type)
        mVideoPlayerStandard = mHeadView.findViewById(R.id.video_player)
        mVideoContent = mHeadView.findViewById(R.id.video_content)
    }

    private fun initVideoPlayer(playUrl: String) {
        mVideoPlayerStandard!!.setUp(
            playUrl, 0,
            this, "云帆介绍"
        )

        // Glide loads the video URL itself as a bitmap, so the thumbnail is a frame taken from the
        // video.
        Glide.with(this)
            .asBitmap()
            .load(playUrl)
            .into(mVideoPlayerStandard!!.thumbImageView)
        // These are static fields on VideoPlayer, so they set the orientations for every player in
        // the process, not only this one.
        VideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        VideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Playback is released whenever the screen leaves the foreground; onDestroy separately
        // releases the texture view.
        VideoPlayer.releaseAllVideos()
    }

    override fun onBackPressed() {
        // The player gets the first chance to handle back; when it returns true the activity stays
        // open.
        if (mVideoPlayerStandard!!.backPress()) {
            return
        }
        super.onBackPressed()
    }

    private fun loadData() {
        // Without a non-empty course_id there is nothing to request, so the activity closes before
        // any network call.
        if (intent == null || intent.extras == null || TextUtils.isEmpty(intent.extras!!.getString("course_id"))) {
            finish()
            return
        }
        courseId = intent.extras!!.getString("course_id")
        isFromExpired = intent.extras!!.getBoolean("is_from_expiredcourse", false)

        // The dialog is dismissed in both the success and failure branches below.
        LoadingDialog.show(this)
        val courseDetail =
            apiStore.getCourseDetail(
                CourseDetailInfoBean.Request(
                    courseId,
                    if (!isFromExpired) 1 else 2
                )
            )
        mCalls.add(courseDetail)
        courseDetail
            .enqueue(object : ICallback<BaseModel<CourseDetailInfoBean.Response>>() {
                override fun onSuccess(t: BaseModel<CourseDetailInfoBean.Response>?) {
                    LoadingDialog.dismiss()
                    // Both the response and its data are asserted non-null with !!.
                    renderUI(t!!.data!!)
                }

                override fun onFailure(t: Throwable) {
                    // On failure only the dialog is closed; the header and button keep their
                    // layout defaults.
                    LoadingDialog.dismiss()
                }
            })
    }

    private fun renderUI(data: CourseDetailInfoBean.Response) {
        renderCommonUI(data)
        renderDiffUI(data)
    }

    /**
     * Per-product pricing used for payment, in currency units (order amounts are divided by 100).
     * realPrice is what gets charged; couponPrice and couponId come from an existing order or from
     * the first coupon returned by getOrderCoupon.
     */
    class OrderInfo(
        val productId: Long?,
        val orderStatusItemResponse: IApiStore2.GetOrderStatusItemResponse? = null,
        var originPrice: Double? = null,
        var realPrice: Double? = null,
        var couponPrice: Double? = null,
        var couponId: Long? = null
    ) {
        /**
         * Gives readable output for the Timber log in channelPay.
         */
        override fun toString(): String {
            return "OrderInfo(productId=$productId, orderStatusItemResponse=$orderStatusItemResponse, originPrice=$originPrice, realPrice=$realPrice, couponPrice=$couponPrice, couponId=$couponId)"
        }
    }


    /**
     * gson and type parse the raw order-status response into a map from product id string to that
     * product's list of orders.
     */
    var builder = GsonBuilder()
    var gson: Gson = builder.enableComplexMapKeySerialization().setPrettyPrinting().create()
    var type: Type = object :
        TypeToken<HashMap<String, List<IApiStore2.GetOrderStatusItemResponse>>>() {}.type

    /**
     * Builds an OrderInfo for every product in data.goods and calls then once with a map keyed by
     * product id string. Products that already have a paid or unpaid order take their prices from
     * that order. Any other product starts at the goods price and has its price lowered by the
     * first coupon the coupon endpoint returns.
     */
    private fun getOrderStatusAndOrderCoupon(
        data: CourseDetailInfoBean.Response,
        then: (orderResult: Map<String, OrderInfo>) -> Unit
    ) {
        val productIdList = mutableListOf<Long>()
        val orderCouponData = mutableMapOf<String, OrderInfo>()
        // Ids are kept in goods order; their toString forms are the keys looked up in the response
        // map and used in the final map.
        data.goods.forEach {
            productIdList.add(it.product_id)
        }
        var orderList = mutableListOf<OrderInfo>()

        var index = 0

        // Dismissed on every emission and on error.
        LoadingDialog.showDelay(this, 0)
        apiStore2.getOrderStatus(data.goods.map { it.product_id.toString() })
            .handleUniformResponse()
            .map { result ->
                var orderStatusMap: Map<String, List<IApiStore2.GetOrderStatusItemResponse?>> =
                    gson.fromJson<Map<String, List<IApiStore2.GetOrderStatusItemResponse>>>(
                        result,
                        type
                    )
                // For each product, a paid order (trade_state 1) wins over an unpaid one (0);
                // findLast picks the latest matching entry in the list.
                for (i in productIdList.indices) {
                    val item = orderStatusMap[productIdList[i].toString()]
                    //1 已经支付
                    val orderStatusItem = item?.findLast { it?.trade_state == 1L }
                    //0 未支付
                    val orderStatusUnpaid = item?.findLast { it?.trade_state == 0L }
                    when {
                        // Example: an order with price 1990, total_fee 1490 and coupon_fee 500
                        // yields originPrice 19.9, realPrice 14.9 and couponPrice 5.0.
                        orderStatusItem != null -> {
                            orderList.add(
                                OrderInfo(
                                    productIdList[i],
                                    orderStatusItem,
                                    (orderStatusItem.price / 100),
                                    (orderStatusItem.total_fee / 100),
                                    (orderStatusItem.coupon_fee / 100),
                                    null
                                )
                            )
                        }
                        // Reached only when there is no paid order for this product.
                        orderStatusUnpaid != null -> {
                            orderList.add(
                                OrderInfo(
                                    productIdList[i],
                                    orderStatusUnpaid,
                                    (orderStatusUnpaid.price / 100),
                                    (orderStatusUnpaid.total_fee / 100),
                                    (orderStatusUnpaid.coupon_fee / 100),
                                    null
                                )
                            )
                        }

                        else -> {
                            // Without any order, the goods price serves as both original and real
                            // price, with a zero coupon until the coupon lookup below changes it.
                            orderList.add(
                                OrderInfo(
                                    productIdList[i],
                                    null,
                                    data.goods.find { it.product_id == productIdList[i] }?.price,
                                    data.goods.find { it.product_id == productIdList[i] }?.price,
                                    0.0,
                                    null
                                )
                            )
                        }
                    }
                }
                return@map orderList
            }
            .flatMapObservable {
                // Emits each OrderInfo separately, so every product gets its own coupon step.
                Observable.fromIterable(
                    it
                )
            }
            .flatMap { orderInfo ->
                val productId = orderInfo.productId ?: 0
                val orderStatusItem = orderInfo.orderStatusItemResponse
                // Products with an existing paid or unpaid order skip the coupon request and emit
                // a null coupon, so they are still counted by index.
                if (orderStatusItem?.trade_state == 1L || orderStatusItem?.trade_state == 0L) {
                    return@flatMap Observable.just(Pair(productId, null))
                }
                // Only products without any order reach the coupon endpoint.
                apiStore2.getOrderCoupon(productId)
                    .handleUniformResponse()
                    .flatMapObservable {
                        return@flatMapObservable Observable.just(
                            Pair(productId, it)
                        )
                    }
            }
            .defaultSchedulers()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ (productId, orderCoupon) ->
                index++
                LoadingDialog.dismiss()
                // Only the first coupon returned is applied; none means the prices stay unchanged.
                val router = orderCoupon?.coupons?.firstOrNull()
                Timber.v("orderList size ${orderList.size}")
                for (orderInfo in orderList) {
                    // Example: originPrice 19.9 and a coupon price of 500 give 19.9 - 5.0 = 14.9,
                    // rounded half-up to two decimals; a coupon larger than the price clamps
                    // realPrice to 0.0.
                    if (orderInfo.productId != null && orderInfo.productId == productId && router != null) {
                        orderInfo.couponId = router.cu_gid
                        orderInfo.realPrice =
                            BigDecimal(
                                ((orderInfo.originPrice ?: 0).toDouble() - (router.price / 100)).coerceAtLeast(
                                    0.0
                                )
                            )
                                .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                        orderInfo.couponPrice = (router.price / 100)
                    }
                    // The whole map is rewritten on each emission, so after the last one it holds
                    // every product, with or without a coupon.
                    orderCouponData[orderInfo.productId.toString()] = orderInfo
                }
                // flatMap may deliver results in any order, so emissions are counted rather than
                // positions checked; then runs only once every product has reported.
                if (index == data.goods.size) {
                    then(orderCouponData.toMap())
                }
            }, toastInterceptor.errorConsumer {
                Timber.v("jdoe")
                // An error ends the chain, so then is never called for this attempt; the counter
                // starts at zero again.
                index = 0
                LoadingDialog.dismiss()
            })
    }

    /**
     * Configures mBuyTv by course kind: rel_type 2 is a paid course, 3 a free one, and 1 with
     * status and classroom_state covers the activation and waiting cases. Any other combination
     * keeps the layout's default button with no click listener.
     */
    private fun renderDiffUI(data: CourseDetailInfoBean.Response) {
        if (data.rel_type == 2) {
            mBuyTv!!.text = "立即购买"
            mBuyTv!!.setOnClickListener {
                if (isHuawei()) {
                    // On Huawei devices payment goes through channelPay, with huaweiPay as the
                    // step that pays for the chosen product.
                    channelPay(data, this::huaweiPay)
                } else if (!TextUtils.isEmpty(data.mini_id) && !TextUtils.isEmpty(data.jump_url) && courseId!!.toInt() != 0) {
                    wxApiUtil.openMiniProgram(
                        data.mini_id,
                        data.jump_url
                    )
                } else {
                    // With exactly one product its own youzan_url is opened; with none or several,
                    // BuyDialog is shown without a pay delegate or order data.
                    if (data.goods.size == 1) {
                        wxApiUtil.openMiniProgram(data.mini_id, data.goods[0].youzan_url)
                    } else {
                        BuyDialog(
                            this,
                            R.style.ActionSheetDialogStyle, data, null,
                            null
                        ).show(Gravity.BOTTOM)
                    }
                }
            }
        } else if (data.rel_type == 3) {
            // An already signed-up user gets a grey button with no click listener.
            if (data.sign == 1) {
                mBuyTv!!.text = "已报名"
                mBuyTv!!.setBackgroundResource(R.drawable.ic_introduction_course_buy_grey)
            } else {
                mBuyTv!!.text = "免费加入"
                mBuyTv!!.setOnClickListener {
                    // A configured mini program takes priority; otherwise the course is joined
                    // directly through joinCourse.
                    if (!TextUtils.isEmpty(data.mini_id) && !TextUtils.isEmpty(data.jump_url)) {
                        wxApiUtil.openMiniProgram(
                            data.mini_id,
                            data.jump_url
                        )
                    } else if (!TextUtils.isEmpty(
                            courseId
                        )
                    ) {
                        val call = apiStore
                            .joinCourse(
                                CourseDetailInfoBean.Request(
                                    courseId,
                                    if (!isFromExpired) 1 else 2
                                )
                            )
                        mCalls.add(call)
                        call
                            .enqueue(object : ICallback<BaseModel<Any?>>() {
                                override fun onSuccess(model: BaseModel<Any?>?) {
                                    val context = this@IntroductionCourseActivity
                                    // Toasts must be shown on the main thread
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        ToastCompat.makeText(context, "加入成功", Toast.LENGTH_SHORT)
                                            .show()
                                    } else {
                                        Handler(Looper.getMainLooper()).post {
                                            ToastCompat.makeText(context, "加入成功", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                    }
                                    // Posts SignUpOrActiveEvent so any subscribers can refresh,
                                    // then closes this screen.
                                    EventBus.getDefault().post(SignUpOrActiveEvent())
                                    if (!isFinishing) finish()
                                }

                                // Join failures are ignored; the button stays available for
                                // another try.
                                override fun onFailure(t: Throwable) {
                                }
                            })
                    }
                }
            }
        } else if (data.rel_type == 1 && data.status < 1) {//待激活
            mBuyTv!!.text = "立即激活"
            mBuyTv!!.setOnClickListener {
                // With an empty prefs.key the user is sent to LoginActivity instead of the mini
                // program.
                if (!TextUtils.isEmpty(prefs.key)) {
                    logService.event("mc_url_active_course_event", "立即激活")
                    wxApiUtil.openMiniProgram(
                        Config.MINI_PROGRAM_WRITE_ID,
                        "pages/index/index"
                    )
                } else {
                    with(Intent(this, LoginActivity::class.java)) {
                        // CLEAR_TOP reuses an existing LoginActivity in the task and removes the
                        // activities above it.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("flag", true)
                        startActivity(this)
                    }
                }
            }
        } else if (data.rel_type == 1 && data.status == 1 && data.classroom_state == 2) {//待开课
            // The button is only relabelled and restyled; it still opens the mini program's index
            // page.
            mBuyTv!!.text = "待开课"
            mBuyTv!!.setBackgroundResource(R.drawable.ic_introduction_course_buy)
            mBuyTv!!.setOnClickListener {
                wxApiUtil
                    .openMiniProgram(
                        Config.MINI_PROGRAM_WRITE_ID,
                        "pages/index/index"
                    )
            }
        }
    }

    private val imageLoader: ImageLoader by lazy {
        ImageLoader(this)
    }

    /**
     * Example: a 1080 px wide screen at density 3 gives 1080 - 60 = 1020 px for each image.
     */
    private val ivWidth: Int by lazy {
        ScreenUtils.getScreenWidth(this) -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                ).toInt()
    }

    /**
     * Runs once per successful detail load; images with null entries are skipped and the rest are
     * sized to ivWidth.
     */
    private fun renderCommonUI(data: CourseDetailInfoBean.Response) {
        setUpHeadView(data)
        val mData = arrayListOf<ImgBeanItem>()
        data.introduce_course_img
            ?.filterNotNull()
            ?.map {
                val listItemWidth = ivWidth
                var listItemHeight = 0
                runCatching {
                    // Keeps the image's aspect ratio: a 750×1500 image at width 1020 gets height
                    // 1020 × 2 = 2040; if the computation throws, the height stays 0.
                    listItemHeight = (ivWidth.toFloat() * ((it.height.toLong() * 1f) / it.width.toLong())).toInt()
                }
                ImgBeanItem(it.url, listItemWidth, listItemHeight)
            }
            ?.let {
                mData.addAll(it)
            }
        // The header is added before the adapter is set, the order that older ListView versions
        // require.
        mListView.addHeaderView(mHeadView)
        mListView.adapter = IntroductionCourseAdapter(mData)
    }

    private fun setUpHeadView(data: CourseDetailInfoBean.Response) {
        imageLoader.loadNetImage(mCoverIv!!, data.course_img)
        mTitleTv!!.text = data.course_name
        mNumTv!!.text = "已有" + data.total_people + "加入学习"
        when {
            // One product shows its price, two show a range, and more than two leave the price
            // text as it was; null or empty goods show the free label.
            data.goods != null && data.goods.size != 0 -> when {
                data.goods.size == 1 -> mPriceTv!!.text = "¥" + data.goods[0].price
                data.goods.size == 2 -> mPriceTv!!.text =
                    "¥" + data.goods[0].price + "-" + data.goods[1].price
            }
            else -> mPriceTv!!.text = "免费"
        }
        // The video area is shown and the player set up only when a video URL exists.
        if (!TextUtils.isEmpty(data.video_url)) {
            mVideoContent!!.visibility = View.VISIBLE
            initVideoPlayer(data.video_url)
        } else {
            mVideoContent!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayer.releaseTextureView()
        // The range is empty when no calls were made; calls already cancelled are skipped.
        for (i in 0..mCalls.size - 1) {
            // 获取一个RestfulAPI请求
            val call = mCalls[i]
            call.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
        }
    }

    /**
     * Waits for getOrderStatusAndOrderCoupon, then pays a single product directly or lets
     * BuyDialog pass the chosen product and its OrderInfo to delegate.
     */
    private fun channelPay(
        data: CourseDetailInfoBean.Response,
        delegate: (data: CourseDetailInfoBean.Response,
                   realData: CourseDetailInfoBean.Response.GoodsBean,
                   orderInfo: OrderInfo) -> Unit
    ) {
        getOrderStatusAndOrderCoupon(data) { orderCouponData ->
            Timber.v("order info $orderCouponData")
            if (data.goods.size == 1) {
                delegate(
                    data,
                    data.goods[0],
                    orderCouponData[data.goods[0].product_id.toString()]!!
                )
            } else {
                BuyDialog(
                    this,
                    R.style.ActionSheetDialogStyle,
                    data,
                    delegate,
                    orderCouponData
                ).show(Gravity.BOTTOM)
            }
        }
    }

    /**
     * Starts a Huawei payment charging orderInfo.realPrice (0.0 when null) with the order's coupon
     * id; the loading dialog is closed by either result callback or by onActivityResult.
     */
    private fun huaweiPay(
        data: CourseDetailInfoBean.Response,
        realData: CourseDetailInfoBean.Response.GoodsBean,
        orderInfo: OrderInfo
    ) {
        // Type 6 is labelled as a six-month term; every other type as twelve months.
        fun getCount(realData: CourseDetailInfoBean.Response.GoodsBean): String {
            return when {
                realData.type == 6 -> {
                    "6个月"
                }
                else -> {
                    "12个月"
                }
            }
        }
        showLoadingDialog()
        // The use case is resolved from Koin on each payment rather than held as a field.
        val hpuc by inject<HuaweiPayUseCase>()
        hpuc.execute(
            this,
            HuaweiPayUseCase.Params(
                this,
                data.course_name,
                getCount(realData),
                orderInfo.realPrice ?: 0.0,
                realData.product_id,
                realData.sub_product_id,
                orderInfo.couponId
            ),
            {
                dismissLoadingDialog()
            },
            { dismissLoadingDialog() }
        )
    }

    /**
     * On Huawei devices the payment result returns here, so the loading dialog is closed and the
     * result forwarded to HuaweiPayOnActivityResultDelegate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isHuawei()) {
            dismissLoadingDialog()
            HuaweiPayOnActivityResultDelegate.onActivityResult(
                this, requestCode, resultCode, data
            )
        }
    }
}
