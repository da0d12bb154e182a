/*
 * Lets the user edit a child profile (avatar display, name, gender, age and grade) as rows built
 * by the base entry screen and keyed by the label strings returned from entryNames. Name, gender,
 * age and grade are first loaded from Prefs into fields. Picker dialogs change only those fields
 * and the row text. save sends all four fields to UserRepository. On success it writes the
 * server's values back to Prefs, posts UserInfoUpdateEvent and closes the screen. Leaving without
 * saving keeps Prefs unchanged.
 */
package com.torretix.ui.mine.subpage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.data.remote.UpdateUserInfoData
import com.torretix.ui.base.UserInfoUpdateEvent
import com.torretix.ui.mine.component.EntryView
import com.torretix.ui.widget.NumberPickerDialog
import com.torretix.util.ToastUtils
import com.torretix.util.common.color
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.dpToPx
import com.torretix.util.common.isEmptyEx
import com.torretix.util.common.startActivity
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.circleCrop
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class PersonalInfoActivity : BaseEntryActivity() {

    /**
     * Declared before the profile fields so it is already set when their initializers read from
     * it.
     */
    private val prefs = Prefs.getInstance()

    private val repo = UserRepository.getInstance()

    private val entryAvatar = "头像"
    private val entryName = "姓名"
    val entryGender = "性别"
    val entryAge = "年龄"
    val entryGrade = "目前在读"

    val genderArray = listOf("男", "女").toTypedArray()
    /**
     * Takes the picker index and inverts it: index 0 stores gender 1, and index 1 stores gender 0,
     * matching wrappedGender.
     */
    fun setGender(value: Int) {
        gender = if (value == 1) 0 else 1
    }

    fun wrappedGender() = if (gender == 0) "女" else "男"

    val gradeArray = (1..6).map { "${it}年级" }.plus(listOf("小班", "中班", "大班", "其他")).toTypedArray()
    /**
     * Picker index 0 to 9 becomes grade 1 to 10. For example, index 6 stores 7, which wrappedGrade
     * shows as the first kindergarten label.
     */
    fun setGrade(value: Int) {
        grade = value + 1
    }

    fun wrappedGrade() = when (grade) {
        in 1..6 -> "${grade}年级"
        7 -> "小班"
        8 -> "中班"
        9 -> "大班"
        else -> "其他"
    }

    private var name = prefs.childName
    private var gender = prefs.gender
    var age = prefs.age
    /**
     * A stored grade that is not numeric falls back to 10, which wrappedGrade shows as the last
     * label in gradeArray.
     */
    private var grade = prefs.grade.toIntOrNull() ?: 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the name on every resume, so a name stored in Prefs while ChangeNameActivity
        // was open appears here.
        name = prefs.childName
        entries[entryName]?.tvRight?.text = name
    }

    override fun toolbarTitle(): String = "编辑资料"

    override fun entryNames(): List<String> = listOf(
        entryAvatar,
        entryName,
        entryGender,
        entryAge,
        entryGrade
    )

    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(color(R.color.black))
        editText.visibility = View.GONE
        tvRight.setTextColor(color(R.color.gray))
        line.visibility = View.GONE
    }

    private fun initViews() {
        // The right-hand text view is resized to a 44dp square and used as the avatar. The image
        // is drawn as its circle-cropped background, and loading is skipped when no URL is stored.
        entries[entryAvatar]?.tvRight?.also {
            it.layoutParams = it.layoutParams?.apply {
                width = dpToPx(44f).toInt()
                height = dpToPx(44f).toInt()
            }
            if (!prefs.avatarUrl.isEmptyEx()) {
                Glide.with(it).load(prefs.avatarUrl).circleCrop().into(it.backgroundTarget())
            }
        }

        entries[entryName]?.apply {
            tvRight.text = name
            setOnClickListener {
                startActivity(ChangeNameActivity::class.java)
            }
        }

        entries[entryGender]?.apply {
            tvRight.text = wrappedGender()
            setOnClickListener {
                pickItemDialog(entryGender, genderArray) { _, i ->
                    setGender(i)
                    tvRight.text = wrappedGender()
                }.show()
            }
        }

        entries[entryAge]?.apply {
            tvRight.text = wrappedAge()
            setOnClickListener {
                // Age can only be picked from 1 to 15, starting at the current value.
                NumberPickerDialog(this@PersonalInfoActivity, entryAge, 1 to 15, age) {
                    age = it
                    tvRight.text = wrappedAge()
                }.show()
            }
        }

        entries[entryGrade]?.apply {
            tvRight.text = wrappedGrade()
            setOnClickListener {
                pickItemDialog(entryGrade, gradeArray) { _, i ->
                    setGrade(i)
                    tvRight.text = wrappedGrade()
                }.show()
            }
        }

        defaultBottomBtnStyle()
        findViewById<Button>(R.id.btnSave).setOnClickListener { save() }
    }

    private fun save() {
        // Disabling the button blocks repeat submits while a request is running. Both the success
        // and error paths turn it back on.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return
        findViewById<Button>(R.id.btnSave).isEnabled = false
        repo.updateUserInfo(name, gender, grade, age).bindToLifecycle(this)
            .defaultSchedulers()
            .subscribe(Consumer<UpdateUserInfoData> {
                // Stores the values the server returned, not the local fields. Grade is stored as
                // a string, matching how it is parsed at startup.
                prefs.childName = it.child_nn
                prefs.gender = it.gender
                prefs.age = it.age
                prefs.grade = it.grade.toString()
                findViewById<Button>(R.id.btnSave).isEnabled = true
                ToastUtils.show("保存成功")
                EventBus.getDefault().post(UserInfoUpdateEvent())
                finish()
            }, defaultErrorConsumer { findViewById<Button>(R.id.btnSave).isEnabled = true })
    }

    fun wrappedAge() = "${age}岁"

    internal fun pickItemDialog(
        title: String,
        array: Array<String>,
        onItemClick: ((DialogInterface, Int) -> Unit)?
    ): Dialog {
        // Each list tap passes the tapped item's index to onItemClick.
        return AlertDialog.Builder(this).setTitle(title)
            .setItems(array, onItemClick)
            .create()
    }

}
