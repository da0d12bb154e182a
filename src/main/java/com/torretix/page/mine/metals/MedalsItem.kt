/*
 * Carries one titled group of achievements, which the medals adapter shows as a row with a nested
 * list.
 */
package com.torretix.page.mine.metals

import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.user.Achievement

data class MedalsItem(val title: String, val list: List<Achievement>) : IApiStore2.BaseItem()
