/*
 * Runs the hot-update check as a system-scheduled job. scheduleIntervalJob registers the job with
 * JobScheduler. The system then calls onStartJob, which asks the HotUpdater resolved from Koin to
 * check the remote version. The HotUpdater callback then reports completion through jobFinished.
 * onStopJob cancels a check that is still pending through the same HotUpdater.
 */
package com.torretix.component.upgrade

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.torretix.util.isHuawei
import org.koin.android.ext.android.getKoin
import timber.log.Timber

class HotUpdateService : JobService() {

    /**
     * Resolved from Koin on first access, without synchronization; JobService callbacks run on the
     * main thread.
     */
    private val hotUpdater by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<HotUpdater>() }

    override fun onStartJob(params: JobParameters): Boolean {
        // Returning false tells the system that no work is pending, so the job ends at once on
        // devices where isHuawei returns true.
        if (isHuawei(this)) return false
        hotUpdater.update {
            jobFinished(params, false)
        }
        // Returning true keeps the job alive until jobFinished is called from the update callback;
        // false there asks for no reschedule.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        hotUpdater.dispose()
        // false means a stopped job is not rescheduled.
        return false
    }

    companion object {
        /**
         * [Build.VERSION_CODES.N]及之后：非漫游网络下、至少延迟30秒执行；之前的系统每8小时执行一次
         */
        fun scheduleIntervalJob(context: Context) {
            runCatching {
                // Job id 1001 identifies this job, so scheduling again with the same id replaces
                // the earlier one. The component uses a fixed package name.
                val builder = JobInfo.Builder(
                    1001,
                    ComponentName("com.torretix", HotUpdateService::class.java.name)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING)
                    builder.setMinimumLatency(10)
                    builder.setMinimumLatency(1000L * 30)
                    // Linear backoff starting at 30,000 ms applies only when a run asks to be
                    // rescheduled.
                    builder.setBackoffCriteria(1000L * 30, JobInfo.BACKOFF_POLICY_LINEAR)
                } else {
                    // Only this branch is periodic; on N and later the job runs once for each
                    // schedule call.
                    builder.setPeriodic(1000L * 60 * 60 * 8)
                }
                val jobInfo = builder.build()
                val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // A rejected schedule is only logged, not thrown, so onSuccess still runs
                // afterward.
                if (scheduler.schedule(jobInfo) != JobScheduler.RESULT_SUCCESS) {
                    Timber.d("JobService schedule failed")
                }
            }.onSuccess {
                Timber.d("JobService schedule success")
            }.onFailure {
                it.printStackTrace()
                Timber.d("JobService schedule failed exception info = $it")
            }
        }
    }
}
