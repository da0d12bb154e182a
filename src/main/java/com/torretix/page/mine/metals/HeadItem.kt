/*
 * Carries the avatar source that Glide loads and the badge total for the medals page header row.
 */
package com.torretix.page.mine.metals

import com.torretix.data.remote.legacy.internal.IApiStore2

data class HeadItem(val avator: String, val count: Int) : IApiStore2.BaseItem()
