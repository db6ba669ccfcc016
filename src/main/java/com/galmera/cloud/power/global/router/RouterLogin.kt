/*
 * Defines login-area path constants, each the private /Login/ prefix plus a page name.
 */
package com.galmera.cloud.power.global.router

object RouterLogin {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Login/"
    const val EditCodeActivity = GROUP + "EditCodeActivity"
    const val LoginByCodeActivity = GROUP + "LoginByCodeActivity"
    const val RegisterActivity = GROUP + "RegisterActivity"
    const val RetrievePasswordActivity = GROUP + "RetrievePasswordActivity"
    const val SetPasswordActivity = GROUP + "SetPasswordActivity"
    const val SettingSafe = GROUP + "SettingSafe"
    /**
     * Ends in a slash, so the value is "/Login/SettingChangePhoneByCodeActivity/", which is
     * distinct from the RouterPersonal constant of the same name.
     */
    const val SettingChangePhoneByCodeActivity = GROUP + "SettingChangePhoneByCodeActivity/"

}
