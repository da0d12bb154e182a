package com.privenix.privacy.config

import com.privenix.privacy.cst.UserSource

/**
 * 用户信息配置
 *
 * @property appName (必填)应用名称
 * @property updateUrl (必填)更新链接
 * @property platform (选填) 用户编号 默认为-1 但是建议不要留缺省值
 * @property source   (选填) 用户来源 默认为HXX
 */
class AppConfig(
        val platform: Int = -1,
        val appName: String,
        val updateUrl: String,
        val source: UserSource = UserSource.HXX
)
