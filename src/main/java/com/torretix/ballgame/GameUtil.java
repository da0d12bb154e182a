/*
 * Registers a BallGameView as a listener of the default accelerometer at the UI delay rate, and
 * unregisters it again. Each method returns quietly when the sensor service, or for attach the
 * sensor itself, is unavailable.
 */
package com.torretix.ballgame;

import android.content.Context;

public class GameUtil {

    public static void attach(Context context, BallGameView ballGameView) {
        android.hardware.SensorManager sensorManager = (android.hardware.SensorManager)
                context.getSystemService(android.content.Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        android.hardware.Sensor gravitySensor = sensorManager.getDefaultSensor(
                android.hardware.Sensor.TYPE_ACCELEROMETER);
        if (gravitySensor == null) {
            return;
        }
        // Pair each attach with a detach so that no readings reach a view that is gone.
        sensorManager.registerListener(ballGameView,
                gravitySensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
    }

    public static void detach(Context context, BallGameView ballGameView) {
        android.hardware.SensorManager sensorManager = (android.hardware.SensorManager)
                context.getSystemService(android.content.Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(ballGameView);
    }
}
