/*
 * Declares one contract for components set up from an Android Context.
 */
package hx.infrastructure.facade

import android.content.Context

interface IFacade {
    fun init(context: Context)
}
