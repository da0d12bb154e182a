/*
 * A confirm/cancel alert dialog that lets the user pick an integer from an inclusive range with a
 * NumberPicker and passes the chosen number to onConfirm only when the positive button is pressed.
 * The picker's change listener keeps the curValue field current, and the positive button reads
 * that field.
 */
package com.torretix.widget

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.torretix.R

class NumberPickerDialog(context: Context,
                         title: String,
                         range: Pair<Int, Int>,
                         curValue: Int,
                         private val onConfirm: (Int) -> Unit) : AlertDialog(context) {
    private var curValue: Int = curValue

    init {

        setIcon(0)
        setTitle(title)
        // onConfirm gets the last value the picker reported, or the starting curValue if the
        // picker was never moved.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定") { _, _ -> onConfirm(this.curValue) }
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { _, _ -> }

        // 设置数字选择器
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null)
        setView(contentView)

        contentView.apply {

            findViewById<NumberPicker>(R.id.numberPicker).apply {
                minValue = range.first
                maxValue = range.second
                value = curValue
                setOnValueChangedListener { _, _, newVal -> this@NumberPickerDialog.curValue = newVal }
            }
        }
    }
}
