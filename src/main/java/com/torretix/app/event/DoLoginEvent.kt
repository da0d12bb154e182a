/*
 * Event that carries a wechatCode string, which must be non-null when it is built.
 */
package com.torretix.app.event

class DoLoginEvent(val wechatCode: String)
