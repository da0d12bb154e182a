/*
 * Collects the string event IDs for Umeng analytics, grouped by screen or flow: task details, home
 * alert, WeChat binding, privacy consent, one-tap and normal login, phone binding, add-teacher
 * pages and agreement changes. Each value is a plain string of the kind UmengLogService.event
 * hands to MobclickAgent.onEvent, so the string, not the constant name, is the ID that gets
 * recorded. As const val, every value is inlined into the code that uses it, so an edit reaches
 * only rebuilt callers, and a changed string is counted as a separate new event.
 */
package com.torretix.thirdparty.umeng

/**
 * 事件名称尽量和代码 TAG 一致
 * */
object UmengEventV2 {

    /**
     * Most IDs follow mc_ plus action and page words plus _event; some, such as the push-notify,
     * privacy-dialog and main-bottom IDs, have no _event suffix.
     */
    const val ENTER_TASK_DETAILS = "mc_enter_task_details_event"

    // 1. 任务详情页广告展示
    const val TASK_DETAILS_ADVERTISEMENT_SHOW = "mc_task_details_advertisement_show_event"

    // 1. 首页弹窗
    const val HOME_ALERT_SHOW = "mc_home_alert_show_event"

    // 2. 显示绑定微信
    const val SHOW_BIND_WX_ALI_LOGIN = "mc_show_bind_wx_ali_login4_event"
    const val SHOW_BIND_WX_NORMAL = "mc_show_bind_wx_normal4_event"
    const val CLICK_BIND_WX_NORMAL_WX_LOGIN = "mc_click_bind_wx_normal4_wechat_event"
    /**
     * Each bind result ID here has a _SIGN twin whose string differs only by _sign before _event,
     * e.g. mc_bind_wx_normal4_wechat_event and mc_bind_wx_normal4_wechat_sign_event.
     */
    const val BIND_WX_NORMAL_WX_LOGIN = "mc_bind_wx_normal4_wechat_event"
    const val BIND_WX_NORMAL_WX_LOGIN_SIGN = "mc_bind_wx_normal4_wechat_sign_event"
    // 2. 点击微信登录
    const val CLICK_BIND_WX_WX_LOGIN = "mc_click_bind_wx_wechat4_event"
    /**
     * Same click, result and _SIGN set as the normal binding above, with wechat4 in the string
     * where that one has normal4_wechat.
     */
    const val BIND_WX_WX_LOGIN = "mc_bind_wx_wechat4_event"
    const val BIND_WX_WX_LOGIN_SIGN = "mc_bind_wx_wechat4_sign_event"
    // 2. 推送通知开关
    const val SHOW_PUSH_NOTIFY_OFF = "mc_push_notify_off"
    // 2. 隐私政策同意
    const val POLICY_AGREE = "mc_policy_agree_event"
    // 2. 隐私政策不同意
    const val POLICY_DISAGREE = "mc_policy_disagree_event"

    // 3. 显示隐私检查窗口
    const val SHOW_CHECK_PRIVACY_TIP_DLG = "mc_show_check_privacy_tip_dlg"
    // 3. 点击隐私检查窗口同意
    const val CLICK_CHECK_PRIVACY_TIP_DLG_AGREE = "mc_click_check_privacy_tip_dlg_agree"
    // 3. 点击隐私检查窗口不同意
    const val CLICK_CHECK_PRIVACY_TIP_DLG_DISAGREE = "mc_click_check_privacy_tip_dlg_disagree"
    /**
     * The recorded ID is mc_policy_details_event; unlike POLICY_AGREE, its string carries no
     * agree.
     */
    const val POLICY_DETAILS_AGREE = "mc_policy_details_event"

    //------------

