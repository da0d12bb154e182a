/*
 * Builds a badge-share screen. It fills the visible views from the Achievement passed in the
 * intent, and fills a second, off-screen poster view that is later drawn into a bitmap. Two
 * asynchronous loads run side by side: the badge bitmap through getUrlBitmap and the avatar
 * through a Glide target. Whichever finishes second calls toRequestData, which also runs if the
 * avatar load fails. A successful QR request puts the code into the poster, and generateShareBmp
 * renders shareBmp. Every save and share click passes through shareByWxType, which does nothing
 * until both qrCodeBmp and shareBmp exist.
 */
package com.torretix.page.mine.metals

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.page.base.BaseActivity
import com.torretix.page.base.BaseObserver
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import com.torretix.util.QrCodeUtil
import com.torretix.util.SaveImageToAlbumUtils
import com.torretix.util.clicks
import com.torretix.util.getUrlBitmap
import com.torretix.util.loadPic
import com.torretix.util.transForDate4
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog
import com.torretix.widget.mian.dpToPx
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ToastMaker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_share_metal_item.*
import org.koin.android.ext.android.inject

class ShareMetalItemActivity : BaseActivity(isTranslucent = true) {
    private val prefs by inject<UserPrefs>()

    private val wx by inject<WXApiUtil>()

    private val toastMaker by inject<ToastMaker>()

    private val getShareQrcodeParamsUseCase by inject<GetShareQrcodeParamsUseCase>()

    private lateinit var mGlideRequestManager: RequestManager
    /**
     * Kept so that onDestroy can clear the avatar request started in initView.
     */
    private var mGlideTarget: Target<Bitmap>? = null
    /**
     * Null when the extra is missing or is not an Achievement; in that case no badge field is
     * filled and metalBmp is never set.
     */
    private var metalsItem: Achievement? = null
    private var qrCodeBmp: Bitmap? = null
    /**
     * Set by the getUrlBitmap callback. The avatar callbacks read non-null as "badge side ready".
     */
    var metalBmp: Bitmap? = null
    /**
     * Non-null only after a successful avatar load. Together with avatarLoadFailed, it tells the
     * badge callback that the avatar side has finished.
     */
    var avatorBmp: Bitmap? = null
    private var avatarLoadFailed = false
    /**
     * The rendered poster. It stays null until a QR request succeeds, so until then every save or
     * share is silently ignored.
     */
    private var shareBmp: Bitmap? = null

    /**
     * Inflated without being attached to the window, so it is only measured and laid out by hand
     * in generateShareBmp.
     */
    private var sharePosterView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent status bar with fullscreen-stable layout lets content draw behind the
        // system bars; onApplySystemWindowInsets then pads the bottom.
        with(window) {
            statusBarColor = ContextCompat.getColor(
                this@ShareMetalItemActivity,
                android.R.color.transparent
            )
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        setContentView(R.layout.activity_share_metal_item)

        // One RequestManager, kept so the same instance can clear mGlideTarget in onDestroy.
        this.mGlideRequestManager = Glide.with(this)

        // initIntent must run before initView, because initView reads metalsItem.
        initIntent()
        initView()
        initListener()
    }

    private fun initIntent() {
        // The safe cast yields null instead of throwing when the extra is absent or of another
        // type.
        metalsItem = this.intent.getSerializableExtra(KEY_METAILS_DETAIL) as? Achievement
    }

