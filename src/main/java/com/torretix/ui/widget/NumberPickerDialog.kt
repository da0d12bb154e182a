/*
 * Shows an AlertDialog holding a NumberPicker. Each picker change is written into curValue, and
 * the positive button hands curValue to onConfirm. The negative button only dismisses the dialog.
 */
package com.torretix.ui.widget

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.NumberPicker
import com.torretix.R

class NumberPickerDialog(context: Context,
                         title: String,
                         range: Pair<Int, Int>,
                         private var curValue: Int,
                         private val onConfirm: (Int) -> Unit)
    : AlertDialog(context) {

    init {
        // Icon resource 0 means no icon is shown.
        setIcon(0)
        setTitle(title)
        setButton(BUTTON_POSITIVE, "确定", { _, _ ->
            onConfirm(this.curValue)
        })
        setButton(BUTTON_NEGATIVE, "取消", { _, _ ->

        })
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.dialog_number_picker, null)
        setView(contentView)
        // The !! throws if the inflated layout has no view with id numberPicker.
        val numberPicker = contentView.findViewById<NumberPicker>(R.id.numberPicker)!!
        numberPicker.apply {
            // The bounds are set before the value, so the initial value is applied against the new
            // range.
            minValue = range.first
            maxValue = range.second
            this.value = this@NumberPickerDialog.curValue
            setOnValueChangedListener { _, _, newVal ->
                this@NumberPickerDialog.curValue = newVal
            }
        }
    }
}
