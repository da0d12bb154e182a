package com.privenix.privacy.config

import com.privenix.privacy.R

/**
 * 主题配置
 *
 * @property toolbarBackIconRes 协议页返回按钮图标 默认R.drawable.ic_privacy_go_back
 */
class ThemeConfig(
    val toolbarBackIconRes: Int = R.drawable.ic_privacy_go_back,
    val buttonBackgroundRes: Int = R.drawable.privacy_shape_protocol_button_round,
    val buttonTextColorRes: Int = R.color.privacy_button_text
)