    private fun initView() {
        // Only the two toRequestData callbacks dismiss this dialog.
        showLoadingDialog()

        val rootView = this@ShareMetalItemActivity.window?.decorView?.findViewById<ViewGroup>(
            android.R.id.content
        ) ?: run { shareBmp = null; return }

        // 离屏海报布局，用于生成分享图
        val posterView: View? = LayoutInflater.from(this@ShareMetalItemActivity).inflate(
            R.layout.layout_metal_item_share,
            root,
            false
        )
        metalsItem?.run {
            posterView?.let {
                // A null badgeLightImg is passed as an empty string. metalBmp is assigned even
                // when the bitmap is null, but only a non-null bitmap leads on to the QR request.
                getUrlBitmap(badgeLightImg ?: "", this@ShareMetalItemActivity) { bitmap ->
                    metalBmp = bitmap
                    bitmap?.let {
                        posterView.findViewById<AppCompatImageView>(R.id.iv_metals)
                            .setImageBitmap(metalBmp)
                        // 徽章图和头像都就绪后再请求二维码
                        if (avatorBmp != null || avatarLoadFailed) {
                            toRequestData()
                        }
                    }
                }
                Glide.with(this@ShareMetalItemActivity).load(badgeLightImg)
                    .into(posterView.findViewById<AppCompatImageView>(R.id.iv_metals))
                posterView.findViewById<AppCompatTextView>(R.id.tv_meals_name).text =
                    badgeName ?: ""
                posterView.findViewById<AppCompatTextView>(R.id.tv_rule_desc).text =
                    badgeRuleDesc ?: ""
                posterView.findViewById<TextView>(R.id.tv_create_metal_time).text =
                    "${transForDate4(createTime)} 获得徽章"
            }
            // The same badge fields are copied into the on-screen views, which are separate from
            // the poster copies.
            Glide.with(this@ShareMetalItemActivity).load(badgeLightImg)
                .into(iv_metals)
            tv_meals_name.text = badgeName ?: ""
            tv_rule_desc.text = badgeRuleDesc ?: ""
            tv_create_metal_time.text = "${transForDate4(createTime)} 获得徽章"
        }

        val avatarUrl = prefs.avatarUrl
        val childName = prefs.childName
        posterView?.let {
            // Loads the poster avatar as a circle-cropped bitmap. The placeholder and error
            // drawables show in the image view but do not count as a successful load.
            mGlideTarget = mGlideRequestManager.asBitmap().load(avatarUrl)
                .placeholder(R.drawable.ic_default_avator)
                .error(R.drawable.ic_default_avator)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(object : BitmapImageViewTarget(posterView.findViewById<ImageView>(R.id.vAvatar)) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        super.onResourceReady(resource, transition)
                        // Only a successful load sets avatorBmp. Showing the error drawable does
                        // not; onLoadFailed starts the QR request in that case.
                        avatorBmp = resource
                        // If the badge bitmap is not ready yet, the badge callback starts the
                        // request later, once it sees avatorBmp set.
                        if (metalBmp != null) {
                            toRequestData()
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        avatarLoadFailed = true
                        // A failed avatar still lets the poster be produced, showing the error
                        // drawable.
                        if (metalBmp != null) {
                            toRequestData()
                        }
                    }
                })

            posterView.findViewById<TextView>(R.id.tv_name).text = childName
        }

        // The on-screen avatar uses its own oval-cropped load, independent of the poster load
        // above.
        vAvatar.loadPic(
            avatarUrl ?: "", {
                transform {
                    centerCrop()
                    oval()
                }
                thumbnail(R.drawable.ic_default_avator)
            },
            R.drawable.ic_default_avator
        )

        tv_name.text = childName

