package com.torretix.wxapi

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torretix.app.conf.Config
import hx.infrastructure.android.app.ToastMaker
import java.io.ByteArrayOutputStream

/**
 * Sends the app's requests to WeChat: login, image and mini program shares, opening a mini
 * program and payment. WeChat answers through [WXEntryActivity].
 */
class WXApiUtil(
    private val context: Context,
    private val appId: String,
    private val toastMaker: ToastMaker
) {

    private val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, true).apply {
        registerApp(appId)
    }

    /**
     * Every request first checks that WeChat is installed; without it the user gets a toast and
     * nothing is sent.
     */
    private fun checkInstalled(): Boolean {
        if (!api.isWXAppInstalled) {
            toastMaker.toast("您还未安装微信客户端")
            return false
        }
        return true
    }

    /** Asks WeChat for an auth code; [WXEntryActivity] posts it as a DoLoginEvent. */
    fun wechatLogin() {
        if (!checkInstalled()) return
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        api.sendReq(req)
    }

    /**
     * Shares [bitmap] as an image: to the moments timeline when [toTimeline] is true, otherwise to
     * a chat.
     */
    fun shareImage(bitmap: Bitmap, toTimeline: Boolean) {
        if (!checkInstalled()) return
        val msg = WXMediaMessage(WXImageObject(bitmap))
        msg.thumbData = thumbBytes(bitmap, THUMB_SIZE)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    /** Shares a page of the writing mini program to a chat. */
    fun shareMiniProgram(path: String, title: String?, thumb: Bitmap) {
        shareMiniProgram(context, MINI_PROGRAM_WEBPAGE_URL, Config.MINI_PROGRAM_WRITE_ID, path, title, thumb)
    }

    /**
     * Shares the page [path] of the mini program [userName] to a chat; [webpageUrl] is shown by
     * WeChat versions that can't open mini programs.
     */
    fun shareMiniProgram(
        context: Context,
        webpageUrl: String,
        userName: String,
        path: String,
        title: String?,
        thumb: Bitmap
    ) {
        if (!checkInstalled()) return
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = webpageUrl
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        miniProgram.userName = userName
        miniProgram.path = path
        val msg = WXMediaMessage(miniProgram)
        msg.title = title
        msg.thumbData = thumbBytes(thumb, MINI_PROGRAM_THUMB_SIZE)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    /** Opens the page [path] (or the home page when null) of the mini program [userName]. */
    fun openMiniProgram(userName: String?, path: String?) {
        if (!checkInstalled()) return
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }

    /** Hands a prepaid order to WeChat for payment. */
    fun pay(prepayId: String?, nonceStr: String?, timeStamp: String?, sign: String?) {
        if (!checkInstalled()) return
        val req = PayReq()
        req.appId = appId
        req.prepayId = prepayId
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.packageValue = "Sign=WXPay"
        req.sign = sign
        api.sendReq(req)
    }

    private fun buildTransaction(type: String): String = type + System.currentTimeMillis()

    /**
     * Scales [bitmap] to fit within [size] x [size] and encodes it as JPEG, the form WeChat takes
     * for a thumbnail.
     */
    private fun thumbBytes(bitmap: Bitmap, size: Int): ByteArray {
        val scale = minOf(1f, size.toFloat() / maxOf(bitmap.width, bitmap.height, 1))
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        val thumb = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val out = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out)
        if (thumb !== bitmap) thumb.recycle()
        return out.toByteArray()
    }

    companion object {
        private const val THUMB_SIZE = 150
        private const val MINI_PROGRAM_THUMB_SIZE = 300

        /** The page that ShareMiniProgramTarget gives for the same share. */
        private const val MINI_PROGRAM_WEBPAGE_URL = "https://www.writing-app.example/"
    }
}
