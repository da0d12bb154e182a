/*
 * Observer that drops repeats: a value reaches the result only if it differs from the last one
 * forwarded.
 */
package com.torretix.page.main.mine

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

class SetupViewsDistinctObserver<T>(private val newest: Ref.ObjectRef<T>, private val result: MediatorLiveData<T>) : Observer<T> {
    override fun onChanged(element: T) {
        // The comparison uses equals, so a new object equal to the last one is dropped.
        if (element != newest.element) {
            newest.element = element
            result.value = element
        }
    }
}
