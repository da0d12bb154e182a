/*
 * Lists the two screen sizes a video can be shown in.
 */
package com.torretix.video

enum class VideoScreenMode { Small, Full }
