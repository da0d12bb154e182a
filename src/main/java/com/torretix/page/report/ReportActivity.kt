/*
 * Builds a complaint form with a text field and three picture slots, then submits the trimmed text
 * and the chosen image paths through UserRepository. Every text change, picture pick or deletion
 * ends in checkSubmitState. That call enables submit only for non-blank text and shows each next
 * slot only once the previous slot holds a picture. Deleting a slot copies the later slots' paths
 * forward, so filled slots stay packed from the first. Submission disables the button until the
 * request fails, and the subscription is dropped at ON_DESTROY.
 */
package com.torretix.page.report

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.torretix.data.UserRepository
import com.torretix.databinding.ActivityReportBinding
import com.torretix.ex.ExSelectImageDelegate
import com.torretix.page.base.BaseActivity
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.rxjava.defaultSchedulers
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject

class ReportActivity : BaseActivity(true),
        ExSelectImageDelegate.ISelectImageDelegated {

    /**
     * Assigned in onCreate before initView runs; any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityReportBinding

    private val repo: UserRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        this.initToolbar()
        this.initEditText()
        this.initPicture()
        // Runs once here so the button and slot visibility match the empty form before any input.
        this.checkSubmitState()
    }

    private fun initToolbar() {
        binding.toolbar.setLeftIcon {
            onBackPressed()
        }
        binding.toolbar.setTitle("投诉")
    }

    private fun initEditText() {
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Runs after every edit, so the counter and the button state track each keystroke.
                onChangeText(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun initPicture() {
        // The picked path arrives in the selectImage callback, and the recheck after it reveals
        // slot two.
        binding.viewPictureOne.onSelect = {
            selectImage {
                binding.viewPictureOne.setPicture(it)
                checkSubmitState()
            }
        }
        // Deleting a picture shifts the following ones forward
        binding.viewPictureOne.onDelete = {
            binding.viewPictureOne.setPicture(binding.viewPictureTwo.picPath)
            binding.viewPictureTwo.setPicture(binding.viewPictureThree.picPath)
            binding.viewPictureThree.setEmpty()
            checkSubmitState()
        }
        binding.viewPictureTwo.onSelect = {
            selectImage {
                binding.viewPictureTwo.setPicture(it)
                checkSubmitState()
            }
        }
        // Pulls slot three's path into slot two and clears slot three, leaving slot one as it is.
        binding.viewPictureTwo.onDelete = {
            binding.viewPictureTwo.setPicture(binding.viewPictureThree.picPath)
            binding.viewPictureThree.setEmpty()
            checkSubmitState()
        }
        binding.viewPictureThree.onSelect = {
            selectImage {
                binding.viewPictureThree.setPicture(it)
                checkSubmitState()
            }
        }
        binding.viewPictureThree.onDelete = {
            binding.viewPictureThree.setEmpty()
            checkSubmitState()
        }
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text.trim().toString()
            // The button is already disabled for blank text, but this stops an empty submission
            // anyway.
            if (content.isEmpty()) {
                toast("请输入投诉内容")
                return@setOnClickListener
            }
            // Disabled before the request to block repeat taps; only the error branch turns it
            // back on.
            binding.btnSubmit.isEnabled = false
            // The spread passes zero to three path arguments in slot order, one for each filled
            // slot.
            repo.feedback(content, *this.getFilePath().toTypedArray())
                    .defaultSchedulers()
                    .bindUntilEvent(this@ReportActivity, Lifecycle.Event.ON_DESTROY)
                    .subscribe({
                        toast("提交成功")
                        onBackPressed()
                    }, {
                        toast("提交失败,请稍后再试")
                        binding.btnSubmit.isEnabled = true
                    })
        }
    }

    // Shows the toast directly on the main thread, otherwise posts it there
    private fun toast(text: CharSequence) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onChangeText(text: String) {
        // Counts the untrimmed length, so "  ab" shows "4/200"; the 200 is only displayed here,
        // not enforced.
        binding.tvInputCount.setText("${text.length}/200")
        checkSubmitState()
    }

    internal fun checkSubmitState() {
        val text = binding.etContent.text.trim().toString()
        // Trimming first means whitespace-only text keeps the button disabled.
        binding.btnSubmit.isEnabled = text.isNotBlank()
        if (binding.viewPictureOne.hasPicture()) {
            binding.viewPictureTwo.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the slot's layout space, so the row does not shift.
            binding.viewPictureTwo.visibility = View.INVISIBLE
        }
        if (binding.viewPictureTwo.hasPicture()) {
            binding.viewPictureThree.visibility = View.VISIBLE
        } else {
            binding.viewPictureThree.visibility = View.INVISIBLE
        }
    }

    /**
     * Collects paths in slot order; a slot that reports a picture but has a null path adds an
     * empty string.
     */
    private fun getFilePath(): List<String> {
        val result = arrayListOf<String>()
        if (binding.viewPictureOne.hasPicture()) {
            result.add(binding.viewPictureOne.picPath ?: "")
        }
        if (binding.viewPictureTwo.hasPicture()) {
            result.add(binding.viewPictureTwo.picPath ?: "")
        }
        if (binding.viewPictureThree.hasPicture()) {
            result.add(binding.viewPictureThree.picPath ?: "")
        }

        return result
    }

    /**
     * The getter builds a new delegate each time it is read, passing this activity in all three
     * roles.
     */
    override val selectImageDelegate: ExSelectImageDelegate
        get() = ExSelectImageDelegate({ this@ReportActivity }, this@ReportActivity, this@ReportActivity)
}
