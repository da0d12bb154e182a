/*
 * Plain marker class with no fields and no LiveEventBus.Event supertype.
 */
package com.torretix.app.event

class UploadHomeworkEvent
