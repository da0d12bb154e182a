package com.torretix.page.rank

/**
 * Also the list's numbering offset. The fragment's subList bounds use a literal 3, so keep them
 * equal to this.
 */
const val TOP_THREE = 3
