package com.torretix.page.write

/**
 * Matched against WriteModule.Example.type in WriteExampleView.setData. Any other value leaves the
 * view unchanged.
 */
const val TYPE_IMAGE = 1

const val TYPE_GIF = 2
