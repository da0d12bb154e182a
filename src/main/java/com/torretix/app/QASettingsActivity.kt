/*
 * Lets a tester choose which set of backend hosts the app talks to, and then applies that choice.
 * onCreate fills the labels and edit fields from the stored app data. Four preset buttons rewrite
 * the fields, lock or unlock them, and set the pending hostType. Confirm saves the hosts and
 * hostType, then either restarts the app at the login screen for a custom host set, or resets the
 * host provider and logs in again with a stored password. hostType is the state the buttons share
 * with confirm, and it reaches preferences only when confirm passes its empty check.
 */
package com.torretix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.torretix.R
import com.torretix.data.local.LocalDataSource
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.internal2.okhttp.TokenExpiredInterceptor
import com.torretix.data.remote.internal2.retrofit.HxHostProvider
import com.torretix.page.main.MainActivity
import com.torretix.usecase.user.LoginFromPwdUseCase
import com.torretix.util.getChannelId
import com.torretix.widget.LoadingDialog
import hx.infrastructure.android.app.ActivityStackManager
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.isEmpty
import org.koin.android.ext.android.inject
import me.drakeet.support.toast.ToastCompat

class QASettingsActivity : AppCompatActivity() {
    private val appDataPrefs: AppDataPrefs by inject()

    // 1 正式服，2 Beta，3 测试服，4 自定义
    private var hostType = appDataPrefs.hostType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa_settings)
        val localDataSource: LocalDataSource by inject()
        val appData = localDataSource.appData

        //读出app数据保存的值
        val _hostHxApi = appData.hostHxApi.ifBlank { "api.next.example" }
        val _hostApi = appData.hostApi.ifBlank { "api.next.example" }
        val _hostXcx = appData.hostXcx.ifBlank { "api.next.example" }

        // 更新 TextView 的文本
        findView<TextView>(R.id.tvHostHxApi).text = "HXAPI:  ${_hostHxApi}"
        findView<TextView>(R.id.tvHostApi).text = "API:  ${_hostApi}"
        findView<TextView>(R.id.tvHostXcx).text = "XCX:  ${_hostXcx}"

        // 更新 EditText 的文本
        findView<EditText>(R.id.etHxApi).setText(_hostHxApi)
        findView<EditText>(R.id.etApi).setText(_hostApi)
        findView<EditText>(R.id.etXcx).setText(_hostXcx)

        // 获取编辑框并设置可编辑状态

        if (hostType == 4) {
            findView<EditText>(R.id.etHxApi).isEnabled = true
            findView<EditText>(R.id.etApi).isEnabled = true
            findView<EditText>(R.id.etXcx).isEnabled = true
        } else {
            findView<EditText>(R.id.etHxApi).isEnabled = false
            findView<EditText>(R.id.etApi).isEnabled = false
            findView<EditText>(R.id.etXcx).isEnabled = false
        }

        // 设置按钮点击事件监听器
        findView<View>(R.id.btnTest).setOnClickListener {
            // 更新 EditText 的文本
            findView<EditText>(R.id.etHxApi).setText("api.next.example")
            findView<EditText>(R.id.etApi).setText("api.next.example")
            findView<EditText>(R.id.etXcx).setText("api.next.example")
            findView<EditText>(R.id.etHxApi).isEnabled = false
            findView<EditText>(R.id.etApi).isEnabled = false
            findView<EditText>(R.id.etXcx).isEnabled = false
            hostType = 3
        }
        findView<View>(R.id.btnBeta).setOnClickListener {
            // 更新 EditText 的文本
            findView<EditText>(R.id.etHxApi).setText("api.next.example")
            findView<EditText>(R.id.etApi).setText("api.next.example")
            findView<EditText>(R.id.etXcx).setText("api.next.example")
            findView<EditText>(R.id.etHxApi).isEnabled = false
            findView<EditText>(R.id.etApi).isEnabled = false
            findView<EditText>(R.id.etXcx).isEnabled = false
            hostType = 2
        }
        findView<View>(R.id.btnProd).setOnClickListener {
            // 更新 EditText 的文本
            findView<EditText>(R.id.etHxApi).setText("api.next.example")
            findView<EditText>(R.id.etApi).setText("api.next.example")
            findView<EditText>(R.id.etXcx).setText("api.next.example")
            findView<EditText>(R.id.etHxApi).isEnabled = false
            findView<EditText>(R.id.etApi).isEnabled = false
            findView<EditText>(R.id.etXcx).isEnabled = false
            hostType = 1
        }
        // Custom also resets the fields to the default host, then unlocks them for editing.
        findView<View>(R.id.btnCustom).setOnClickListener {
            // 更新 EditText 的文本
            findView<EditText>(R.id.etHxApi).setText("api.next.example")
            findView<EditText>(R.id.etApi).setText("api.next.example")
            findView<EditText>(R.id.etXcx).setText("api.next.example")
            findView<EditText>(R.id.etHxApi).isEnabled = true
            findView<EditText>(R.id.etApi).isEnabled = true
            findView<EditText>(R.id.etXcx).isEnabled = true
            hostType = 4
        }
        findView<View>(R.id.btnConfirm).setOnClickListener {
            // 获取 EditText 的值
            val etHxApi = findView<EditText>(R.id.etHxApi).text.toString()
            val etApi = findView<EditText>(R.id.etApi).text.toString()
            val etXcx = findView<EditText>(R.id.etXcx).text.toString()

            // Any empty field stops here with a toast, leaving both the app data and hostType
            // unchanged.
            if (etHxApi.isEmpty() || etApi.isEmpty() || etXcx.isEmpty()) {
                toast("空的怎么行！")
                return@setOnClickListener
            }
            //修改配置
            localDataSource.setAppData(appData, appData.copy(etHxApi, etApi, etXcx))
            appDataPrefs.hostType = hostType

            // A custom host set takes the restart path. The preset types stay in this process and
            // refresh the session.
            if (hostType == 4) {
                triggerRebirth(this)
            } else {
                val hxHostProvider: HxHostProvider by inject()
                // Resets the host provider so that later requests pick up the hosts just saved.
                hxHostProvider.reset()

                val userPrefs: UserPrefs by inject()
                val loginFromPwdUseCase: LoginFromPwdUseCase by inject()

                // 测试服密码，正式服密码 ，自定义密码
                var passwd = when(appDataPrefs.hostType) {
                    3 -> appDataPrefs.passwdTest
                    1 -> appDataPrefs.passwdProd
                    2 -> appDataPrefs.passwdBeta
                    4 -> appDataPrefs.passwdCustom
                    else -> ""
                }
                // Falls back in a fixed order: prod, then beta, then test, then custom. For
                // example, with type 3 and only a beta password stored, passwd ends up as the beta
                // password.
                if (passwd.isEmpty()) {
                    passwd = appDataPrefs.passwdProd
                    if (passwd.isEmpty()) {
                        passwd = appDataPrefs.passwdBeta
                        if (passwd.isEmpty()) {
                            passwd = appDataPrefs.passwdTest
                            if (passwd.isEmpty()) {
                                passwd = appDataPrefs.passwdCustom
                            }
                        }
                    }
                }

                //如果没有密码，跳到登陆页
                if (passwd.isEmpty()) {
                    LiveEventBus.with(TokenExpiredInterceptor.NeedLoggedInEvent::class.java)
                        .emitEvent(TokenExpiredInterceptor.NeedLoggedInEvent)
                    return@setOnClickListener
                }

                // The dialog is dismissed in both the success and the error callback below.
                LoadingDialog.show(this)

                //用密码自动登录恢复
                loginFromPwdUseCase.execute(
                    LoginFromPwdUseCase.Params(
                        userPrefs.cellphone, passwd, getChannelId()
                    ),
                ).defaultSchedulers().subscribe({
                    // On success, the screen simply closes if MainActivity is still on the
                    // activity stack. Otherwise the app is restarted at login, because there is no
                    // page to return to.
                    LoadingDialog.dismiss()
                    //如果之前的页面已恢复，就关掉当前页面
                    if (isMainStarted()) finish() else triggerRebirth(this)
                }, {
                    //登陆失败 跳到登陆页
                    toast("自动登录失败")
                    // A failed login shows a toast and then emits the same NeedLoggedInEvent as
                    // the no-password case.
                    LoadingDialog.dismiss()
                    LiveEventBus.with(TokenExpiredInterceptor.NeedLoggedInEvent::class.java)
                        .emitEvent(TokenExpiredInterceptor.NeedLoggedInEvent)
                })
            }
        }
    }

    /**
     * MainActivity 是否已打开
     */
    private fun isMainStarted(): Boolean {
        // Asks the activity stack manager whether a MainActivity instance is currently open.
        return ActivityStackManager.getAppManager().isOpenActivity(MainActivity::class.java)
    }

    private inline fun <T : View> findView(id: Int): T {
        // The !! turns a missing view id into a NullPointerException at the call site, instead of
        // a null that surfaces later.
        return findViewById<T>(id)!!
    }

    // 在主线程弹出短时提示
    private fun Context.toast(text: CharSequence) {
        // Toasts have to be shown on the main thread, so calls from any other thread are posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun triggerRebirth(context: Context) {
        // LoginActivity is loaded by class name rather than referenced directly, so a renamed or
        // moved class fails here at run time with ClassNotFoundException.
        val intent = Intent(context, Class.forName("com.torretix.page.login.LoginActivity"))

        // NEW_TASK together with CLEAR_TASK clears any existing task, so login becomes the only
        // activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (context is Activity) {
            context.finish()
        }
        // The process ends right after login is started, so nothing held in memory by the old
        // process, such as objects built with the previous hosts, survives into the next launch.
        Runtime.getRuntime().exit(0)
    }
}
