/*
 * Four top-level string constants, shared package-wide as fixed keys.
 */
package com.galmera.cloud.power.app

const val PERSONAL_PHONE = "phone"

const val USER_CODE = "user_code"

const val SETTING_PASSWORD_TYPE = "setting_password_type"

const val EDIT_CODE_TYPE = "edit_code_type"