    // 3- 显示支付宝一键登录
    const val SHOW_ALI_LOGIN = "mc_show_ali_login4_event"
    // 3- 点击支付宝一键登录
    const val CLICK_ALI_LOGIN = "mc_click_ali_login4_event"
    // 3- 显示微信登录
    const val SHOW_NORMAL_LOGIN = "mc_show_normal_login4_event"
    /**
     * Shares the show_normal_login4 stem with SHOW_NORMAL_LOGIN and adds _click, so the two are
     * counted as separate events.
     */
    const val SHOW_NORMAL_LOGIN_CLICK = "mc_show_normal_login4_click_event"
    /**
     * Unlike most login IDs here, this string has no 4 after login.
     */
    const val LAUNCH_ALI_LOGIN_SUCCESS_NORMAL_LOGIN = "mc_launch_ali_login_success_normal_login_event"
    // 3- 点击微信登录
    const val CLICK_NORMAL_LOGIN_WECHAT_LOGIN = "mc_click_normal_login4_wechat_event"
    // 3- 点击微信登录登录
    const val CLICK_NORMAL_LOGIN_LOGIN = "mc_click_normal_login4_login_event"
    // 3- 显示输入手机号（短信）
    const val SHOW_INPUT_BIND_PHONE = "mc_show_input_bind_phone4_event"
    // 3- 点击输入手机号登录
    const val CLICK_INPUT_BIND_PHONE_BIND = "mc_click_input_bind_phone4_event"
    // 3- 输入手机号绑定结果
    const val INPUT_BIND_PHONE_BIND = "mc_input_bind_phone4_event"
    /**
     * _SIGN twin of INPUT_BIND_PHONE_BIND; the strings differ only by _sign.
     */
    const val INPUT_BIND_PHONE_SIGN = "mc_input_bind_phone4_sign_event"
    // 3- 显示电话号码登录（一键登录）
    const val SHOW_ALI_BIND_PHONE = "mc_show_ali_bind_phone4_event"
    const val SHOW_NORMAL_BACK = "mc_show_normal_login4_back_event"
    const val ALI_LOGIN_DISAGREE_POLICY_EVENT = "mc_ali_login4_disagree_policy_event"
    const val ALI_LOGIN_AGREE_POLICY_EVENT = "mc_ali_login4_agree_policy_event"
    /**
     * For ALI_LOGIN_CHECK_ENV_EVENT and ALI_LOGIN_LAUNCH_PAGE_EVENT the string carries _failed,
     * which the constant names lack.
     */
    const val ALI_LOGIN_CHECK_ENV_EVENT = "mc_ali_login4_check_env_failed_event"
    const val ALI_LOGIN_LAUNCH_PAGE_EVENT = "mc_ali_login4_launch_page_failed_event"
    const val CLICK_ALI_LOGIN_BACK = "mc_click_ali_login4_back_event"
    const val SHOW_ALI_LOGIN_FAILED_DLG_NORMAL_LOGIN = "mc_show_ali_login_failed_dlg_normal_login_event"
    // 3- 点击电话号码绑定 （一键登录）
    const val CLICK_ALI_BIND_PHONE_BIND = "mc_click_ali_bind_phone4_event"
    // 3- 电话号码绑定结果 （一键登录）
    const val ALI_BIND_PHONE_BIND = "mc_ali_bind_phone4_event"
    /**
     * _SIGN twin of ALI_BIND_PHONE_BIND, differing only by _sign.
     */
    const val ALI_BIND_PHONE_SIGN = "mc_ali_bind_phone4_sign_event"
    // 5- 显示添加老师
    const val SHOW_ADD_TEACHER = "mc_show_add_teacher4_event"
    // 5- 显示添加老师弹窗
    const val SHOW_ADD_TEACHER_DLG = "mc_show_add_teacher4_dlg_event"
    // 5- 点击复制老师微信
    const val CLICK_ADD_TEACHER_COPY = "mc_click_add_teacher4_copy_event"
    // 5- 点击前往微信添加
    const val CLICK_ADD_TEACHER_DLG_ADD_WX = "mc_click_add_teacher4_dlg_add_wx_event"
    // 5- 点击加老师弹窗关闭
    const val CLICK_ADD_TEACHER_DLG_CLOSE = "mc_click_add_teacher4_dlg_close_event"
    // 5- 点击返回
    const val CLICK_ADD_TEACHER_BACK = "mc_click_add_teacher4_back_event"

    //==== 自定义蓝海登录 ====
    // 点击支付宝一键登录
    const val CLICK_ALI_LOGIN_NORMAL_LOGIN = "mc_click_ali_login_normal_login_event"
    // 点击更换账号
    const val CLICK_ALI_LOGIN_CHANGE_ACCOUNT = "mc_click_ali_login4_change_event"

    // 一键登录 华为快捷登录
    const val CLICK_ALI_LOGIN_UNION_HUAWEI = "mc_click_ali_login_union_huawei_event"
    // 一键登录 小米快捷登录
    const val CLICK_ALI_LOGIN_UNION_XIAOMI = "mc_click_ali_login_union_xiaomi_event"
    // 常规登录 华为快捷登录
    const val CLICK_NORMAL_LOGIN_UNION_HUAWEI = "mc_click_normal_login_union_huawei_event"
    // 常规登录 小米快捷登录
    const val CLICK_NORMAL_LOGIN_UNION_XIAOMI = "mc_click_normal_login_union_xiaomi_event"

