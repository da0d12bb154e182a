/*
 * Carries a nullable relId Long, so receivers must handle the case where no id is given.
 */
package com.torretix.app.event

class BindAliAuthSignEvent(val relId: Long?)
