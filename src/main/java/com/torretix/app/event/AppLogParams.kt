package com.torretix.app.event

import com.torretix.data.remote.legacy.user.ReportLogReqParams

/**
 * 应用程序日志参数
 *
 * 用来记录用户在应用程序中的操作信息，如位置、事件类型等
 */
object AppLogParams {
    //微信按钮
    var taskWechatParams: ReportLogReqParams =
        ReportLogReqParams(1, 10, "作品页")
    //保存按钮
    var taskSaveParams: ReportLogReqParams =
        ReportLogReqParams(1, 11, "作品页")
    //海报发朋友圈图标
    var taskPosterFriendsParams: ReportLogReqParams =
        ReportLogReqParams(1, 12, "作品页")
    //海报发微信图标
    var taskPosterWechatParams: ReportLogReqParams =
        ReportLogReqParams(1, 13, "作品页")
    //作品页
    var taskPageParams: ReportLogReqParams =
        ReportLogReqParams(1, 14, "作品页")
    //提交成功页
    var submitPageParams: ReportLogReqParams =
        ReportLogReqParams(1, 20, "提交成功页")
    //提交成功页保存按钮
    var taskSubmitSaveParams: ReportLogReqParams =
        ReportLogReqParams(1, 21, "提交成功页")
    //提交成功页分享微信海报按钮
    var submitPosterWechatParams: ReportLogReqParams =
        ReportLogReqParams(1, 23, "提交成功页")
    //提交成功页分享朋友圈海报按钮
    var submitPosterFriendsParams: ReportLogReqParams =
        ReportLogReqParams(1, 24, "提交成功页")
}
