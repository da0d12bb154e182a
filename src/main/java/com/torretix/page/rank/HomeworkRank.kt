package com.torretix.page.rank

/**
 * Also the list's numbering offset and the fragment's subList bounds.
 */
const val TOP_THREE = 3
