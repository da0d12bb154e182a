/*
 * Holds the view-type codes the medals adapter uses to tell header rows from group rows.
 */
package com.torretix.page.mine.metals

const val TYPE_HEAD = 1
const val TYPE_MEDALS = 2
