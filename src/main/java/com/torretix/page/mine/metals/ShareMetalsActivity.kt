/*
 * Builds a medal-sharing poster from the GetAchievementData passed in the start intent, shows a
 * matching on-screen preview, and lets the user share the poster to WeChat or save it to storage.
 * initView inflates an off-screen poster layout and starts two parallel loads: the medal images
 * and the circular avatar. Each load sets its own state (posterMetalsFinish or avatorBitmap), and
 * whichever finishes second calls toRequestData. toRequestData fetches QR parameters, puts the QR
 * code into the poster, and calls generateShareBmp to draw the poster into shareBmp. The share and
 * save actions do nothing until both qrCodeBmp and shareBmp exist.
 */
package com.torretix.page.mine.metals

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.GetAchievementData
import com.torretix.data.remote.legacy.user.MetalItem
import com.torretix.page.base.BaseActivity
import com.torretix.page.base.BaseObserver
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import com.torretix.util.QrCodeUtil
import com.torretix.util.SaveImageToAlbumUtils
import com.torretix.util.clicks
import com.torretix.util.loadPic
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.mian.dpToPx
import com.torretix.widget.showLoadingDialog
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ToastMaker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.comparisons.compareValues
import kotlinx.android.synthetic.main.activity_share_metals.*
import org.koin.android.ext.android.inject

/**
 * 分享勋章海报
 */
class ShareMetalsActivity : BaseActivity(ok2UseCase = true) {

    /**
     * shareByWxType switches on these action types. TYPE_SAVE is only sent after checkPermissions
     * or onRequestPermissionsResult confirms storage access.
     */
    companion object {

        const val TYPE_SHARE_FRIENDS = 1
        const val TYPE_SHARE_WECHAT = 2
        const val TYPE_SAVE = 3
        const val PERMISSION_REQUEST_CODE = 111  //权限请求码

        /**
         * The same key is used to write the extra in start and to read it in initIntent.
         */
        const val KEY_METAILS = "key_metals"

        fun start(context: Context, item: GetAchievementData?) {
            val intent = Intent(context, ShareMetalsActivity::class.java)
            // The extra is only added when the item is non-null. Without it, initIntent leaves
            // metals null and initView just dismisses the loading dialog.
            item?.let { intent.putExtra(KEY_METAILS, it) }
            context.startActivity(intent)
        }
    }

    private val prefs by inject<UserPrefs>()
    private val wx by inject<WXApiUtil>()
    private val toastMaker by inject<ToastMaker>()
    private val getShareQrcodeParamsUseCase by inject<GetShareQrcodeParamsUseCase>()
    //勋章列表
    private var metals: GetAchievementData? = null
    //分享海报
    private var sharePosterView: View? = null
    //二维码图片
    private var qrCodeBmp: Bitmap? = null
    //头像图片
    private var avatorBitmap: Bitmap? = null
    //用来判断是否下载完勋章图片
    private var posterMetalsFinish = false
    //分享的图片
    private var shareBmp: Bitmap? = null
    //持有头像加载的Target，退出时清除
    private var mGlideTarget: Target<*>? = null
    /**
     * Created in onCreate before initView, which uses it for the avatar request. onDestroy uses it
     * to clear that request's target.
     */
    private lateinit var mGlideRequestManager: RequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // The status bar is made transparent and content is laid out behind it.
        // onApplySystemWindowInsets then adds back the bottom inset as padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        setContentView(R.layout.activity_share_metals)

        // Glide.with(this) ties the avatar request to this activity's lifecycle.
        mGlideRequestManager = Glide.with(this)

