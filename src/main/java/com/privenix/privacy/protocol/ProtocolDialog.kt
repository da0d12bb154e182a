/*
 * Shows a modal agreement dialog whose text is built from user-source and app-source strings, with
 * clickable spans laid over the named agreement phrases. onCreate inflates the binding first,
 * because every init step after it reads the binding. It then sizes the panel by orientation,
 * blocks cancelling, builds the text and wires the two buttons. Agree records the choice through
 * ProtocolManager, then notifies the optional listener and dismisses; reject only notifies and
 * dismisses. A null listener is skipped, so a click still closes the dialog.
 */
package com.privenix.privacy.protocol

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.bean.SDKBean
import com.privenix.privacy.cst.AppSource
import com.privenix.privacy.cst.UserSource
import com.privenix.privacy.databinding.PrivacyDialogProtocolBinding
import com.privenix.privacy.sdk.SDKManager
import com.privenix.privacy.utils.UiUtil
import kotlin.math.min

internal class ProtocolDialog(private val activity: Activity) : Dialog(activity, R.style.PrivacyThemeDialog) {

	private lateinit var binding : PrivacyDialogProtocolBinding

	private var onProtocolClickListener : OnProtocolClickListener? = null

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		binding = PrivacyDialogProtocolBinding.inflate(layoutInflater)
		setContentView(binding.root)
		initProtocolWidth()
		initProtocolDialog()
		initProtocolIntroduce()
		initProtocolButton()
	}

	/**
	 * Sets a fixed width for the hint panel in portrait or landscape; any other orientation keeps
	 * the width from the layout.
	 */
	private fun initProtocolWidth(){
		this.activity.resources?.configuration?.let { config ->
			// 适配 宽高
			when (config.orientation) {
				Configuration.ORIENTATION_PORTRAIT -> {
					// 竖屏，宽度 280dp
					binding.llProtocolHint.run {
						val params: ViewGroup.LayoutParams = layoutParams
						params.width = UiUtil.dip2px(this@ProtocolDialog.activity, 280f).toInt()
						layoutParams = params
					}
				}
				Configuration.ORIENTATION_LANDSCAPE -> {
					// 横屏，宽度 400dp
					binding.llProtocolHint.run {
						val params: ViewGroup.LayoutParams = layoutParams
						params.width = UiUtil.dip2px(this@ProtocolDialog.activity, 400f).toInt()
						layoutParams = params
					}
				}
			}

			// 限制内容区域的最大高度
			binding.svProtocolContainer.post {
				// This runs inside post, after layout, so height is the measured height rather
				// than 0; min caps tall content at the limit and leaves shorter content at its own
				// height.
				val viewHeight = binding.svProtocolContainer.height
				when (config.orientation) {
					Configuration.ORIENTATION_PORTRAIT -> {
						val maxHeight = UiUtil.dip2px(this@ProtocolDialog.activity, 220f).toInt()
						binding.svProtocolContainer.run {
							val params: ViewGroup.LayoutParams = layoutParams
							params.height = min(viewHeight, maxHeight)
							layoutParams = params
						}
					}
					Configuration.ORIENTATION_LANDSCAPE -> {
						val maxHeight = UiUtil.dip2px(this@ProtocolDialog.activity, 150f).toInt()
						binding.svProtocolContainer.run {
							val params: ViewGroup.LayoutParams = layoutParams
							params.height = min(viewHeight, maxHeight)
							layoutParams = params
						}
					}
				}
			}
		}

	}

	private fun initProtocolDialog() {
		setCanceledOnTouchOutside(false)
		setCancelable(false)

		// Returning true consumes the back key; with both cancel flags off, the two buttons are
		// the only way to close the dialog.
		setOnKeyListener { _ , keyCode , _ -> keyCode == KeyEvent.KEYCODE_BACK }
	}

	private fun initProtocolIntroduce() {
		val serviceProtocolTip =
		    activity.getString(R.string.hx_protocol_service_span)
		val privacyProtocolTip =
		    activity.getString(R.string.hx_protocol_privacy_span)
		val permissionProtocolTip =
		    activity.getString(R.string.hx_permission_span)
		val userInfoProtocolTip =
		    activity.getString(R.string.hx_third_use_span)
		val artInfoProtocolTip =
		    activity.getString(R.string.hx_third_collect_span)

		// Spans are added only after the whole text is built, because addProtocolSpan searches the
		// final string; 1 to 5 are the type codes passed to ProtocolSpan.
		val spannableString = getProtocolContent()
		addProtocolSpan(
		    1,
		    spannableString,
		    serviceProtocolTip
		)
		addProtocolSpan(
		    2,
		    spannableString,
		    privacyProtocolTip
		)
		addProtocolSpan(3, spannableString, permissionProtocolTip)
		addProtocolSpan(4, spannableString, userInfoProtocolTip)
		addProtocolSpan(5, spannableString, artInfoProtocolTip)
		binding.tvProtocolIntroduce.text = spannableString
		// Without LinkMovementMethod, taps would not reach the clickable spans in the text view.
		binding.tvProtocolIntroduce.movementMethod = LinkMovementMethod.getInstance()
	}

	private fun getProtocolContent() : SpannableStringBuilder {
		val spanBuilder = SpannableStringBuilder()
		// This when has no else branch, so a new UserSource value fails to compile until it gets a
		// header and tail branch here.
		val headerHint = when (PrivacyManager.getUserSource()) {
			UserSource.HXX -> {
				activity.getString(R.string.hxx_protocol_dialog_content_header)
			}
			UserSource.DSW,
			UserSource.GYSH -> {
				activity.getString(R.string.qw_protocol_dialog_content_header)
			}
		}
		val tailHint = when (PrivacyManager.getUserSource()) {
			UserSource.HXX -> {
				activity.getString(R.string.hxx_protocol_dialog_content_tail)
			}
			UserSource.DSW,
			UserSource.GYSH -> {
				activity.getString(R.string.qw_protocol_dialog_content_tail)
			}
		}
		val appName = when (PrivacyManager.getAppSource()) {
			AppSource.WRITE -> {
				activity.getString(R.string.dialog_write_item_content)
			}

			AppSource.YW -> {
				activity.getString(R.string.dialog_yw_item_content)
			}

			AppSource.ART -> {
				activity.getString(R.string.dialog_art_item_content)
			}

			// An UNKNOWN app source adds no app text between header and tail.
			AppSource.UNKNOWN -> {
				""
			}
		}
		// Only ART gets an SDK list; every other source gets an empty list, which skips the whole
		// third-party section below.
		val sdks: List<SDKBean?> = when (PrivacyManager.getAppSource()) {
			AppSource.ART -> {
				SDKManager.getArtList()
			}
			else -> {
				ArrayList<SDKBean>()
			}
		}
		spanBuilder.append(headerHint)
		spanBuilder.append(appName)
		if (sdks.size > 0) {
			// 额外提示 获取 哪些信息
			spanBuilder.append("\n第三方获取个人信息情况如下:")
			// The counter starts at 1 and rises per item, so three SDKs are passed 1, 2 and 3.
			var i = 1
			for (item in sdks) {
				spanBuilder.append(item!!.getSDKInfo(i++))
			}
		}
		spanBuilder.append(tailHint)
		return spanBuilder
	}

	private fun initProtocolButton() {

		val config = PrivacyManager.getThemeConfig()

		binding.tvAgreeContinue.setBackgroundResource(config.buttonBackgroundRes)
		val colorState = ContextCompat.getColor(activity, config.buttonTextColorRes)
		binding.tvAgreeContinue.setTextColor(colorState)
		binding.tvAgreeContinue.setOnClickListener { v ->
			ProtocolManager.onUserAgreeProtocol()
			onProtocolClickListener?.onAgreeProtocol()
			dismiss()
		}

		binding.tvRejectApp.setOnClickListener { v ->
			onProtocolClickListener?.onRejectProtocol()
			dismiss()
		}

	}

	/**
	 * Only the first occurrence of target gets a span, and a missing target adds none. For
	 * example, a 4-character target at index 10 spans 10 to 14, and exclusive-exclusive keeps text
	 * inserted at either edge out of the span. Any exception from setSpan is printed and only that
	 * span is skipped.
	 */
	private fun addProtocolSpan(type : Int, spanBuilder : SpannableStringBuilder, target : String) {
		if (!spanBuilder.toString().contains(target)) {
			return
		}
		try {
			val urlStart = spanBuilder.toString().indexOf(target)
			val urlEnd = (urlStart + target.length)
			spanBuilder.setSpan(ProtocolSpan(type, activity, "#FF6550"), urlStart, urlEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		} catch (e : Exception) {
			e.printStackTrace()
		}
	}

	override fun onStart() {
		super.onStart()

		// The window attributes are changed in place on every start, making the dialog wrap its
		// content and sit centred.
		val window = window
		// 设置宽高
		if (window != null) {
			window.attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
			window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
			// 相对于窗口位置
			window.attributes.gravity = Gravity.CENTER
		}
	}

	fun setOnProtocolClickListener(
		onProtocolClickListener : ProtocolDialog.OnProtocolClickListener
	) {
		// Only one listener is held, so a later call replaces the earlier one.
		this.onProtocolClickListener = onProtocolClickListener
	}

	internal interface OnProtocolClickListener {
		fun onAgreeProtocol()
		fun onRejectProtocol()
	}
}
