/*
 * Shows a homework-share poster that the user can save to the device's public pictures folder or
 * pass to the WeChat share helper. onCreate reads the homework id and an optional User from the
 * intent, then initView wires the buttons and badge progress. initData chains two use cases, QR
 * parameters first and share info second, and their results feed generatePoster, which stores the
 * poster URL in posterImageUrl. Saving and sharing both read that field, so until the poster
 * arrives they only show a toast. A banner list from ShareHomeworkViewModel is shown or hidden,
 * and the poster is resized from a reference view's laid-out height.
 */
package com.torretix.page.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torretix.R
import com.torretix.app.event.AppLogParams
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.CommonService
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.user.PayloadLog
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainViewModel
import com.torretix.page.webview.CommonH5Activity
import com.torretix.usecase.AssemblePosterUseCase
import com.torretix.usecase.homework.GetHomeworkShareInfoUseCase
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import com.torretix.util.clicks
import com.torretix.util.loadPic
import com.torretix.widget.CustomToastView
import com.torretix.widget.mian.dpToPx
import com.torretix.wxapi.WXApiUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import hx.infrastructure.glide.roundedCorners
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File

class ShareHomeWorkActivity : BaseActivity() {

    /**
     * Supplies the banner list through getPosterBanner and bannerLiveData.
     */
    private val vmHomework by viewModel<ShareHomeworkViewModel>()
    /**
     * Used here only to send event logs from reportLog.
     */
    private val vmMain by viewModel<MainViewModel>()
    private val userPrefs: UserPrefs by inject()
    private val wx: WXApiUtil by inject()
    private val getShareQrcodeParamsUseCase: GetShareQrcodeParamsUseCase by inject()
    private val getHomeworkShareInfoUseCase: GetHomeworkShareInfoUseCase by inject()
    private val assemblePosterUseCase: AssemblePosterUseCase by inject()

    /**
     * Assigned in onCreate before initData runs, because the banner observer calls setAdapter on
     * it.
     */
    private lateinit var vBanner: Banner<HomeworkService.BannerBean, BannerImageAdapter<HomeworkService.BannerBean>>

    /**
     * Stays 0 when the intent has no extra; sent to the share-info use case and to every log
     * payload.
     */
    private var homeworkId = 0L
    /**
     * Stays 0 until the share-info request succeeds.
     */
    private var submitDays = 0
    private var homeworkImageRatio = 1.32F

