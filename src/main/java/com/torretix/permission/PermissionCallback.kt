/*
 * Callback for a permission that is already granted or still needs requesting.
 */
package com.torretix.permission

interface PermissionCallback {
    /**
     * 已经授予权限
     */
    fun onGrantedPermission()

    /**
     * 需要申请权限
     */
    fun onRequestPermission()
}