        // Stored last. toRequestData and generateShareBmp both reach the poster through this
        // field.
        sharePosterView = posterView

    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        // Only a positive bottom inset is applied, and the other three paddings are kept as they
        // are.
        if (b > 0) {
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, b)
        }
    }

    private fun initListener() {
        cancel.setOnClickListener {
            finish()
        }
        // Saving goes through the storage permission check, while the two share actions call
        // shareByWxType directly.
        iv_save.clicks().subscribe { checkPermissions() }
        tv_save.clicks().subscribe { checkPermissions() }
        iv_wechat.clicks().subscribe { shareByWxType(TYPE_SHARE_WECHAT) }
        tv_wechat.clicks().subscribe { shareByWxType(TYPE_SHARE_WECHAT) }
        iv_friends.clicks().subscribe { shareByWxType(TYPE_SHARE_FRIENDS) }
        tv_friends.clicks().subscribe { shareByWxType(TYPE_SHARE_FRIENDS) }
    }

    private fun shareByWxType(type: Int?) {
        // Both guards must pass, so any click made before the poster is rendered does nothing.
        qrCodeBmp ?: return
        val shareBmp = shareBmp ?: return
        when (type) {
            TYPE_SAVE -> savePicture()
            TYPE_SHARE_WECHAT -> {
                // The boolean sent to shareImage separates the two share targets: false for
                // TYPE_SHARE_WECHAT and true for TYPE_SHARE_FRIENDS.
                wx.shareImage(shareBmp, false)
            }
            TYPE_SHARE_FRIENDS -> {
                wx.shareImage(shareBmp, true)
            }
        }
    }


    fun toRequestData() {
        // Requests the QR parameters with params = 1. On success, the response's salesman_id,
        // user_id and time_stamp are placed into the query string that the QR code encodes.
        getShareQrcodeParamsUseCase.execute(
            lifecycleOwner = this, params = 1,
            onSuccess = {
                val value = "https://h5.app.example/statich5/templates/web/weChatInSignUp.html?" +
                        "staff_id=${it.salesman_id}&referId=${it.user_id}&types=1&time_stamp=${it.time_stamp}&refersource=hzfx"
                val qrBitmap = QrCodeUtil.createQRCodeBitmap(value, dpToPx(this, 90f).toInt())
                qrCodeBmp = qrBitmap
                sharePosterView?.findViewById<ImageView>(R.id.iv_qr_code)?.setImageBitmap(qrBitmap)
                generateShareBmp()
                dismissLoadingDialog()
            }, onError = {
                dismissLoadingDialog()
                toastMaker.toast("网络请求失败！", false, Gravity.CENTER)
            })
    }


    private fun savePicture() {
        val shareBmp = shareBmp ?: return
        showLoadingDialog()
        // Writes shareBmp to the path built by onCreatePhotoFile. The observer receives a Boolean
        // saying whether the save succeeded.
        SaveImageToAlbumUtils.onSaveImageToAlbum(
            application,
            shareBmp,
            onCreatePhotoFile()
        ).subscribe(
            object : BaseObserver<Boolean>() {
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    // The toast wording follows the Boolean result, and the dialog is closed on
                    // both success and error.
                    toastMaker.toast(if (t) "图片保存成功！" else "图片保存失败！", false, Gravity.CENTER)
                    dismissLoadingDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMaker.toast("保存图片失败！", false, Gravity.CENTER)
                    dismissLoadingDialog()
                }
            }
        )
    }

    companion object {
        const val KEY_METAILS_DETAIL = "key_metals_detail"

        /**
         * The extra is put only when metalsItem is non-null; otherwise initIntent reads null.
         */
        fun start(context: Context, metalsItem: Achievement?) {
            val intent = Intent(context, ShareMetalItemActivity::class.java).apply {
                metalsItem?.let {
                    putExtra(KEY_METAILS_DETAIL, it)
                }

            }
            context.startActivity(intent)
        }

        /**
         * Action codes that shareByWxType dispatches on.
         */
        const val TYPE_SHARE_FRIENDS = 1
        const val TYPE_SHARE_WECHAT = 2
        const val TYPE_SAVE = 3
        const val PERMISSION_REQUEST_CODE = 111
    }

    private fun checkPermissions() {
        // Only the write permission is checked. If it is missing, both storage permissions are
        // requested and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                PERMISSION_REQUEST_CODE
            )
        } else {
            //执行
            shareByWxType(TYPE_SAVE)

        }
    }

    /*
    请求权限回调
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only grantResults[0] is read, which corresponds to the write permission, the first entry
        // of the requested array.
        when (requestCode) {
            PERMISSION_REQUEST_CODE ->
                if ((grantResults.isNotEmpty()) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    //执行
                    shareByWxType(TYPE_SAVE)

                } else {
                    //权限拒绝
                    // 弹出对话框提示用户
                    AlertDialog.Builder(this).apply {
                        // A denial shows an information dialog whose single button only closes it.
                        setTitle("提示")
                        setMessage(R.string.storage_tip_permission)
                        setPositiveButton("确定") { dialog, _ ->
                            dialog?.dismiss()
                        }
                        show()
                    }
                }
        }
    }

    private fun onCreatePhotoFile(): String {
        // Uses a write_metal subfolder inside the app's external pictures directory. mkdir creates
        // only that one last level.
        val pictureDir =
            File(
                application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath ?: "",
                "write_metal"
            )
        //判断该路径是否存在，不存在就新建
        if (!pictureDir.exists()) {
            pictureDir.mkdir()
        }
        //生成文件路径
        val photoFile = File(
            pictureDir,
            "${
                SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss",
                    Locale.CHINA
                ).format(System.currentTimeMillis())
            }.jpg"
        )
        return photoFile.absolutePath
    }


    private fun generateShareBmp() {
        // Both the QR bitmap and the poster view must exist before the poster can be rendered.
        qrCodeBmp ?: return
        sharePosterView ?: return
        // 按 375x667dp 测量布局海报，再绘制成位图
        var posterWidth =
            dpToPx(this@ShareMetalItemActivity.resources, 375f).toInt()
        var posterHeight =
            dpToPx(this@ShareMetalItemActivity.resources, 667f).toInt()
        sharePosterView?.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(posterWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(posterHeight, View.MeasureSpec.EXACTLY)
            )
            // A detached view never gets a layout pass on its own. Without this call its width and
            // height stay 0, and Bitmap.createBitmap rejects a zero size.
            layout(0, 0, measuredWidth, measuredHeight)
            // RGB_565 uses 2 bytes per pixel and no alpha. At 750x1334 that comes to about 2 MB.
            val bitmap = Bitmap.createBitmap(
                findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).width,
                findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).height,
                Bitmap.Config.RGB_565
            )

            val canvas = Canvas(bitmap)

            // Drawing the poster root onto the canvas copies every laid-out child, including the
            // QR image, into the bitmap.
            findViewById<ConstraintLayout>(R.id.rootMetalsSharePoster).draw(canvas)

            shareBmp = bitmap

        }

    }

    override fun onDestroy() {
        // Clears the avatar target so its callbacks cannot call toRequestData after the activity
        // is destroyed.
        mGlideRequestManager.clear(mGlideTarget)
        super.onDestroy()
    }

}
