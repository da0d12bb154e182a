/*
 * Marker exception with no message or cause, so a catch block identifies it only by its type.
 */
package com.torretix.data.remote.legacy.internal.base

class NotLoggedInException : Exception()
