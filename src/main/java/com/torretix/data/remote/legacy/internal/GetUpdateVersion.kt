/*
 * Pairs a version string with a type string, and neither is declared nullable.
 */
package com.torretix.data.remote.legacy.internal

class GetUpdateVersion(val version: String, val type: String)
