/*
 * Open RecyclerView view holder that adds nothing, serving as a shared base type.
 */
package com.torretix.page.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
