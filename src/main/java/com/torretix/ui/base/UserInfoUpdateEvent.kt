/*
 * Empty class with no state; instances differ only by type.
 */
package com.torretix.ui.base

class UserInfoUpdateEvent
