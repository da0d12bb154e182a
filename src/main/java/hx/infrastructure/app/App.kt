@file:JvmName("AppKt")
@file:JvmMultifileClass

package hx.infrastructure.app

import android.app.Application
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Set when App is constructed; reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var application: App

class App : Application(), ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory {
    init {
        application = this
    }

    override val viewModelStore: ViewModelStore = ViewModelStore()
    override val defaultViewModelProviderFactory: ViewModelProvider.AndroidViewModelFactory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(this)

    /**
     * Builds a new provider on every read, but all of them share this viewModelStore, so
     * ViewModels persist.
     */
    val viewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this)

    val appViewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }
}
