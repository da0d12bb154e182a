/*
 * Registers a periodic JobScheduler job that runs the hot-update check. onStartJob starts
 * HotUpdater.update and calls jobFinished from its callback, while onStopJob disposes HotUpdater.
 */
package com.torretix.hotupdate

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class HotUpdateServiceV21 : JobService() {
    companion object {
        fun scheduleIntervalJob(context: Context) {
            // Id 1001 names the job, so scheduling again replaces it. On N and later the platform
            // raises the 30,000 ms period to its minimum.
            val jobBuilder = JobInfo.Builder(1001, ComponentName(context, HotUpdateServiceV21::class.java))
                    .setPeriodic(1000 * 30.toLong())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING)
            }

            val jobInfo = jobBuilder.build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                    .schedule(jobInfo)
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        HotUpdater.update {
            jobFinished(params, false)
        }

        // Returning true keeps the job alive until jobFinished runs, and false there asks for no
        // retry.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        HotUpdater.dispose()
        // Returning false means the stopped run is not rescheduled.
        return false
    }
}
