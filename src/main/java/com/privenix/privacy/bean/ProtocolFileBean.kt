/*
 * Plain serializable class, not a data class, so equality is by reference.
 */
package com.privenix.privacy.bean

import java.io.Serializable

class ProtocolFileBean(val fileVersion:String ,val fileMd5:String ,val filePath:String ,val fileName: String ,
val fileUrl:String):Serializable
