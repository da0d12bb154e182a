/*
 * Sets text on text views in three ways: two use PrecomputedText measurement and one inserts
 * explicit line breaks. setTextSuspend waits for precomputation inside the coroutine scope and
 * then applies the result. setTextAsync gives the view a future that it resolves itself.
 * autoSplitText reads the laid-out width, so it only works after layout.
 */
package hx.infrastructure.android.widget

import android.text.Spannable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat

import hx.infrastructure.util.isEmpty

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 在协程作用域中预计算后设置文本
 *
 * @param transformText 转换内容
 */
suspend fun AppCompatTextView.setTextSuspend(
    text: CharSequence,
    transformText: ((CharSequence) -> Spannable)? = null
) = coroutineScope {
    // Parameters are taken from the view now, so the precomputed text matches its current font and
    // size.
    val textMetricsParams = TextViewCompat.getTextMetricsParams(this@setTextSuspend)
    // async inherits the caller's dispatcher, so this step does not necessarily run on another
    // thread.
    val precomputedTextDeferred = async {
        PrecomputedTextCompat.create(
            transformText?.invoke(text) ?: text,
            textMetricsParams
        )
    }
    val precomputedText = precomputedTextDeferred.await()
    setTextMetricsParamsCompat(precomputedText.params)
    setPrecomputedText(precomputedText)
}

/**
 * 使用 PrecomputedText，异步设置文本
 * @see PrecomputedTextCompat
 */
fun AppCompatTextView.setTextAsync(text: CharSequence) {
    // With a null executor, the library's default executor computes the text.
    val textFuture = PrecomputedTextCompat.getTextFuture(
        text,
        TextViewCompat.getTextMetricsParams(this),
        null
    )
    setTextFuture(textFuture)
}

/**
 * 自动将文本拆分成每行
 */
fun TextView.autoSplitText() { // 自动换行方法
    val originalText = text.toString()
    val tp = paint
    // Before layout this is 0, so every character is pushed onto its own line.
    val width = (this.width - paddingLeft - paddingRight).toFloat() // 控件内容宽度
    // Carriage returns are removed, and trailing entries that isEmpty accepts are dropped.
    val originalTextLines = originalText.replace("\r", "").split("\n".toRegex()).dropLastWhile{ isEmpty(it) }.toTypedArray() // 分行
    val sbNewText = StringBuilder()

    for (originalTextLine in originalTextLines) {
        if (tp.measureText(originalTextLine) <= width) { // 如果小于控件宽度
            sbNewText.append(originalTextLine)
        } else { // 大于控件宽度
            var lineWidth = 0F  // 当前行宽度
            // This is a greedy per-character wrap, and each character is measured separately.
            for (element in originalTextLine) {
                lineWidth += tp.measureText(element.toString())
                if (lineWidth <= width) {
                    sbNewText.append(element)
                } else {
                    // 换行后将该字符放到新行，避免单个字符超宽时无限循环
                    sbNewText.append("\n")
                    // The overflowing character starts the new line, so that line's width begins
                    // at that character's width.
                    lineWidth = 0f
                    sbNewText.append(element)
                    lineWidth += tp.measureText(element.toString())
                }
            }
        }
        sbNewText.append("\n")
    }
    // 把结尾多余的\n去掉
    if (!originalText.endsWith("\n") && sbNewText.isNotEmpty()) {
        sbNewText.deleteCharAt(sbNewText.length - 1)
    }
    // Assigning a plain string replaces any spans the text had.
    text = sbNewText.toString()
}