        initIntent()
        initView()
        initListener()
    }

    private fun initIntent() {
        // The safe cast gives null when the extra is missing or has another type, so later code
        // handles metals as optional.
        metals = intent.getSerializableExtra(KEY_METAILS) as? GetAchievementData
    }

    private fun initView() {
        // The dialog is dismissed when the QR request succeeds or fails, when the medal download
        // fails, or when metals or its user is missing.
        showLoadingDialog()

        val contentRoot = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        if (contentRoot == null) {
            shareBmp = null
            return
        }
        // The poster is inflated with attachToRoot false, so it is never shown. generateShareBmp
        // must measure and lay it out by hand before drawing it.
        val posterView = LayoutInflater.from(this).inflate(R.layout.layout_metals_share, root,
                false)

        //处理勋章数据
        metals?.let { metals ->
            val light = metals.medal?.filter { it.isLight == 1 }
            // Only lit medals are kept, sorted by createTime in ascending order. A null medal list
            // becomes an empty list.
            val sort = light?.sortedWith(Comparator { o1, o2 ->
                compareValues(o1.createTime, o2.createTime)
            }) ?: emptyList()
            // At most six medals appear on the poster and in the preview. For example, with 8 lit
            // medals, the first 6 by createTime are shown, but the count label still reads 8
            // because it uses light.size.
            val list = if (sort.size > 6) {
                sort.subList(0, 6)
            } else {
                sort
            }
            val metalItems = list.map {
                MetalItem(it.badgeLightImg, it.badgeName, null)
            }
            // The callback receives the list emitted by onLoadBitmap. It fills the poster's
            // RecyclerView and marks the medal step done. It requests the QR code only if the
            // avatar has already arrived; otherwise the avatar callback does it.
            downloadMetalsBitmap(metalItems) {
                posterView?.let { layout ->
                    layout.findViewById<RecyclerView>(R.id.rv_metals).apply {
                        adapter = PosterMetalsAdapter()
                        (adapter as? PosterMetalsAdapter)?.setData(it)
                    }
                    posterMetalsFinish = true
                    if (avatorBitmap != null) {
                        toRequestData()
                    }
                }
            }

            posterView?.findViewById<TextView>(R.id.tv_metals_count)?.run {
                // The label counts all lit medals, not the six or fewer that are shown.
                text = "${light?.size ?: 0}枚"
            }

            //处理用户信息
            val nickname = prefs.childName
            val avatar = prefs.avatarUrl
            // The avatar load and the user-info labels only run when a user is present. Without
            // one, the avatar step never completes, so toRequestData is not called from either
            // callback.
            metals.user?.let { user ->
                posterView?.let { layout ->
                    mGlideTarget = mGlideRequestManager.asBitmap()
                            .load(avatar)
                            .placeholder(R.drawable.ic_default_avator)
                            .error(R.drawable.ic_default_avator)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(object : BitmapImageViewTarget(posterView.findViewById<ImageView>(R.id.vAvatar)) {
                                // This is the mirror image of the medal callback. It stores the
                                // avatar and requests the QR code only if the medal images are
                                // already loaded.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    super.onResourceReady(resource, transition)
                                    avatorBitmap = resource
                                    if (posterMetalsFinish) {
                                        toRequestData()
                                    }
                                }

                                // The poster view already shows the error image, so a blank
                                // bitmap marks the avatar step as done.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    avatorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                                    if (posterMetalsFinish) {
                                        toRequestData()
                                    }
                                }
                            })
                    layout.findViewById<TextView>(R.id.tv_name).run {
                        text = nickname
                    }
                    layout.findViewById<TextView>(R.id.tv_write_count).run {
                        text = "${user.homeworkCnt}天"
                    }
                    layout.findViewById<TextView>(R.id.tv_recommend_count).run {
                        text = "${user.recommendCnt}次"
                    }
                }

                // The visible preview in the activity layout is filled separately from the
                // off-screen poster, using the same view ids and the same user values.
                vAvatar.loadPic(avatar, {
                    transform {
                        centerCrop()
                        oval()
                    }
                    thumbnail(R.drawable.ic_default_avator)
                }, R.drawable.ic_default_avator)
                findViewById<TextView>(R.id.tv_name).run {
                    text = nickname
                }
                findViewById<TextView>(R.id.tv_write_count).run {
                    text = "${user.homeworkCnt}天"
                }
                findViewById<TextView>(R.id.tv_recommend_count).run {
                    text = "${user.recommendCnt}次"
                }
            } ?: dismissLoadingDialog()

            //处理勋章数据
            findViewById<TextView>(R.id.tv_metals_count).run {
                text = "${light?.size ?: 0}枚"
            }
            findViewById<RecyclerView>(R.id.rv_metals).run {
                // The preview adapter gets the raw medal entries. The poster adapter gets the
                // downloaded MetalItem list instead.
                adapter = ShareMetalsAdapter()
                (adapter as? ShareMetalsAdapter)?.setData(list)
            }
        } ?: dismissLoadingDialog()

        // Stored even when metals is null, so generateShareBmp can still find the view. It still
        // needs a QR bitmap first.
        sharePosterView = posterView
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        // Only the bottom inset is applied, and only when it is positive. The other paddings keep
        // their current values.
        if (b > 0) {
            root.run {
                setPadding(paddingLeft, paddingTop, paddingRight, b)
            }
        }
    }

    private fun initListener() {
        cancel.setOnClickListener {
            finish()
        }

        //保存图片触发
        iv_save.clicks().subscribe {
            // Both the icon and the text label trigger the same action. Saving always passes
            // through the permission check first.
            checkPermissions()
        }
        tv_save.clicks().subscribe {
            checkPermissions()
        }

        //微信好友分享
        iv_wechat.clicks().subscribe {
            shareByWxType(TYPE_SHARE_WECHAT)
        }
        tv_wechat.clicks().subscribe {
            shareByWxType(TYPE_SHARE_WECHAT)
        }

        //微信朋友圈分享
        iv_friends.clicks().subscribe {
            shareByWxType(TYPE_SHARE_FRIENDS)
        }
        tv_friends.clicks().subscribe {
            shareByWxType(TYPE_SHARE_FRIENDS)
        }
    }

    /**
     * Taps that arrive before the QR code and poster bitmap are ready return without any feedback.
     */
    private fun shareByWxType(type: Int?) {
        if (qrCodeBmp == null) {
            return
        }
        val bmp = shareBmp ?: return

        when (type) {
            TYPE_SAVE -> {
                savePicture()
            }
            TYPE_SHARE_FRIENDS -> {
                wx.shareImage(bmp, true)
            }
            TYPE_SHARE_WECHAT -> {
                wx.shareImage(bmp, false)
            }
        }
    }

    /**
     * 获取二维码
     */
    private fun toRequestData() {
        // The returned ids and timestamp go into the URL that the QR code encodes. The QR bitmap
        // is sized at 90dp.
        getShareQrcodeParamsUseCase.execute(
                this,
                params = 1,
                onSuccess = {
                    val url = "https://h5.app.example/statich5/templates/web/"+
                            "weChatInSignUp.html?" +
                            "staff_id=${it.salesman_id}&referId=${it.user_id}&types=1&" +
                            "time_stamp=${it.time_stamp}&refersource=hzqfx"
                    val qrBitmap = QrCodeUtil.createQRCodeBitmap(url, this.dpToPx(90f).toInt())
                    qrCodeBmp = qrBitmap
                    sharePosterView?.findViewById<ImageView>(R.id.iv_qrcode)?.apply {
                        // The QR code must be placed in the poster before generateShareBmp runs,
                        // so that it appears in the drawn bitmap.
                        setImageBitmap(qrBitmap)
                    }
                    generateShareBmp()

                    this@ShareMetalsActivity.dismissLoadingDialog()
                },
                onError = {
                    toastMaker.toast("网络请求失败！", false, Gravity.CENTER)
                    this@ShareMetalsActivity.dismissLoadingDialog()
                })
    }

    /**
     * 下载勋章图片
     * @param list 待下载列表
     * @param block 下载结果
     */
    private fun downloadMetalsBitmap(list: List<MetalItem>, block: (List<MetalItem>) -> Unit = {}) {
        // If the download fails, posterMetalsFinish stays false. No QR request follows, and the
        // user only sees the toast.
        SaveImageToAlbumUtils.onLoadBitmap(this, list).subscribe(object : BaseObserver<List<MetalItem>>() {
            override fun onNext(t: List<MetalItem>) {
                super.onNext(t)
                block(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                toastMaker.toast("最新徽章图片下载失败！", false, Gravity.CENTER)
                this@ShareMetalsActivity.dismissLoadingDialog()
            }
        })
    }

    /**
     * 保存海报为图片
     */
    private fun savePicture() {
        shareBmp?.let {
            showLoadingDialog()
            // The save result arrives as a Boolean. Both outcomes, and any error, show a toast and
            // dismiss the loading dialog.
            SaveImageToAlbumUtils.onSaveImageToAlbum(application, it, onCreatePhotoFile())
                    .subscribe(object : BaseObserver<Boolean>() {
                        override fun onNext(t: Boolean) {
                            super.onNext(t)
                            toastMaker.toast(if (t) "保存图片成功！" else "保存图片失败！", false, Gravity.CENTER)
                            this@ShareMetalsActivity.dismissLoadingDialog()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            toastMaker.toast("保存图片失败！", false, Gravity.CENTER)
                            this@ShareMetalsActivity.dismissLoadingDialog()
                        }
                    })
        }
    }

    /**
     * 这里判断是否有权限
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Write and read storage access are requested together. onRequestPermissionsResult
            // only checks the first result, which is write access.
            ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        } else {
            shareByWxType(TYPE_SAVE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareByWxType(TYPE_SAVE)
                } else {
                    // On denial, a dialog explains why storage access is needed, and its only
                    // button dismisses it. The save is not retried.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("提示")
                    builder.setMessage(R.string.storage_tip_permission)
                    builder.setPositiveButton("确定") { di, _ ->
                        di?.dismiss()
                    }
                    builder.show()
                }
            }
        }
    }

    /**
     * Returns a path in the app's external Pictures directory, under a write_metals subfolder. The
     * file name is a timestamp with second precision plus .jpg.
     */
    private fun onCreatePhotoFile(): String {
        val path = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                ?: ""
        val file = File(path, "write_metals")
        if (!file.exists()) {
            // mkdir creates only this last folder, so the Pictures directory itself must already
            // exist.
            file.mkdir()
        }
        val fileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg"
        return File(file, fileName).absolutePath
    }

    /**
     * 生成分享图片
     */
    private fun generateShareBmp() {
        // Both the QR bitmap and the poster view must be ready. If either is missing, shareBmp
        // stays unset and sharing stays disabled.
        qrCodeBmp ?: return
        sharePosterView ?: return
        val posterWidth = resources.dpToPx(375f).toInt()
        val posterHeight = resources.dpToPx(770f).toInt()

        sharePosterView?.let {
            // The poster view is not attached to a window, so it has zero size until it is
            // measured with exact specs and laid out here.
            it.measure(
                    View.MeasureSpec.makeMeasureSpec(posterWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(posterHeight, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            // The bitmap uses the size of the rootMetalsSharePoster child. RGB_565 drops alpha and
            // uses 2 bytes per pixel. For example, a 1125×2310 px poster takes about 5.2 MB.
            val bitmap = Bitmap.createBitmap(
                    it.findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).width,
                    it.findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).height,
                    Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            it.findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).draw(canvas)
            shareBmp = bitmap
        }
    }

    override fun onDestroy() {
        // Cancels a pending avatar load, so its callbacks do not run after the activity is gone.
        mGlideRequestManager.clear(mGlideTarget)
        super.onDestroy()
    }
}
