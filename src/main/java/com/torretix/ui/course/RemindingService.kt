/*
 * Schedules and posts a daily practice reminder. onCreate builds a PendingIntent that starts this
 * service with REMIND, and arms the alarm, so each daily alarm arrives in onStartCommand. There a
 * REMIND intent posts the notification, and NEW_VALUE re-arms the alarm for the stored hour.
 * onDestroy cancels it with the same PendingIntent.
 */
package com.torretix.ui.course

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.torretix.R
import com.torretix.data.local.Prefs
import com.torretix.page.main.MainActivity
import com.torretix.util.NotifierUtils
import java.util.Calendar

/**
 * Reminds the user to practise once a day, at the hour stored in [Prefs.remindingTime].
 * Starting it with [NEW_VALUE] moves the daily alarm to the stored hour; stopping it cancels the
 * alarm.
 */
class RemindingService : Service() {
    companion object {
        const val NEW_VALUE = "com.torretix.ui.course.RemindingService.newValue"
        const val REMIND = "com.torretix.ui.course.RemindingService.remind"
        private const val NOTIFICATION_TAG = "reminding"
    }

    private var alarmManager: AlarmManager? = null
    private lateinit var alarmIntent: PendingIntent

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Nullable, and every use goes through ?., so without the service the alarm calls are
        // skipped.
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmIntent = PendingIntent.getService(
                this, 0,
                Intent(this, RemindingService::class.java).setAction(REMIND),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Arms the alarm on any first start, whatever the action.
        schedule()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            NEW_VALUE -> schedule()
            REMIND -> remind()
        }
        // START_STICKY lets the system recreate the service after it is killed. That runs onCreate
        // and arms the alarm again, and the null intent this may bring matches no branch.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        alarmManager?.cancel(alarmIntent)
    }

    /** Arms a daily alarm at the next occurrence of the stored hour. */
    private fun schedule() {
        // Drops the earlier alarm first, so only one remains.
        alarmManager?.cancel(alarmIntent)
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, Prefs.instance.remindingTime)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // With the hour set to 20: at 19:00 the alarm is today at 20:00; at 21:15, or at
            // exactly 20:00, it is tomorrow.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }
        // Wakes the device, may fire somewhat late, and repeats every day from next.
        alarmManager?.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                next.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                alarmIntent)
    }

    private fun remind() {
        // Registers the texts, icon and launch intent under NOTIFICATION_TAG, then posts with that
        // same tag.
        NotifierUtils.getInstance()
                .setNotificationInfoProvider(NOTIFICATION_TAG, object : NotifierUtils.NotificationInfoProvider {
                    override fun getDisplayText() = "练字时间到了，今天也来写一写吧"

                    override fun getTitle() = "练字提醒"

                    override fun getLaunchIntent() = Intent(this@RemindingService, MainActivity::class.java)

                    override fun getSmallIcon() = R.mipmap.ic_launcher
                })
                .notify(NOTIFICATION_TAG)
    }
}
