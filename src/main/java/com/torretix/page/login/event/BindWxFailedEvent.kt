package com.torretix.page.login.event

/**
 * Binding WeChat to the account failed; msg tells why.
 */
class BindWxFailedEvent(val msg: String)
