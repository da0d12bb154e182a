package com.torretix.component.ballgame

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/**
 * Ties a [BallGameView2] to the screen's lifecycle: attach on resume lets the accelerometer tilt
 * the balls and restarts a game that was set up before; detach on pause stops both.
 */
object BallGameFacade {

    fun attach(context: Context?, view: BallGameView2) {
        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(view, it, SensorManager.SENSOR_DELAY_GAME)
        }
        view.startAsync()
    }

    fun detach(context: Context?, view: BallGameView2) {
        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.unregisterListener(view)
        view.stop()
    }

    fun forceClear(view: BallGameView2) {
        view.forceClear()
    }
}
