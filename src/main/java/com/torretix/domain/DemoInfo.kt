/*
 * Pairs a word with a URL, both fixed at construction.
 */
package com.torretix.domain

class DemoInfo(val word: String, val url: String)
