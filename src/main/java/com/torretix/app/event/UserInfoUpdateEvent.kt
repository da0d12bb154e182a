package com.torretix.app.event

/**
 * 用户信息更新事件
 */
class UserInfoUpdateEvent {
}
