/*
 * Pairs a nullable PhoneStatus with a nullable Throwable, and both may be null at once.
 */
package com.torretix.app.event

import com.torretix.data.remote.legacy.user.PhoneStatus

class PhoneStatusEvent(val phoneStatus: PhoneStatus?, val throwable: Throwable?)
