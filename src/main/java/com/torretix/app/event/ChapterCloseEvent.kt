package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

/**
 * 课程章节关闭事件
 */
class ChapterCloseEvent(val lessonId: Long, val displayIdx: Int, val position: Int) : LiveEventBus.Event {
}
