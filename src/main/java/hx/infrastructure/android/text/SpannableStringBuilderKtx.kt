/*
 * These extensions wrap whatever text the lambda appends in a span. The start index is read before
 * the lambda runs and the end index after it, so only the newly appended text is covered.
 */
package hx.infrastructure.android.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan

//make text different text size
fun SpannableStringBuilder.textSize(size: Int, builderAction: SpannableStringBuilder.() -> Unit):
        SpannableStringBuilder {

    val span: Any = AbsoluteSizeSpan(size)

    // This is read before builderAction runs. If the lambda appends nothing, start equals length
    // and the span is empty.
    val start = length

    builderAction()

    //Spanned.SPAN_INCLUSIVE_EXCLUSIVE 当继续在片段发生变化时，是否在起始端始终保持扩展状态
    setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

//make text interactive and different style
fun SpannableStringBuilder.clickable(
    click: () -> Unit,
    customStyle: ((TextPaint) -> Unit)? = null,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val span: ClickableSpan = CustomClickableSpan(click, customStyle)
    val start = length

    builderAction()

    setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return this
}