    // 主界面底部添加老师入口
    const val SHOW_MAIN_BOTTOM_ADD_TEACHER = "mc_show_main_bottom_add_teacher"
    const val CLICK_MAIN_BOTTOM_ADD_TEACHER = "mc_click_main_bottom_add_teacher"
    const val CLICK_MAIN_BOTTOM_ADD_TEACHER_CLOSE = "mc_click_main_bottom_add_teacher_close"

    // 绑定提现微信
    const val ENTER_BIND_WECHAT = "mc_enter_bind_wechat_event"
    const val CLICK_BIND_WECHAT = "mc_click_bind_wechat_event"
    // 微信登录
    const val ENTER_WECHAT_LOGIN = "mc_enter_wechat_login_event"
    // 普通账号登录
    const val ENTER_ACCOUNT_LOGIN = "mc_enter_account_login_event"
    // 登录点击
    const val ENTER_LOGIN = "mc_enter_login_event"

    // 修改用户协议：展示弹窗
    const val CHANGE_RULE_DLG_SHOW = "mc_change_rule_alert_show_event"
    // 修改用户协议：点击同意
    const val CLICK_CHANGE_RULE_AGREE = "mc_click_change_rule_agree_event"
    // 修改用户协议：点击拒绝
    const val CLICK_CHANGE_RULE_REJECT = "mc_click_change_rule_reject_event"


    // 蓝海界面
    const val CLICK_FAKE_STUDY_BIND_WX = "mc_click_fake_study1_event"
    /**
     * The digit in fake_study1 to fake_study4 ties each click ID to the show ID with the same
     * digit below: 1 bind WeChat, 2 ali bind, 3 input bind, 4 WeChat login.
     */
    const val CLICK_FAKE_STUDY_ALI_BIND = "mc_click_fake_study2_event"
    const val CLICK_FAKE_STUDY_INPUT_BIND = "mc_click_fake_study3_event"
    const val CLICK_FAKE_STUDY_WX_LOGIN = "mc_click_fake_study4_event"

    const val SHOW_FAKE_STUDY_BIND_WX = "mc_show_fake_study1_event"
    const val SHOW_FAKE_STUDY_ALI_BIND = "mc_show_fake_study2_event"
    const val SHOW_FAKE_STUDY_INPUT_BIND = "mc_show_fake_study3_event"
    const val SHOW_FAKE_STUDY_WX_LOGIN = "mc_show_fake_study4_event"

    // 蓝海界面添加老师
    const val SHOW_ADD_TEACHER_FAKE = "mc_show_add_teacher4_fake_event"
    /**
     * These repeat the general add_teacher4 set with fake inserted after add_teacher4, so each is
     * counted apart from the general IDs.
     */
    const val SHOW_ADD_TEACHER_FAKE_DLG = "mc_show_add_teacher4_fake_dlg_event"

    const val CLICK_ADD_TEACHER_FAKE_COPY = "mc_click_add_teacher4_fake_copy_event"
    const val CLICK_ADD_TEACHER_FAKE_DLG_ADD_WX = "mc_click_add_teacher4_fake_dlg_add_wx_event"
    const val CLICK_ADD_TEACHER_FAKE_DLG_CLOSE = "mc_click_add_teacher4_fake_dlg_close_event"
    const val CLICK_ADD_TEACHER_FAKE_BACK = "mc_click_add_teacher4_fake_back_event"

    // 正常界面
    const val SHOW_ADD_TEACHER_MAIN = "mc_show_add_teacher4_main_event"
    /**
     * Same set again with main after add_teacher4, keeping these counts apart from both the
     * general and the fake ones.
     */
    const val SHOW_ADD_TEACHER_MAIN_DLG = "mc_show_add_teacher4_main_dlg_event"

    const val CLICK_ADD_TEACHER_MAIN_COPY = "mc_click_add_teacher4_main_copy_event"
    const val CLICK_ADD_TEACHER_MAIN_DLG_ADD_WX = "mc_click_add_teacher4_main_dlg_add_wx_event"
    const val CLICK_ADD_TEACHER_MAIN_DLG_CLOSE = "mc_click_add_teacher4_main_dlg_close_event"
    const val CLICK_ADD_TEACHER_MAIN_BACK = "mc_click_add_teacher4_main_back_event"

}
