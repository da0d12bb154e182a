/*
 * Shows a fixed block of open-source license notices below a toolbar, with the layout drawn under
 * a transparent status bar. onCreate sets the window flags before setContentView, then sets up the
 * toolbar and the text. When system insets arrive, the toolbar is padded down by the top inset and
 * its height grows by the same amount. This lets its background fill the status-bar area while the
 * title stays below it.
 */
package com.torretix.page.help

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.util.styleCommonTopBarOutline
import com.torretix.widget.CommonToolbar2
import kotlinx.android.synthetic.main.activity_osl.*

class OSLActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent status bar with layout drawn behind it
        val activity: Activity = this
        val color = ContextCompat.getColor(activity, android.R.color.transparent)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; it makes the status-bar icons
        // dark. Older versions keep light icons.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        activity.window.statusBarColor = color
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets stable when system bars change.
        activity.window.decorView.systemUiVisibility = flags
        setContentView(R.layout.activity_osl)

        toolbar.setTitle("开放源代码许可")
        toolbar.theme = CommonToolbar2.Theme.White
        toolbar.setBackButton { finish() }
        toolbar.styleCommonTopBarOutline()

        // content is declared below, but Kotlin property initializers run during construction, so
        // it is already set when onCreate runs.
        tvContent.text = content
    }

    // Only the top inset is used. For example, with t = 72 and a 168px toolbar, the toolbar gets
    // 72px of top padding and becomes 240px tall.
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        toolbar.updatePadding(top = t)
        toolbar.updateLayoutParams { height += t }
    }

    // trimIndent removes the blank first and last lines; the entries already start at column 0, so
    // no indentation is stripped.
    private val content = """
--------------------------
Android Open Source Project
--------------------------
https://cs.android.com/android

Copyright 2004 Google Inc.

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
AndroidX Project
--------------------------
androidx/*.*

https://cs.android.com/androidx

Copyright see source code

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
gson
--------------------------
https://github.com/google/gson

Copyright 2008 Google Inc.

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
kotlin
--------------------------
https://github.com/JetBrains/kotlin

Copyright see source code

Kotlin is distributed under the terms of the Apache License (Version 2.0). See license folder for details
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
opencv
--------------------------
https://github.com/opencv/opencv

Copyright see source code

Licensed under the 3-clause BSD License;
https://opensource.org/licenses/BSD-3-Clause

--------------------------
eventbus
--------------------------
https://github.com/greenbot/eventbus

Copyright (C) 2012-2020 Markus Junginger, greenrobot (https://greenrobot.org)

EventBus binaries and source code can be used according to the Apache License, Version 2.0.
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
joda time android
--------------------------
https://github.com/dlew/joda-time-android

Copyright see source code

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
rxjava
--------------------------
https://github.com/InsertKoinIO/koin

Copyright (c) 2016-present, RxJava Contributors.

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

--------------------------
koin
--------------------------
https://github.com/ReactiveX/RxJava

Copyright see source code

Licensed under the Apache License, Version 2.0 (the "License");
http://www.apache.org/licenses/LICENSE-2.0

    """.trimIndent()
}
