/*
 * Holds in from the Class of some LifecycleOwner type; T is covariant.
 */
package com.torretix.ui.base

import android.arch.lifecycle.LifecycleOwner

class LikeEvent<out T:LifecycleOwner>(val from:Class<T>)
