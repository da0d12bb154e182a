/*
 * Holds an SDK's name, company, collected data, purpose and type, and renders them as a numbered,
 * labeled text entry.
 */
package com.privenix.privacy.bean

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import java.io.Serializable

data class  SDKBean(val name:String,val company:String,val data:String,val purpose:String,var type:String): Serializable{
/**
 * Each field starts its own line; count 2 with name Maps gives "\n2.Maps" first.
 */
fun getSDKInfo(count: Int): SpannableStringBuilder {
    val sb:SpannableStringBuilder =SpannableStringBuilder()
    sb.append("\n$count.$name")
    sb.append("\n公司:$company")
    sb.append("\n获取信息类型:")
    // Only the data value gets the #FF6550 color; exclusive flags keep later appended text
    // uncolored.
    sb.append(data,ForegroundColorSpan(Color.parseColor("#FF6550")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sb.append("\n使用目的:$purpose")
    sb.append("\n获取方式:$type")
            return sb
        }
}
