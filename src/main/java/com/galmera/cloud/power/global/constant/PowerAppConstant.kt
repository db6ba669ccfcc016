/*
 * Holds app-wide settings as mutable vars in a singleton. The app name is read from resources and
 * the project id from TokenHelper when the object is first touched. App must therefore be able to
 * return an instance, and TokenHelper must be ready before the first access. Every field is a var
 * and can be reassigned at run time.
 */
package com.galmera.cloud.power.global.constant

import com.td.framework.global.app.App
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.provider.R

object PowerAppConstant {

    var app_name = App.newInstance().resources.getString(R.string.app_name)

    /** 版本名称 */
    var version_name: String

    /**一键联网的协议 */
    var strict_selection_protocol: String

    /** 一键联网数据请求 */
    var api: String

    /**申请加入小区协议 */
    var normal_protol: String

    /** 一键联网数据请求 */
    var strict_selection_url: String

    /**分享地址 */
    var share_url: String

    /**精选住宅家庭项目ID */
    var strict_project_id: String

    /**是否需要Token */
    var need_token: String

    /**请求地址 */
    var REQUEST_URL: String

    /**用户协议地址 */
    var agreement_url: String

    /**用户身份标识 */
    var user_mark: String

    /**当前成员ID */
    var member_id: String

    /**
     * Runs once, after app_name's initializer because Kotlin runs them in declaration order.
     * strict_project_id keeps whatever TokenHelper returned at that moment and is not re-read
     * later.
     */
    init {
        version_name = "v1.0.0"
        strict_selection_protocol = "9003"
        api = ""
        normal_protol = "9981"
        strict_selection_url = ""
        share_url = "https://test.app.example/share/"
        strict_project_id = TokenHelper.getProjectId()
        need_token = "need_token"
        REQUEST_URL = ""
        agreement_url = "https://www.app.example/agreement.html"
        user_mark = ""
        member_id = ""
    }
}