    /**
     * Null until assemblePosterUseCase succeeds; downloadImage and loadBitmap stop with a toast
     * while it is null or empty.
     */
    private var posterImageUrl: String? = null
    /**
     * Null when the extra is absent or is not a User; then initView leaves the badge progress
     * group as the layout defines it.
     */
    private var userInfo: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent status bar with the layout drawn behind it
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // On M and later the light-status-bar flag is added, which draws dark status icons over
        // the transparent bar; older versions get only the layout flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = color
        window.decorView.systemUiVisibility = flags
        // Must come before any findViewById call below, including the banner lookup.
        setContentView(R.layout.activity_share_homework)
        userInfo = intent.getSerializableExtra(KEY_USER_INFO) as? User
        homeworkId = intent.getLongExtra(HOMEWORK_ID, 0L)
        homeworkImageRatio = intent.getFloatExtra(HOMEWORK_IMAGE_RATIO, 1.32f)
        vBanner = findViewById<Banner<HomeworkService.BannerBean, BannerImageAdapter<HomeworkService.BannerBean>>>(
            R.id.bannerHomeworkShare
        )
        // initView and initData need vBanner and userInfo set, so this order matters.
        initView()
        initData()
        // Sizing is posted to the view, because heights read before the first layout pass are 0.
        updatePosterSize()
    }

    /**
     * Derives the poster size from the reference view's height. Assuming 3 px per dp and a
     * reference height of 1000: 30 dp is 90, so the background is 1000 − 180 = 820. The margin is
     * 12, so the poster height is 820 − 24 = 796. The poster width is 0.5622189 × 796 → 447, and
     * the background width is 447 + 24 = 471.
     */
    private fun updatePosterSize() {
        findViewById<View>(R.id.v_poster_background).post {
            val margin = dpToPx(this, 4f)
            val referenceHeight = findViewById<View>(R.id.v_poster_reference).height
            val backgroundHeight = referenceHeight - dpToPx(this, 30f) * 2
            val currentHeight = backgroundHeight - margin * 2
            val currentWidth = (0.5622189f * currentHeight).toInt()
            findViewById<ImageView>(R.id.poster).let {
                val lp = it.layoutParams
                lp.width = currentWidth
                lp.height = currentHeight.toInt()
                it.layoutParams = lp
            }
            findViewById<View>(R.id.v_poster_background).let {
                val lp = it.layoutParams
                lp.width = (currentWidth + margin * 2).toInt()
                lp.height = backgroundHeight.toInt()
                it.layoutParams = lp
            }
        }
    }

    /**
     * Moves the title bar down by the top inset so it clears the transparent status bar. Bottom
     * padding changes only when the bottom inset is positive, so a 0 inset keeps the layout's own
     * padding.
     */
    override fun onApplySystemWindowInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        findViewById<ConstraintLayout>(R.id.title_bar).let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = top
            it.layoutParams = lp
        }
        if (bottom > 0) {
            findViewById<ConstraintLayout>(R.id.root).let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    bottom
                )
            }
        }
    }

    private fun initView() {
        // A plain click listener, unlike the other buttons, which use the clicks() stream.
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Each action has an icon and a text view that run the same handler.
        findViewById<ImageView>(R.id.iv_save).clicks().subscribe {
            downloadImage()
        }
        findViewById<TextView>(R.id.tv_save).clicks().subscribe {
            downloadImage()
        }
        // Logs type 3 before loading the bitmap, so the log is sent even if no poster exists yet.
        // This pair passes false to shareImage, while the friends pair passes true.
        findViewById<ImageView>(R.id.iv_wechat).clicks().subscribe {
            reportLog(3)
            loadBitmap {
                wx.shareImage(it, false)
            }
        }
        findViewById<TextView>(R.id.tv_wechat).clicks().subscribe {
            reportLog(3)
            loadBitmap {
                wx.shareImage(it, false)
            }
        }
        findViewById<ImageView>(R.id.iv_friends).clicks().subscribe {
            reportLog(4)
            loadBitmap {
                wx.shareImage(it, true)
            }
        }
        findViewById<TextView>(R.id.tv_friends).clicks().subscribe {
            reportLog(4)
            loadBitmap {
                wx.shareImage(it, true)
            }
        }
        // Badge progress is homeworkCnt / nextBadgeCnt. For example, 3 / 5 gives 0.6. A
        // nextBadgeCnt of 0 or below gives 1f and avoids a division by zero.
        userInfo?.let {
            // A value of 1 hides the whole progress group, so the counts and icon are never
            // filled.
            if (it.isLastBadge == 1) {
                findViewById<Group>(R.id.group_metal_progress).visibility = View.GONE
            } else {
                findViewById<Group>(R.id.group_metal_progress).visibility = View.VISIBLE
                val progress = if (it.nextBadgeCnt > 0) {
                    it.homeworkCnt.toFloat() / it.nextBadgeCnt.toFloat()
                } else {
                    1f
                }
                findViewById<MetalProgressView>(R.id.v_metal_progress).setProgress(
                    progress
                )
                findViewById<TextView>(R.id.tv_current_metal).text = it.homeworkCnt.toString()
                findViewById<TextView>(R.id.tv_total_metal).text = it.nextBadgeCnt.toString()
                // A null badge image URL is passed as an empty string.
                findViewById<ImageView>(R.id.iv_metal_icon).loadPic(
                    it.nextBadgeImg ?: ""
                ) {
                    thumbnail()
                }
            }
        }
    }

    /**
     * Runs the QR-parameter request with argument 1. Only on its success does it build codeUrl and
     * request share info. Only on that success does it record submitDays, log type 1 and build the
     * poster. A failure at either step shows a toast and stops, so no poster is made. The banner
     * load runs independently.
     */
    private fun initData() {
        getShareQrcodeParamsUseCase.execute(
            this,
            1,
            { salesman ->
                val codeUrl = (salesman.url ?: "") + "?" +
                        "staff_id=${salesman.salesman_id}&referId=${salesman.user_id}&types=${salesman.types}" +
                        "&time_stamp=${salesman.time_stamp}&refersource=${salesman.refersource}"
                getHomeworkShareInfoUseCase.execute(
                    this,
                    homeworkId,
                    { shareInfo ->
                        submitDays = shareInfo.submitDays
                        // Runs after submitDays is set, so this page log carries the real day
                        // count.
                        reportLog(1)
                        generatePoster(shareInfo, codeUrl)
                    },
                    { throwable ->
                        Timber.w(throwable, "获取作业分享信息失败")
                        showToast("获取作业分享信息请求失败")
                    }
                )
            },
            {
                showToast("获取二维码信息请求失败")
            })
        // The observer is bound to this activity's lifecycle, so emissions stop when it is
        // destroyed.
        vmHomework.getPosterBanner()
        vmHomework.bannerLiveData.observe(this) {
            // A null list is treated like an empty one and hides the banner.
            val dataList = it?.toMutableList() ?: mutableListOf()
            if (dataList.isEmpty()) {
                findViewById<Banner<HomeworkService.BannerBean, BannerImageAdapter<HomeworkService.BannerBean>>>(
                    R.id.bannerHomeworkShare
                ).visibility = View.GONE
            } else {
                findViewById<Banner<HomeworkService.BannerBean, BannerImageAdapter<HomeworkService.BannerBean>>>(
                    R.id.bannerHomeworkShare
                ).visibility = View.VISIBLE
                // A new adapter is built for every emission and replaces the previous one.
                val bannerAdapter = object : BannerImageAdapter<HomeworkService.BannerBean>(dataList) {
                    override fun onBindView(
                        holder: BannerImageHolder,
                        bean: HomeworkService.BannerBean,
                        position: Int,
                        size: Int
                    ) {
                        Glide.with(this@ShareHomeWorkActivity).load(bean.bannerUrl ?: "").into(holder.imageView)
                        holder.itemView.setOnClickListener {
                            // Only pathType 2 opens a web page with pathUrl, which becomes "" when
                            // null; every other type shows a toast.
                            if (bean.pathType == 2) {
                                CommonH5Activity.actionStart(
                                    this@ShareHomeWorkActivity,
                                    0,
                                    bean.pathUrl ?: ""
                                )
                            } else {
                                showToast("未知跳转类型,请稍后再试")
                            }
                        }
                    }
                }
                vBanner.setAdapter(bannerAdapter)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(RectangleIndicator(this))
                // Resizes again after the banner is made visible, so the sizing uses the reference
                // view's height as laid out with the banner shown.
                updatePosterSize()
            }
        }
    }

    /**
     * Maps the share info into AssemblePosterParams. A null string becomes "", and a userId that
     * is null or not numeric becomes 0. On success the URL is stored before the image loads into
     * the poster view with 10 dp rounded corners. On error it is only logged, so posterImageUrl
     * stays null.
     */
    internal fun generatePoster(
        homeworkShareInfo: HomeworkService.HomeworkShareInfo,
        codeUrl: String
    ) {
        assemblePosterUseCase.execute(
            this,
            CommonService.AssemblePosterParams(
                homeworkShareInfo.userId?.toLongOrNull() ?: 0L,
                homeworkShareInfo.avatarUrl ?: "",
                homeworkShareInfo.name ?: "",
                homeworkShareInfo.submitDays,
                codeUrl,
                homeworkShareInfo.homeworkUrl ?: ""
            ),
            {
                Timber.e("assemblePosterUseCase onSuccess:$it")
                posterImageUrl = it
                Glide.with(this)
                    .load(it)
                    .roundedCorners(dpToPx(this, 10f))
                    .into(findViewById<ImageView>(R.id.poster))
            },
            {
                Timber.e(it, "assemblePosterUseCase onError")
            }
        )
    }

    /**
     * Logs type 2 on every call, including calls that stop early, and again when the method is
     * re-run after a permission grant. On M and later, a missing write permission triggers a
     * request and a return; onRequestPermissionsResult calls this method again if permission is
     * granted.
     */
    private fun downloadImage() {
        reportLog(2)
        val posterUrl = posterImageUrl
        if (posterUrl.isNullOrEmpty()) {
            showToast("海报图片不存在")
            return
        }

        //判读权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSION_REQUEST_CODE
                )
                return
            }
        }

        // The file name carries the current millisecond timestamp, so each save normally targets a
        // new path under Pictures/MobCore.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .toString() + "/MobCore"
        val file = File(dir, "homework_poster_${System.currentTimeMillis()}.jpg")
        //如果目前还有同名的文件夹，先删除
        if (file.exists() && file.isDirectory) {
            try {
                if (!file.delete()) {
                    Timber.e("删除文件夹${file}失败")
                    showToast(
                        CustomToastView(this)
                            .fail()
                            .text("下载失败")
                    )
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //如果目前已经存在文件，不需要下载
        if (file.exists() && file.isFile) {
            downloadSuccessScan(file)
            return
        }
        //没有文件的情况,需要网络请求
        Thread {
            try {
                val download: FutureTarget<File> = Glide.with(this)
                    .downloadOnly()
                    .load(posterUrl)
                    .submit()
                // get() throws if the download fails. The catch below logs it and shows a failure
                // toast.
                val originalFile: File = download.get()
                if (!file.exists()) {
                    // Kotlin's copyTo creates the missing MobCore parent folder. The exists check
                    // avoids copyTo's failure on an existing target.
                    originalFile.copyTo(file)
                }
                if (file.exists() && file.isFile) {
                    downloadSuccessScan(file)
                } else {
                    // Toasts from this thread go through showToast, which posts them to the main
                    // looper.
                    showToast(
                        CustomToastView(this)
                            .fail()
                            .text("下载失败")
                    )
                }
            } catch (e: Exception) {
                Timber.e(e, "download poster file failed")
                showToast(
                    CustomToastView(this)
                        .fail()
                        .text("下载失败")
                )
            }
        }.start()
    }

    /**
     * Asks the media scanner to index the saved file so gallery apps can list it, with no
     * completion callback, then shows the success toast. It can run on the main thread or on the
     * download thread.
     */
    private fun downloadSuccessScan(file: File) {
        //插入系统媒体库
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.toString()),
            arrayOf(file.name),
            null
        )
        showToast(
            CustomToastView(this)
                .success()
                .text("下载成功")
        )
    }

    /**
     * Decodes the poster URL into a Bitmap and hands it to block once it is ready. If loading
     * fails, block is not called and no toast appears. onLoadCleared is empty because the bitmap
     * is not kept in a field.
     */
    private fun loadBitmap(block: (bitmap: Bitmap) -> Unit) {
        val posterUrl = posterImageUrl
        if (posterUrl.isNullOrEmpty()) {
            showToast("海报图片不存在")
            return
        }

        Glide.with(this)
            .asBitmap()
            .load(posterUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    block(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    // Short text toast, always shown on the main thread
    private fun showToast(msg: String) {
        // Shows directly on the main thread; from other threads, posts to a main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Centered toast with a custom view, always shown on the main thread
    private fun showToast(view: View) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Empty text because the custom view replaces the toast's content; the toast is
            // centered.
            val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
            toast.setView(view)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } else {
            Handler(Looper.getMainLooper()).post {
                val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
                toast.setView(view)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this screen's request code is handled. Index 0 is the single permission that
        // downloadImage requested.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意后的操作
                    downloadImage()
                } else {
                    showToast("权限被拒绝了😭😭")
                }
            }
        }
    }

    /**
     * Codes 1–4 select the page, save, WeChat and friends event params; any other code falls back
     * to the friends params. isVip is 1 only when vipType is 2.
     */
    fun reportLog(type: Int) {
        val params = when (type) {
            1 -> AppLogParams.submitPageParams
            2 -> AppLogParams.taskSubmitSaveParams
            3 -> AppLogParams.submitPosterWechatParams
            4 -> AppLogParams.submitPosterFriendsParams
            else -> AppLogParams.submitPosterFriendsParams
        }
        // submitDays stays 0 until share info arrives, so earlier reports carry task_days 0.
        params.payload = PayloadLog(
            uid = userPrefs.gid,
            isVip = if (userPrefs.vipType == 2) 1 else 0,
            homeworkId = homeworkId,
            task_days = submitDays
        )
        vmMain.reportLog(params)
    }

    companion object {
        const val HOMEWORK_ID = "homeworkId"
        const val HOMEWORK_IMAGE_RATIO = "homeworkImageRatio"
        const val KEY_USER_INFO = "key_user_info"
        /**
         * Must match the code checked in onRequestPermissionsResult.
         */
        const val PERMISSION_REQUEST_CODE = 111

        fun startActivity(
            context: Context,
            homeworkId: Long,
            homeworkImageFilePath: String,
            userInfo: User? = null
        ) {
            // inJustDecodeBounds reads only the image dimensions, without allocating pixels. The
            // ratio is height over width. For example, an image 900 wide and 1200 tall gives
            // 1.333. If decoding fails, Android sets both sizes to −1, which gives 1.0.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(homeworkImageFilePath, options)
            val ratio = options.run {
                outHeight.toFloat() / outWidth.toFloat()
            }
            startActivity(context, homeworkId, ratio, userInfo)
        }

        fun startActivity(context: Context, homeworkId: Long, ratio: Float, userInfo: User?) {
            val starter = Intent(context, ShareHomeWorkActivity::class.java)
            starter.putExtra(HOMEWORK_ID, homeworkId)
            starter.putExtra(HOMEWORK_IMAGE_RATIO, ratio)
            // The user extra is added only when present, so the activity reads null for userInfo
            // otherwise.
            if (userInfo != null) {
                starter.putExtra(KEY_USER_INFO, userInfo)
            }
            context.startActivity(starter)
        }
    }
}
