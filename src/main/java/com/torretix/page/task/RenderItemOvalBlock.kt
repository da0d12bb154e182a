/*
 * Reusable lambda that calls oval() on the TransformBlock passed in.
 */
package com.torretix.page.task

import com.torretix.util.TransformBlock

object RenderItemOvalBlock : (TransformBlock) -> Unit by {
    it.oval()
}
