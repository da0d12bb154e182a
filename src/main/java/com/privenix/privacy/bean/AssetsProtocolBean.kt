/*
 * Serializable record pairing package and app names with service and policy protocol text, URL and
 * version, all non-null strings.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class AssetsProtocolBean(val packageName: String, val appName: String,val serviceProtocol:String,val serviceUrl:String,val serviceVersion:String,val policyProtocol:String ,val policyUrl:String,val policyVersion:String) : Serializable
