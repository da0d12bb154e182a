package com.privenix.privacy.config

/**
 * 调起系统权限配置
 *
 * @property isNeedAlbum 是否调起选择图片权限  true：调起，false不调起
 */
class PermissionConfig(val isNeedAlbum: Boolean)
