/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.torretix.page.study.legacy.adapter

class ChapterDialogAdapter
