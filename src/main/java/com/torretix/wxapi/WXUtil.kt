package com.torretix.wxapi

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torretix.app.MainApplication
import com.torretix.app.conf.Config

/**
 * WeChat requests of the older screens that [WXApiUtil] does not send.
 */
object WXUtil {

    /** The one-time subscribe message template, set up in the WeChat open platform. */
    private const val SUBSCRIBE_TEMPLATE_ID = "YOUR_SUBSCRIBE_TEMPLATE_ID"
    private const val SUBSCRIBE_SCENE = 1000

    /**
     * Asks WeChat for the user's consent to one subscribe message; WeChat answers with a
     * SubscribeMessage.Resp through [WXEntryActivity].
     */
    @JvmStatic
    fun subscribleMessage() {
        val api = WXAPIFactory.createWXAPI(MainApplication.app, Config.WECHAT_APP_ID, true)
        api.registerApp(Config.WECHAT_APP_ID)
        val req = SubscribeMessage.Req()
        req.scene = SUBSCRIBE_SCENE
        req.templateID = SUBSCRIBE_TEMPLATE_ID
        api.sendReq(req)
    }
}
