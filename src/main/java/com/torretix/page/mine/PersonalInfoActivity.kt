/*
 * Shows and edits the cached user's profile (avatar, name, gender, age and grade) as labelled rows
 * that BaseEntryActivity builds from entryNames(). onCreate reads the cached user synchronously
 * and copies its fields into local state. Each row's click handler opens a picker that updates
 * that state and the row's right-hand text. The name row opens ChangeNameActivity instead, and
 * onResume re-reads the name on return. Avatar picks go through ExSelectImageDelegate, then
 * compression and upload on RxJava chains; save() sends the local state through ModifyUserUseCase,
 * posts UserInfoUpdateEvent and finishes.
 */
package com.torretix.page.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.app.event.UserInfoUpdateEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.domain.Gender
import com.torretix.domain.User
import com.torretix.ex.ExSelectImageDelegate
import com.torretix.extension.compress
import com.torretix.page.mine.component.EntryView
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.ModifyUserUseCase
import com.torretix.usecase.user.UpdateUserAvatarUseCase
import com.torretix.widget.LoadingDialog
import com.torretix.widget.NumberPickerDialog
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.android.widget.ImageTextButton
import hx.infrastructure.glide.backgroundTarget
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.isEmpty

import io.reactivex.Single

import me.drakeet.support.toast.ToastCompat

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

import timber.log.Timber

class PersonalInfoActivity : BaseEntryActivity(true),ExSelectImageDelegate.ISelectImageDelegated {

    private lateinit var user: User
    /**
     * Selection results come back through onImageSelected and onImageSelectFailed, which this
     * activity implements as ISelectImageDelegated.
     */
    override val selectImageDelegate: ExSelectImageDelegate
            = ExSelectImageDelegate({ this }, this, this)

    private  val toastMaker by inject<ToastMaker>()
    private  val updateUserAvatarUseCase by inject<UpdateUserAvatarUseCase>()

    /**
     * These labels are keys into entries, set the row order through entryNames(), and serve as
     * dialog titles, so renaming one changes all three uses.
     */
    private val entryAvatar = "头像"
    private val entryName = "姓名"
    private val entryGender = "性别"
    private val entryAge = "年龄"
    private val entryGrade = "目前在读"
    private val genderArray = arrayOf("男", "女")
    /**
     * Ten labels where index i stands for grade i+1: indexes 0..5 give grades 1..6, indexes 6..8
     * give 7..9, and index 9 gives 10. This must stay aligned with wrappedGrade.
     */
    private val gradeArray = arrayOf(*(1..6).map { "${it}年级" }.toTypedArray(), "小班", "中班", "大班","其他")
    private val getCachedUserUseCase by inject<GetCachedUserUseCase>()
    private val modifyUserUseCase by inject<ModifyUserUseCase>()


    /**
     * Working copies of the profile that the pickers edit; save() sends these rather than the
     * fields of user.
     */
    private lateinit var name: String
    private var gender: Gender = Gender(0)
    private var age = -1
    /**
     * Until onCreate runs, 10 displays as "其他" through the else branch of wrappedGrade.
     */
    private var grade = 10


    /**
     * Any value other than Gender(1) or Gender(2), including the default Gender(0), shows "未知".
     * Picks from genderArray only produce 1 or 2.
     */
    fun wrappedGender(): String {
        return when {
            gender == Gender(1) -> "男"
            gender == Gender(2) -> "女"
            else -> "未知"
        }
    }

    fun wrappedAge(): String {
        return "${age}岁"
    }

