/*
 * Binds parent and child to each other in one call so both sides stay paired; unbind clears both
 * by passing null.
 */
package com.torretix.widget

object UnionScrollFacade {

    fun bind(
        parent: UnionParentScrollView,
        child: UnionChildRecyclerView
    ) {
        parent.bind(child)
        child.bind(parent)
    }

    fun unbind(
        parent: UnionParentScrollView,
        child: UnionChildRecyclerView
    ) {
        parent.bind(null)
        child.bind(null)
    }
}
