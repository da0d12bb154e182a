/*
 * Confirms and submits one photographed homework image. start() packs the homework data and image
 * path into the intent; onCreate and initView read them, show the picture and wire the submit
 * button. Tapping submit checks storage permission, shows a loading dialog, disables the button
 * and asks whether a class-rule change prompt is due. If it is, the change-rule dialogs resume
 * submission after the user rejects or accepts. Otherwise the image is uploaded, its URL is
 * submitted, completion events are posted, and the flow ends on the achievement page or the share
 * page. curClassroomId is shared state that a successful class change replaces.
 */
package com.torretix.page.submit

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privenix.write.internal.network.ApiException
import com.torretix.R
import com.torretix.app.event.AcceptMetalsEvent
import com.torretix.app.event.ChangeClassSuccessEvent
import com.torretix.app.event.HomeworkSubmittedEvent
import com.torretix.app.event.UploadHomeworkEvent
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.GrantAchievementRequest
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.page.mine.metals.MetalsAcceptActivity
import com.torretix.page.share.ShareHomeWorkActivity
import com.torretix.page.task.FixRadioImageView
import com.torretix.usecase.UploadFileUseCase
import com.torretix.usecase.homework.CheckNeedChangeRuleUseCase
import com.torretix.usecase.homework.SubmitHomeworkUseCase
import com.torretix.usecase.metals.GrantAchievementsUseCase
import com.torretix.util.getChannelId
import com.torretix.widget.CommonToolbar2
import com.torretix.widget.CustomToastView
import com.torretix.widget.LoadingDialog
import hx.infrastructure.android.lifecycle.LiveEventBus
import java.io.File
import java.util.Calendar
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class SubmitHomeWorkActivity : BaseActivity() {

  companion object {
    /**
     * Public key for the parcelable SubmitHomeworkData extra; the image path travels under the
     * private FILE_PATH key, so callers should go through start().
     */
    const val DATA = "SubmitHomeWorkActivity/DATA"
    private const val FILE_PATH = "filePath"

    fun start(context: Context, submitHomeworkData: SubmitHomeworkData, pictureFilePath: String) {
      val intent = Intent(context, SubmitHomeWorkActivity::class.java)
      intent.putExtra(DATA, submitHomeworkData)
      intent.putExtra(FILE_PATH, pictureFilePath)
      context.startActivity(intent)
    }

    /**
     * Request code passed with the storage permission request made by the submit button.
     */
    const val PERMISSION_REQUEST_CODE = 1111
  }

  /**
   * 拍摄图片路径
   */
  private lateinit var imageFilePath: String

  /**
   * Assigned in onCreate before initView runs, so every later step may read it.
   */
  private lateinit var submitHomeworkData: SubmitHomeworkData

  private val uploadFileUseCase: UploadFileUseCase by inject()
  private val submitHomeworkUseCase: SubmitHomeworkUseCase by inject()
  private val checkChangeUseCase: CheckNeedChangeRuleUseCase by inject()
  private val userConfigSp: UserConfigPrefs by inject()

  private val grantAchievementsUseCase: GrantAchievementsUseCase by inject()

  /**
   * Stays -1 only until onCreate copies the classroom id; changeSuccess replaces it, so later rule
   * records and events use the new classroom.
   */
  private var curClassroomId: Long = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    //重新设置activity的布局透明度
    val statusColor = ContextCompat.getColor(this, android.R.color.transparent)
    // The light status bar flag is added only on API 23 and above; both branches lay the content
    // out under the transparent status bar.
    val option =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = statusColor
    window.decorView.systemUiVisibility = option
    setContentView(R.layout.activity_submit_homework)
    // Without the parcelable the screen shows a failure toast and finishes, and the return keeps
    // initView from running on missing data.
    submitHomeworkData = intent.getParcelableExtra(DATA) ?: kotlin.run {
      toast(CustomToastView(this).fail().text("数据错误"))
      finish()
      return
    }

    curClassroomId = submitHomeworkData.classroomId
    initView()
  }

  //居中显示自定义 Toast，非主线程时切换到主线程显示
  private fun Context.toast(view: View, isLong: Boolean = false, center: Boolean = true) {
    // Builds and shows the centered custom-view toast; it is wrapped in a lambda so it can be run
    // directly or posted.
    val show = {
      val toast = ToastCompat.makeText(this, "", if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
      toast.setView(view)
      if (center) {
        toast.setGravity(Gravity.CENTER, 0, 0)
      }
      toast.show()
    }
    // The toast is always created on the main looper; calls from other threads are posted to a
    // main-thread Handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      show()
    } else {
      Handler(Looper.getMainLooper()).post { show() }
    }
  }

  /**
   * Grows the toolbar by the top inset and pads its top by the same amount, so its content sits
   * below the status bar. For example, a 150px toolbar dimension with t = 63 gives a 213px toolbar
   * with 63px top padding.
   */
  override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
    //应用系统工具栏高度的padding
    //顶部边框高度
    val toolbar = findViewById<CommonToolbar2>(R.id.tool_bar)
    val lp = toolbar.layoutParams
    lp.height = resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + t
    toolbar.layoutParams = lp
    //上padding为状态栏高度
    toolbar.setPadding(toolbar.paddingLeft, t, toolbar.paddingRight, toolbar.paddingBottom)

    //底部边框高度
    val container = findViewById<LinearLayout>(R.id.container)
    // The bottom inset becomes the container's bottom padding, keeping the content above the
    // navigation bar.
    container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, b)
  }

  /**
   * Back asks for confirmation first; only the positive button finishes, and the negative one just
   * closes the dialog.
   */
  override fun onBackPressed() {
    val dialog = AlertDialog.Builder(this)
      .setMessage("确定要放弃上传作业吗？")
      .setTitle("上传作业")
      .setPositiveButton("确认") { dialog, which -> finish() }
      .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create()
    dialog.show()
    // The buttons are colored after show(), once they exist; the safe calls skip any button that
    // is absent.
    val blue = ResourcesCompat.getColor(dialog.context.resources, R.color.app_blue, null)
    val black = ResourcesCompat.getColor(dialog.context.resources, R.color.black3, null)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(blue)
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(black)
  }

  private fun initView() {
    // When the achievement page emits AcceptMetalsEvent, this screen closes itself.
    LiveEventBus.with(AcceptMetalsEvent::class).observe(this) {
      finish()
    }
    val toolbar = findViewById<CommonToolbar2>(R.id.tool_bar)
    toolbar.setTitle("确认提交")
    toolbar.setBackButton {
      onBackPressed()
    }

    val filePath = intent.getStringExtra(FILE_PATH)
    // A null or empty path finishes the screen before imageFilePath is set, so the lateinit is
    // never read unassigned.
    if (filePath.isNullOrEmpty()) {
      toast(CustomToastView(this).fail().text("数据异常"))
      finish()
      return
    }
    imageFilePath = filePath

    Glide.with(findViewById<FixRadioImageView>(R.id.home_work)).load(File(filePath))
      .apply(RequestOptions().fitCenter())
      .into(findViewById<FixRadioImageView>(R.id.home_work))

    findViewById<AppCompatButton>(R.id.submit_homework).apply {
      setOnClickListener {
        //判断权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
            this@SubmitHomeWorkActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE
          ) != PackageManager.PERMISSION_GRANTED
        ) {
          // The permission is only requested here; the click returns, and the user has to tap
          // submit again once it is granted.
          ActivityCompat.requestPermissions(
            this@SubmitHomeWorkActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            PERMISSION_REQUEST_CODE
          )
          return@setOnClickListener
        }
        LoadingDialog.show(this@SubmitHomeWorkActivity)
        // The button stays disabled to block a second submission; only the two upload failure
        // callbacks enable it again.
        findViewById<AppCompatButton>(R.id.submit_homework).isEnabled = false
        // On success the callback gets a pair of the rule item and the popup info. On failure the
        // rule check is skipped and upload starts directly.
        checkChangeUseCase.execute(this@SubmitHomeWorkActivity, curClassroomId, {
          // checkNeedChangeDlg runs first and may write show records; the dialog appears only if
          // it returns true and popup info is present.
          if (checkNeedChangeDlg(it.first) && it.second != null) {
            LoadingDialog.dismiss()
            //达到规则　显示提示弹框
            val popupInfo = it.second!!.run {
              // Null teacher and slogan fields become empty strings before they reach the dialog.
              HomeworkService.PopupInfoBean(
                curClassroomId, teacherAvatar ?: "", teacherName ?: "",
                teacherDepict ?: "", sloganImage ?: ""
              )
            }
            showChangeRuleTipDlg(popupInfo)
          } else {
            uploadAndSubmitHomeWork()
          }
        }, {
          uploadAndSubmitHomeWork()
        })
      }
    }
  }

  /**
   * Two-step pipeline: upload the image file, then submit the returned URL along with the typed
   * text and the lesson, module and quiz ids.
   */
  private fun uploadAndSubmitHomeWork() {
    //上传作业
    val text = findViewById<EditText>(R.id.input).text.toString()
    uploadFileUseCase.execute(
      this,
      imageFilePath,
      { uploadFileUseRsp ->
        val url = uploadFileUseRsp.data?.url!!
        // The 3 marks a photo homework, per the inline note; the success callback receives the new
        // homework id.
        submitHomeworkUseCase.execute(
          this,
          HomeworkService.SubmitHomeworkReq(
            submitHomeworkData.courseId,
            submitHomeworkData.lessonId,
            submitHomeworkData.writeModule.id,
            3,//照片作业
            false,
            HomeworkService.SubmitHomeworkContent(listOf(url)),
            text,
            submitHomeworkData.writeModule.quizId,
            submitHomeworkData.writeModule.quizType
          ),
          {
            toast(CustomToastView(this).success().text("上传成功"))
            LoadingDialog.dismiss()
            onUploaded(it)
          },
          {
            // For an ApiException the server's error message is appended to the failure text.
            toast(
              CustomToastView(this).fail().text(
                if (it is ApiException) {
                  "上传失败：${it.errorMsg}"
                } else "上传失败"
              )
            )
            it?.printStackTrace()
            findViewById<AppCompatButton>(R.id.submit_homework).isEnabled = true
            LoadingDialog.dismiss()
          })
      },
      {
        toast(CustomToastView(this).fail().text("上传失败"))
        it?.printStackTrace()
        findViewById<AppCompatButton>(R.id.submit_homework).isEnabled = true
        LoadingDialog.dismiss()
      })
  }

  //展示规则变更提示框
  private fun showChangeRuleTipDlg(popupInfo: HomeworkService.PopupInfoBean) {
    // The same channel pair is attached to each of the three log events of this dialog.
    val logMsg = "channel" to getChannelId(this)
    val dlg = ChangeRuleDialogFragment.newInstance(popupInfo)
    dlg.setCallback(object : ChangeRuleDialogFragment.OnChangeRuleCallback {
      override fun clickAgreeChange() {
        logService.event("mc_click_change_rule_agree_event", mapOf(logMsg))
      }

      override fun changeSuccess(classroomId: Long) {
        //变更成功
        //通知活动页面
        val event = ChangeClassSuccessEvent(curClassroomId, classroomId)
        // The event is emitted before curClassroomId is overwritten, so it carries both the old
        // and the new classroom ids.
        LiveEventBus.with(event.javaClass).emitEvent(event)
        curClassroomId = classroomId
        //显示 成功变更提示框
        showChangeRuleSuccessDlg(popupInfo.teacherName)
      }

      override fun rejectChange() {
        logService.event("mc_click_change_rule_reject_event", mapOf(logMsg))
        //　拒绝变更
        //保存拒绝时间
        val records = userConfigSp.getChangeClassroomRecords(curClassroomId)
        //拒绝时间记录
        if ((records?.firstRejectTime ?: 0L) <= 0) {
          userConfigSp.putChangeClassroomRejectRecords(
            curClassroomId,
            System.currentTimeMillis()
          )
        }
        // After a rejection the loading dialog is shown again and submission continues.
        LoadingDialog.show(this@SubmitHomeWorkActivity)
        uploadAndSubmitHomeWork()
      }

    })
    dlg.show(supportFragmentManager)
    logService.event("mc_change_rule_alert_show_event", mapOf(logMsg))
  }

  private fun showChangeRuleSuccessDlg(teacherName: String) {
    val dlg = ChangeSuccessDialogFragment.newInstance(teacherName)
    // Submission resumes only when the success dialog's button is clicked.
    dlg.setClickCallback {
      LoadingDialog.show(this@SubmitHomeWorkActivity)
      //继续提交
      uploadAndSubmitHomeWork()
    }
    dlg.show(supportFragmentManager)
  }

  /**
   * Returns true only when isChange is false and reviewMethod is 1. Bit 0 of daysShowStatus marks
   * the first prompt, and bits 1 to 4 mark the reminders due 2, 7, 14 and 29 days after the first
   * rejection.
   */
  private fun checkNeedChangeDlg(item: HomeworkService.CheckNeedChangeRuleItem?): Boolean {
    if (item == null) return false
    if (item.isChange == false && item.reviewMethod == 1) {
      //弹窗口次数 2天　7天　14天　29天
      val records = userConfigSp.getChangeClassroomRecords(curClassroomId)
        ?: HomeworkService.ShowRejectRecord(curClassroomId, 0, 0)

      // While no rejection is stored, each qualifying submit shows the prompt again and stores
      // status 1.
      if (records.daysShowStatus <= 0 || records.firstRejectTime <= 0) {
        //首次提交 但是需要规则变更
        userConfigSp.putChangeClassroomShowRecords(curClassroomId, 1)
        return true
      }
      //第一次拒绝时间
      //比较
      val daysArray = intArrayOf(2, 7, 14, 29)
      val targetTimeArray = LongArray(daysArray.size)
      val cal = Calendar.getInstance()
      cal.timeInMillis = records.firstRejectTime
      // The rejection time is cut back to that day's midnight, so each reminder window covers a
      // whole calendar day.
      cal.set(Calendar.HOUR_OF_DAY, 0)
      cal.set(Calendar.MINUTE, 0)
      cal.set(Calendar.SECOND, 0)
      cal.set(Calendar.MILLISECOND, 0)
      val originTime = cal.timeInMillis
      for (i in daysArray.indices) {
        cal.add(Calendar.DAY_OF_YEAR, daysArray[i])
        targetTimeArray[i] = cal.timeInMillis
        // cal is reset to the origin each time, so the offsets are 2, 7, 14 and 29 days from the
        // origin rather than adding up.
        cal.timeInMillis = originTime
      }
      val now = System.currentTimeMillis()
      var index = 0
      for (time in targetTimeArray) {
        // index starts counting from 1, so the flags are 2, 4, 8 and 16 and bit 0 stays free for
        // the first prompt.
        index += 1
        val flag = 1 shl index
        if (records.daysShowStatus and flag == 0) {
          //当前日期在　time 时间范围内
          if (time <= now && now < time + 1 * 24 * 60 * 60 * 1000L) {
            userConfigSp.putChangeClassroomShowRecords(
              curClassroomId,
              records.daysShowStatus or flag
            )
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Notifies listeners through both EventBus and LiveEventBus (with the lesson id), then checks
   * for an achievement.
   */
  private fun onUploaded(homeworkId: Long) {
    EventBus.getDefault().post(UploadHomeworkEvent())
    LiveEventBus.with(HomeworkSubmittedEvent::class.java).emitEvent(
      HomeworkSubmittedEvent(submitHomeworkData.lessonId)
    )
    //验证是否获得金属成就
    checkMetalsGrant(homeworkId)
  }

  private fun checkMetalsGrant(homeworkId: Long) {
    LoadingDialog.show(this)
    // If the response carries a badge, the achievement page opens and this screen waits for
    // AcceptMetalsEvent. Otherwise, or on failure, the share page opens and this screen finishes
    // at once.
    grantAchievementsUseCase.execute(
      this, GrantAchievementRequest(1, 11), {
        LoadingDialog.dismiss()
        val item = it?.badge
        if (it == null || item == null) {
          ShareHomeWorkActivity.startActivity(this, homeworkId, imageFilePath, it?.user)
          finish()
        } else {
          goMetalsAcceptPage(item, it.user, homeworkId)
        }
      }, {
        LoadingDialog.dismiss()
        ShareHomeWorkActivity.startActivity(this, homeworkId, imageFilePath, null)
        finish()
      }
    )
  }

  private fun goMetalsAcceptPage(item: Achievement, user: User?, homeworkId: Long) {
    // The homework id and image path are passed on, so the achievement page has what it needs to
    // continue the flow.
    MetalsAcceptActivity.startFromSubmit(this, item, user, homeworkId, imageFilePath)
  }
}
