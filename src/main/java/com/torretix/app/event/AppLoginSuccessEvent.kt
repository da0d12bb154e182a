/*
 * A singleton object, so every use shares one instance that holds no data.
 */
package com.torretix.app.event

object AppLoginSuccessEvent
