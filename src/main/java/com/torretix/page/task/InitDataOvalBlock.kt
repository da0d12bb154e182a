/*
 * Reusable configuration lambda that calls oval() on the TransformBlock it receives.
 */
package com.torretix.page.task

import com.torretix.util.TransformBlock

object InitDataOvalBlock : (TransformBlock) -> Unit by {
    it.oval()
}
