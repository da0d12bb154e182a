/*
 * Image-load configuration that applies RenderItemOvalBlock as its transform and requests a
 * thumbnail.
 */
package com.torretix.page.task

import com.torretix.util.LoadPicBlock

object RenderItemLoadPicBlock : (LoadPicBlock) -> Unit by {
    it.transform(RenderItemOvalBlock)
    it.thumbnail()
}
