/*
 * Builds a Koin module that registers one shared HotUpdater, but not on Huawei devices, and a
 * view-model factory for each page. When the updater reports new version info, its callback shows
 * an upgrade dialog on the main thread over whichever activity is current then.
 * MainApplication.app must be set before appModule() runs.
 */
package com.torretix.app.di

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.torretix.R
import com.torretix.app.MainApplication
import com.torretix.component.upgrade.HotUpdater
import com.torretix.page.login.LoginViewModel
import com.torretix.page.main.MainViewModel
import com.torretix.page.main.home.HomeViewModel
import com.torretix.page.main.mine.MineViewModel
import com.torretix.page.main.study.ExploringCourseViewModel
import com.torretix.page.main.study.MyCoursesViewModel
import com.torretix.page.mine.CustomerViewModel
import com.torretix.page.share.ShareHomeworkViewModel
import com.torretix.page.study.CourseDetailsViewModel
import com.torretix.page.study.legacy.LessonDetailViewModel
import com.torretix.page.submit.ChangeRuleViewModel
import com.torretix.page.task.LessonTasksViewModel
import com.torretix.page.task.TaskDetailsViewModel
import com.torretix.page.write.WriteViewModel
import com.torretix.util.isHuawei
import com.torretix.widget.UpgradeDialog
import hx.infrastructure.android.app.ActivityStackManager
import java.lang.ref.WeakReference
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun appModule(): Module = module {
    // The non-null assertion throws if the application instance is unset. The Huawei check runs
    // once, when the module is built.
    with(MainApplication.app!!) {
        // The hot updater is not registered on Huawei builds
        if (!isHuawei()) {
            single {
                // All three constructor dependencies come from Koin. The third is the one
                // qualified as "ERROR_INTERCEPTOR_TOAST".
                HotUpdater(get(), get(), get(named("ERROR_INTERCEPTOR_TOAST"))) { updateVersionInfo ->
                    Handler(Looper.getMainLooper()).post {
                        // The activity is looked up when the posted block runs, not when the
                        // callback fires.
                        val activity = ActivityStackManager.getAppManager().currentActivity()
                        val weakRef = WeakReference(activity)
                        // With no current activity, the dialog is skipped and nothing else
                        // happens.
                        if (weakRef.get() != null) {
                            val dialog = UpgradeDialog(weakRef.get()!!, R.style.ActionSheetDialogStyle, updateVersionInfo);
                            dialog.show(Gravity.CENTER);
                        }
                    }
                }
            }
        }
    }
    viewModel { TaskDetailsViewModel() }
    viewModel { MineViewModel() }
    viewModel { MyCoursesViewModel() }
    viewModel { ExploringCourseViewModel() }
    viewModel { CourseDetailsViewModel() }
    viewModel { LessonTasksViewModel() }
    viewModel { HomeViewModel() }
    viewModel { LoginViewModel() }
    viewModel { MainViewModel() }
    viewModel { WriteViewModel() }
    viewModel { ShareHomeworkViewModel() }
    // This class shares the simple name HomeViewModel with the import, so it is fully qualified.
    // Koin supplies both of its arguments.
    viewModel { com.torretix.page.main.home.legacy.HomeViewModel(get(), get()) }
    viewModel { LessonDetailViewModel() }
    viewModel { CustomerViewModel() }
    viewModel { ChangeRuleViewModel() }
}
