/*
 * Turns the Application into a ViewModelStoreOwner, so view models requested through its providers
 * are kept in one store it owns for the process lifetime and built by the shared
 * AndroidViewModelFactory.
 */
@file:JvmName("AppKt")
@file:JvmMultifileClass

package hx.infrastructure.app

import android.app.Application
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

lateinit var application: App

open class App : Application(), ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory {
    init {
        // Assigned at construction, before onCreate runs.
        application = this
    }

    private val store: ViewModelStore = ViewModelStore()
    private val factory: ViewModelProvider.AndroidViewModelFactory by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(this)
    }

    override fun getViewModelStore(): ViewModelStore = store

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = factory

    /**
     * A new provider on each read, but over the same store.
     */
    val viewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this)

    val appViewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }
}
