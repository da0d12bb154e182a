/*
 * Starts WeChat login after setting the activity's wxResultFromType to 0.
 */
package com.torretix.page.login

class WechatLoginAction(private val activity: PreLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.wxResultFromType = 0
        activity.wxApiUtil.wechatLogin()
    }

}
