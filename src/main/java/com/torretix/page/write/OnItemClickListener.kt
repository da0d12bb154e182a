/*
 * Callback for a tapped example, carrying the item and its adapter position.
 */
package com.torretix.page.write

import com.torretix.usecase.study.WriteModule

interface OnItemClickListener {
    fun onItemClick(data: WriteModule.Example, position: Int)
}
