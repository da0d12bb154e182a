/*
 * Groups the optional service and privacy entries, each carrying URL and version.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class AppUpdateBean(val service: AppProtocolBean?,val privacy: AppProtocolBean?) : Serializable
