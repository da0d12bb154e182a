/*
 * Pairs a nullable AutoSignLoginResp with a nullable Throwable, and nothing stops both being null
 * or both being set.
 */
package com.torretix.app.event

import com.torretix.data.remote.legacy.user.AutoSignLoginResp

class AutoSignLoginRespEvent(val autoSignLoginResp: AutoSignLoginResp?, val throwable: Throwable?)
