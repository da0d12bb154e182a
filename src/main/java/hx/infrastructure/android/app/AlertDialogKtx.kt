/*
 * Shows an AlertDialog, from a builder or an existing instance, and then colors its buttons:
 * positive with alert_dialog_positive, and negative and neutral with black3.
 */
package hx.infrastructure.android.app

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import hx.infrastructure.R

inline fun AlertDialog.Builder.applyDefaultStyleAndShow() {
    val alertDialog = create()
    // show() comes before the button lookups because the dialog's views are built when it is first
    // shown; looked up earlier, getButton can return null and no color would be applied.
    alertDialog.show()

    val dialog_positive_color = ResourcesCompat.getColor(alertDialog.context.resources, R.color.alert_dialog_positive, null)
    val dialog_deny_color = ResourcesCompat.getColor(alertDialog.context.resources, R.color.black3, null)
    

    val positiveButton: Button? = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
    positiveButton?.setTextColor(dialog_positive_color)

    val negativeButton: Button? = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
    negativeButton?.setTextColor(dialog_deny_color)

    val neutralButton: Button? = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
    neutralButton?.setTextColor(dialog_deny_color)

}

/**
 * Same steps as the builder version, applied to a dialog that is already built.
 */
inline fun AlertDialog.applyDefaultStyleAndShow() {
    show()

    val dialog_positive_color = ResourcesCompat.getColor(context.resources, R.color.alert_dialog_positive, null)
    val dialog_deny_color = ResourcesCompat.getColor(context.resources, R.color.black3, null)

    val positiveButton: Button? = getButton(AlertDialog.BUTTON_POSITIVE)
    positiveButton?.setTextColor(dialog_positive_color)

    val negativeButton: Button? = getButton(AlertDialog.BUTTON_NEGATIVE)
    negativeButton?.setTextColor(dialog_deny_color)

    val neutralButton: Button? = getButton(AlertDialog.BUTTON_NEUTRAL)
    neutralButton?.setTextColor(dialog_deny_color)

}
