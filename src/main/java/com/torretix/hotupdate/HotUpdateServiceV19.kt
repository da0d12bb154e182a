/*
 * Repeats the hot-update check on a wake-up alarm. onCreate builds a PendingIntent that starts a
 * service with CHECK_UPDATE and schedules it, each such start calls HotUpdater.update, and
 * onDestroy cancels the alarm and disposes HotUpdater.
 */
package com.torretix.hotupdate

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock

class HotUpdateServiceV19 : Service() {
    companion object {
        const val CHECK_UPDATE="com.torretix.hotupdate.HotUpdateServiceV19.CHECK_UPDATE"
    }

    private var alarmManager: AlarmManager? = null
    private lateinit var alarmIntent: PendingIntent

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action) {
            CHECK_UPDATE -> {
                HotUpdater.update {}
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmIntent = PendingIntent.getService(this, 0, Intent(CHECK_UPDATE), PendingIntent.FLAG_UPDATE_CURRENT)
        schedule()
    }

    override fun onDestroy() {
        super.onDestroy()
        alarmManager?.cancel(alarmIntent)
        HotUpdater.dispose()
    }

    private fun schedule() {
        alarmManager?.cancel(alarmIntent)
        // First fires about eight hours from now, waking the device, then roughly every half hour;
        // inexact timing lets the system batch it.
        alarmManager?.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR * 8,
                AlarmManager.INTERVAL_HALF_HOUR,
                alarmIntent)
    }
}
