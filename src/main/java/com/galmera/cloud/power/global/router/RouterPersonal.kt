/*
 * Defines path constants under the private /Personal/ prefix. Some values end in a slash and some
 * do not, and that slash is part of the string.
 */
package com.galmera.cloud.power.global.router

/**
 * 个人
 */
object RouterPersonal {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Personal/"

    const val PersonalMainFragment = GROUP+"PersonalMainFragment"
    const val Setting = GROUP+"Setting"
    /**
     * The name says FeedbackMain, but the value is "/Personal/Feedback".
     */
    const val FeedbackMain = GROUP+"Feedback"
    const val FeedbackRecord = GROUP+"FeedbackRecord"
    const val MessageNotification = GROUP+"MessageNotification"
    //员工认证用户协议
    const val AgreementActivity = GROUP+"AgreementActivity/"
    //员工认证
    const val CertificationInformationActivity = GROUP+"CertificationInformationActivity/"
    //员工认证--》如何贵公司未使用该系统，那么请通过修改企业信息来完成信息认证;点击跳转修改企业信息
    const val JoinCompanyActivity = GROUP+"JoinCompanyActivity/"
    //点击下一步，未上传认证资料
    const val CompleteMaterialActivity = GROUP+"CompleteMaterialActivity"

    /**
     * 个人信息
     */
    const val PersonalInformationActivity = GROUP+"PersonalInformationActivity"
    /**
     * The name says NickName, but the value is "/Personal/EditInformationActivity/", trailing
     * slash included.
     */
    const val EditNickNameActivity = GROUP+"EditInformationActivity/"
    const val EditSignatureActivity = GROUP+"EditSignatureActivity"
    const val ChooseHobbyActivity = GROUP+"ChooseHobbyActivity/"
    const val WelcomeInformationActivity = GROUP+"WelcomeInformationActivity/"
    const val MineCollectionsActivity = GROUP+"MineCollectionsActivity"
    /**
     * Same name as RouterLogin.SettingChangePhoneByCodeActivity, but the prefix makes this
     * "/Personal/SettingChangePhoneByCodeActivity/", a different string.
     */
    const val SettingChangePhoneByCodeActivity = GROUP+"SettingChangePhoneByCodeActivity/"

    //定位信息
    const val LocationParkActivity = GROUP+"LocationParkActivity"

    //工作查询
    const val WorkQuery = GROUP+"WorkQuery"

    //参与的活动
    const val ACTIVITIES_SIGN_UP_LIST = GROUP+"ActivitiesSignUpListActivity"
}
