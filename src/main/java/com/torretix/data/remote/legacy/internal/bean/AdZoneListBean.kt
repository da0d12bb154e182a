/*
 * Holds one ad zone: its ads plus the zone's name, priority and type.
 */
package com.torretix.data.remote.legacy.internal.bean

data class AdZoneListBean(
    val ad_zone_id: Int, //广告位id
    val ad_list: List<AdListBean>,
    val ad_zone_name: String, //广告位名称
    val ad_zone_priority: Int, //广告位优先级
    val ad_zone_type: Int //广告位类型
)
