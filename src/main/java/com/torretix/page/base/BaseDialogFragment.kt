package com.torretix.page.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.torretix.R
import hx.infrastructure.rxjava.DisposableDialogFragment

/**
 * A dialog fragment whose frameless dialog shows the layout [layoutId]. The inflated view is
 * [rootView], ready once super.onCreateDialog has returned.
 */
abstract class BaseDialogFragment : DisposableDialogFragment() {

    protected abstract val layoutId: Int

    lateinit var rootView: View
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogNoFrame)
        rootView = LayoutInflater.from(requireContext()).inflate(layoutId, null, false)
        dialog.setContentView(
            rootView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return dialog
    }

    /** Shows the dialog with the class's simple name as the fragment tag. */
    fun show(manager: FragmentManager) {
        show(manager, this::class.java.simpleName)
    }
}
