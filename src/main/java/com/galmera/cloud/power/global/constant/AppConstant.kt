/*
 * Groups app-wide constants in companion objects nested inside interfaces, so callers read them as
 * AppConstant.SEND_CODE_TIME or AppConstant.GenderType.MALE without creating anything.
 * Verification-code kinds are four-character strings, edit-field kinds are ints and gender values
 * are upper-case strings.
 */
package com.galmera.cloud.power.global.constant

interface AppConstant {

    /********************APP 全局***************************/

    /** 发送验证码限制时间 */
    companion object {
        /**
         * The value ends in an underscore, so any key built from it keeps that separator before
         * whatever a caller appends.
         */
        const val SEND_CODE_TIME = "send_code_time_"
    }


    /*****************验证码类型定义*********************/
    interface EditCodeType {

        /**
         * These three strings equal the matching ones in LoginConstant, so changing one place
         * alone makes the two disagree.
         */
        companion object {
            //注册
            const val EDIT_CODE_REGISTERED = "0000"
            //登录
            const val EDIT_CODE_LOGIN = "0002"
            //找回密码
            const val EDIT_CODE_RETRIEVE_PASSWORD = "0003"
        }

    }


    /*****************输入框类型***********************/
    interface EditTextType {

        /**
         * Consecutive ints from 0 to 4, each naming one editable profile field.
         */
        companion object {
            /** 昵称修改 */
            const val EDIT_TEXT_NICK_NAME = 0

            /** 邮箱修改 */
            const val EDIT_TEXT_MAILBOX = 1

            /** 个性签名 */
            const val EDIT_TEXT_SIGNATURE = 2

            /** 职位 */
            const val EDIT_TEXT_POSITION = 3

            /** 姓名 */
            const val EDIT_TEXT_REAL_NAME = 4

        }
    }

    /*****************性别类型定义*******************/
    interface GenderType {

        /**
         * Each value is the same text as its own constant name.
         */
        companion object {

            /** 男 */
            const val MALE = "MALE"

            /** 女 */
            const val FEMALE = "FEMALE"

            /** 未知 */
            const val UNKNOWN = "UNKNOWN"

            /** 保密 */
            const val CONFIDENTIALITY = "CONFIDENTIALITY"

        }

    }


}
