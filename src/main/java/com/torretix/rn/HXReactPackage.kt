/*
 * Registers the app's React Native native modules and no view managers. Creating the native
 * modules first initializes EventEmitter with the React context, then returns the module named
 * "Network" (RNModule) and NavigatorModule.
 */
package com.torretix.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.torretix.rn.module.NavigatorModule
import com.torretix.rn.module.RNModule
import com.torretix.util.EventEmitter
import java.util.Collections

class HXReactPackage : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // This runs before either module is built, and again each time React asks for native
        // modules.
        EventEmitter.init(reactContext)
        return mutableListOf(
                RNModule(reactContext), NavigatorModule(reactContext)
        )
    }
}
