/*
 * A RelativeLayout cell for one writing example that inflates item_write_example into itself.
 * Adapter calls setData to size the cell and set its label, and sets showing to swap between the
 * selected and unselected backgrounds.
 */
package com.torretix.page.write

import android.util.AttributeSet
import android.util.TypedValue
import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.torretix.R
import com.torretix.usecase.study.WriteModule
import hx.infrastructure.android.view.inflate

class WriteExampleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    // 尺寸问题
    private val widthCharacter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()

    private val widthLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, resources.displayMetrics).toInt()

    init {
        inflate(R.layout.item_write_example, true)

        clipChildren = false
        clipToOutline = false

        setBackgroundResource(R.drawable.bg_write_example_item_unselected)
    }

    /**
     * Skips identical values, so rebinding with the same state does not reset the background.
     */
    var showing: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value

            if (field) {
                setBackgroundResource(R.drawable.bg_write_example_item_selected)
            } else {
                setBackgroundResource(R.drawable.bg_write_example_item_unselected)
            }
        }

    fun setData(data: WriteModule.Example) {
        if (data.type == TYPE_IMAGE) {
            layoutParams = LayoutParams(widthLine, widthCharacter)

            // Image examples get a wide cell and show at most four characters of the title plus an
            // ellipsis, so a six-character title keeps its first four. GIF examples get a square
            // cell showing only the first character.
            val exampleContentString = data.title.let {
                if (it != null) {
                    if (it.length > 4) {
                        it.take(4) + "..."
                    } else {
                        it
                    }
                } else {
                    null
                }
            }
            findViewById<AppCompatTextView>(R.id.example_content).text = exampleContentString
        } else if (data.type == TYPE_GIF) {
            layoutParams = LayoutParams(widthCharacter, widthCharacter)
            findViewById<AppCompatTextView>(R.id.example_content).text = data.title?.firstOrNull()?.toString()
        }
    }
}
