/*
 * Sends named events from native code to the React Native JavaScript side through the device event
 * emitter, using the context recorded by init. The context is held weakly. Each send therefore
 * first checks that init has run and that the context has not been collected, and drops the event
 * without error when either check fails.
 */
package com.torretix.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;

public class EventEmitter {

    /**
     * Volatile, so a context set by init on one thread is seen by senders on other threads.
     */
    public static volatile WeakReference<ReactContext> reactContextWeakReference;

    public static void init(ReactContext reactContext) {
        reactContextWeakReference = new WeakReference<ReactContext>(reactContext);
    }

    public static void sendEvent(String eventName, WritableMap params) {

        if(reactContextWeakReference == null){

            return;
        }
        ReactContext reactContext = reactContextWeakReference.get();
        if(reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    public static void sendEvent(String eventName, String... values) {
        if(reactContextWeakReference == null){
            return;
        }
        ReactContext reactContext = reactContextWeakReference.get();
        if(reactContext != null) {
            WritableArray array = Arguments.createArray();
            // Each string becomes one array element, in order; passing no values gives an empty
            // array.
            for (String value : values) {
                array.pushString(value);
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, array);
        }
    }

    public static void sendLikeEvent(String courseId, boolean isLiked) {
        if(reactContextWeakReference == null){
            return;
        }
        ReactContext reactContext = reactContextWeakReference.get();
        if(reactContext != null) {
            WritableArray array = Arguments.createArray();
            array.pushString(courseId);
            array.pushBoolean(isLiked);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("LikeUpdateEvent", array);
        }
    }

    public static void sendScheduleCourseEvent() {
        // Goes through the varargs overload, so listeners receive an array holding one empty
        // string.
        sendEvent("ScheduleCourseUpdateEvent", "");
    }
}
