/*
 * Starts Umeng analytics in two calls, preInit before init, and ties the signed-in account to the
 * SDK's user profile. preInit sets the key, the Walle channel, logging off and process events;
 * init then completes startup for a phone device.
 */
package com.torretix.thirdparty.umeng

import android.app.Application
import com.meituan.android.walle.WalleChannelReader
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengManager {

    private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     * 预初始化，渠道号取自 Walle 打包信息
     */
    fun preInit(application: Application) {
        // Falls back to "default" when the APK holds no Walle channel.
        val channel = WalleChannelReader.getChannel(application, "default")
        UMConfigure.preInit(application, UMENG_APP_KEY, channel)
        UMConfigure.setLogEnabled(false)
        UMConfigure.setProcessEvent(true)
    }

    fun init(application: Application) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        // 自动采集统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * 登录用户：账号
     */
    fun bindAccount(account: String) {
        MobclickAgent.onProfileSignIn(account)
    }

    /**
     * 退出登录
     */
    fun unbindAccount() {
        MobclickAgent.onProfileSignOff()
    }

}
