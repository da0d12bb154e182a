/*
 * Hosts a React Native screen inside a fragment, and each subclass names the JavaScript component
 * to mount. Every fragment builds its own ReactNativeHost, which loads the bundle file path
 * HotUpdater gave at construction, has developer support off and registers three packages.
 * onAttach creates the root view and gets the instance manager, and onActivityCreated then mounts
 * the component into that view. onResume and onPause forward host lifecycle events to the manager.
 * onDestroyView unmounts the app and onDestroy clears the host.
 */
package com.torretix.ui.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.torretix.app.MainApplication;
import com.torretix.hotupdate.HotUpdater;
import com.torretix.rn.HXReactPackage;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public abstract class BaseReactFragment extends Fragment {
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private final ReactNativeHost mReactNativeHost;

    private final String jsBundlePath;

    public BaseReactFragment() {
        // The bundle path is read once, at construction. A path that changes later reaches only
        // fragments created afterwards.
        jsBundlePath = HotUpdater.INSTANCE.getBundleFile();
        mReactNativeHost = new ReactNativeHost(MainApplication.getApp()) {

            @Override
            protected List<ReactPackage> getPackages() {
                return Arrays.<ReactPackage>asList(
                        new MainReactPackage(),
                        new LinearGradientPackage(),
                        new HXReactPackage()
                );
            }

            @Nullable
            @Override
            protected String getJSBundleFile() {
                // The host gets the path captured at construction each time it asks for the
                // bundle.
                return jsBundlePath;
            }

            @Override
            protected String getJSMainModuleName() {
                return "index";
            }

            @Override
            public boolean getUseDeveloperSupport() {
                // With developer support off, the host does not offer the dev menu or connect to a
                // packager.
                return false;
            }

        };
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        mReactRootView = new ReactRootView(activity);
        // getReactInstanceManager creates the manager on its first call, so each fragment's own
        // host starts a React instance the first time it attaches.
        mReactInstanceManager = mReactNativeHost.getReactInstanceManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view made in onAttach is returned as is. It stays empty until onActivityCreated
        // mounts the component.
        return mReactRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), null);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            // The activity is cast to DefaultHardwareBackBtnHandler. A host activity that does not
            // implement it makes this throw ClassCastException.
            mReactInstanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the host tears down its instance manager. Nulling the field makes the null
        // checks in onPause and onResume skip it.
        mReactNativeHost.clear();
        mReactInstanceManager = null;
    }

    public abstract String getMainComponentName();
}
