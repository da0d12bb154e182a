/*
 * Closed set of lesson module kinds, each of which must be Parcelable.
 */
package com.torretix.usecase.study

import android.os.Parcelable

sealed class LessonModule : Parcelable
