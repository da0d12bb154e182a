package com.torretix.page.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * A dialog that shows the layout [getLayoutId] once it is created, so views can be looked up
 * after super.onCreate.
 */
abstract class BaseDialog2(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
