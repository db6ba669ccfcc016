package com.galmera.cloud.power.global.constant

/**登录相关常量定义**/
object LoginConstant {

    /**----------------------------验证码类型*/
    /**注册**/
    const val EDIT_CODE_REGISTERED = "0000"

    /**登录**/
    const val EDIT_CODE_LOGIN = "0002"

    /**找回密码**/
    const val EDIT_CODE_RETRIEVE_PASSWORD = "0003"

    /**微信绑定手机**/
    const val EDIT_CODE_BIND_PHONE = "0004"
    /**修改手机**/
    const val EDIT_CODE_MODIFY_PHONE = "0005"

    /**--------------------------登录失败常量---------------------------*/
    /**用户未注册**/
    const val LOGIN_NO_REGISTERED = 101
    /**登录密码错误**/
    const val LOGIN_PASSWORD_ERROR = 102
    /**微信未绑定手机号码**/
    const val WETCHAT_NOT_BIND_PHONE = 105


    /**------------------------注册失败常量-----------------------------*/
   /**手机号已注册**/
    const val REGISTERED_OCCUPY = 201
   /**未注册，发送验证码失败**/
    const val SEND_CODE_NO_REGISTERED = 202

    /**发送验证码失败**/
    const val SEND_CODE_ERROR = 301
}