    fun wrappedGrade(): String {
        return when (grade) {
            in 1..6 -> "${grade}年级"
            7 -> "小班"
            8 -> "中班"
            9 -> "大班"
            else -> "其他"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // blockingGet waits on the main thread so that user is set before initViews, which reads
        // user.avatarUrl.
        user = getCachedUserUseCase.execute().blockingGet()
        name = user.childName ?: ""
        gender = user.gender
        age = if (user.age in 1..15) user.age else 1
        grade = user.grade.value
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Only the name is refreshed here. Gender, age and grade keep any unsaved picks across a
        // resume, and save() uses the reloaded user.
        user = getCachedUserUseCase.execute().blockingGet()
        name = user.childName ?: ""
        this.entries[entryName]?.tvRight?.text = name
    }


    override fun entryNames(): List<String> {
        return listOf(entryAvatar, entryName, entryGender, entryAge, entryGrade)
    }

    override fun EntryView.defaultEntryStyle() {
        this.tvLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        // The edit field is hidden on every row, so all edits go through click handlers.
        this.editText.visibility = View.GONE
        this.tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.gray, null))
        this.line.visibility = View.GONE
    }

    override fun toolbarTitle(): String {
        return TITLE
    }

    private fun initViews() {

        this.entries[entryAvatar]?.apply {
            tvRight?.apply {
                val layoutParam = this.layoutParams
                layoutParam?.apply {

                    // Converts 44dp to pixels; for example, a density of 3.0 gives 132px for both
                    // width and height.
                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44F, this@PersonalInfoActivity.resources.displayMetrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44F, this@PersonalInfoActivity.resources.displayMetrics).toInt()
                }
                setLayoutParams(layoutParam)
                // With an empty URL no load starts, and tvRight keeps its existing background.
                if(!user.avatarUrl.isEmpty()) {
                    // The circle-cropped avatar is drawn as the background of tvRight, not as text
                    // or an image view.
                    Glide.with(this).load(user.avatarUrl).circleCrop().into(this.backgroundTarget())
                }
                setOnClickListener {
                    showSelectImageDialog()
                }
            }
        }

        this.entries[entryName]?.apply {
            tvRight.text = name
            setOnClickListener {
                startActivity(Intent(this@PersonalInfoActivity, ChangeNameActivity::class.java))
            }
        }

        this.entries[entryGender]?.apply {
            tvRight.text = wrappedGender()
            setOnClickListener {
                // which is 0-based, so tapping the second item (index 1) stores Gender(2).
                pickItemDialog(title = entryGender, array = genderArray) { _, which ->
                    gender = Gender(which + 1)
                    this.tvRight.text = wrappedGender()
                }.show()
            }
        }

        this.entries[entryAge]?.apply {
            tvRight.text = wrappedAge()
            setOnClickListener {
                // The callback receives the picked number and refreshes only this row's text.
                val dialog = NumberPickerDialog(this@PersonalInfoActivity, entryAge, Pair(1, 15), age) {
                    age = it
                    this@apply.tvRight.text = wrappedAge()
                }
                dialog.show()
                val positiveColor = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.alert_dialog_positive, null)
                val negativeColor = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.black3, null)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveColor)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeColor)
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(negativeColor)
            }
        }

        this.entries[entryGrade]?.apply {
            tvRight.text = wrappedGrade()
            setOnClickListener {
                // For example, tapping "小班" at index 6 stores 7, which wrappedGrade shows as "小班"
                // again.
                val dialog = pickItemDialog(title = entryGrade, array = gradeArray) { _, which ->
                    grade = which + 1
                    this.tvRight.text = wrappedGrade()
                }.create()
                // AlertDialog buttons exist only once the dialog is shown, so getButton and the
                // colouring come after show().
                dialog.show()
                val positiveColor = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.alert_dialog_positive, null)
                val negativeColor = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.black3, null)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveColor)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeColor)
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(negativeColor)
            }
        }

        defaultBottomBtnStyle()

        findViewById<Button>(R.id.btnSave).setOnClickListener {
            save()
        }

    }

    override fun onImageSelected(type: ExSelectImageDelegate.Type, filePath: String) {
        LoadingDialog.show(this)

        // Compression runs inside the Single so that it happens on the defaultSchedulers thread.
        // An exception thrown by compress reaches the error consumer and onUploadImageError.
        Single.create<String> {
            it.onSuccess(compress(this, filePath).absolutePath)
        }.defaultSchedulers().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY).subscribe({
            onUploadImage(it)
        }, {
            onUploadImageError(it)
        })
    }

    private fun onUploadImage(filePath: String) {
        updateUserAvatarUseCase.execute(UpdateUserAvatarUseCase.Params(filePath))
                .defaultSchedulers()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    // Toasts must be shown on the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Closes the dialog opened in onImageSelected; the error path closes it in
                    // onUploadImageError.
                    LoadingDialog.dismiss()
                    // Shows the local compressed file rather than re-downloading, and other
                    // screens learn of the change through the event.
                    onUploaded(filePath)
                }, errorConsumer(toastInterceptor) {
                    onUploadImageError(it)
                })
    }

    /**
     * Both compression and upload failures end here, so the loading dialog never stays open after
     * an error.
     */
    private fun onUploadImageError(e: Throwable) {
        Timber.e(e)
        ensureLifecycle {
            findViewById<ImageTextButton>(R.id.btnPublish)?.isEnabled = true
        }
        LoadingDialog.dismiss()
    }

    override fun onImageSelectFailed(type: ExSelectImageDelegate.Type, throwable: Throwable) {
        // Cancelling only shows a short toast. Any other failure is toasted, logged and sent to
        // the log service.
        if (throwable is ExSelectImageDelegate.CancellationException) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "已取消", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "已取消", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            toastMaker.toast("选择图片失败", false)
            Timber.e(throwable, "FeedbackActivity")
            getLogService().error(throwable)
        }
    }

    private fun onUploaded(path: String) {
        this.entries[entryAvatar]?.apply {
            tvRight?.apply {
                if (!path.isEmpty()) {
                    Glide.with(this).load(path).circleCrop().into(this.backgroundTarget())
                }
            }
        }
        // Posted even when the path is empty, after every successful upload.
        EventBus.getDefault().post(UserInfoUpdateEvent())
    }

    private fun save() {
        // Disabling the button while a request is in flight ignores repeated taps. Both the
        // success and error callbacks enable it again.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return
        findViewById<Button>(R.id.btnSave).isEnabled = false
        // The original user travels with the edited fields, and gender is sent as its int value.
        val disposable = modifyUserUseCase.execute(ModifyUserUseCase.Params(user, name, gender.value, grade, age))
                .defaultSchedulers()
                .subscribe({
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                    EventBus.getDefault().post(UserInfoUpdateEvent())
                    finish()
                }, errorConsumer(toastInterceptor) {
                    // On failure only user is re-read from cache. The edited local fields stay, so
                    // the next tap resends them.
                    user = getCachedUserUseCase.execute().blockingGet()
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                })
        // This chain is not bound to ON_DESTROY like the upload chains; its disposable is handed
        // to plus instead.
        plus(disposable)
    }

    /**
     * Returns the builder rather than a dialog, so the gender row can call show() directly while
     * the grade row calls create() to reach its buttons.
     */
    private fun pickItemDialog(title: String, array: Array<String>, onItemClick: (dialog: DialogInterface, which: Int) -> Unit): AlertDialog.Builder {
        return AlertDialog.Builder(this).setTitle(title).setItems(array) { dialog, which ->
            onItemClick(dialog, which)
        }
    }

    companion object {
        const val TITLE = "编辑资料"
    }
}
