/*
 * Lists the field kinds of an activity form, each matched by its fieldType string; every constant
 * leaves fieldName and fieldDefaultValue empty.
 */
package com.galmera.cloud.power.entity.enum_

enum class ActivityFormFieldEnum constructor(
    val fieldName: String,
    val fieldDefaultValue: String,
    val fieldType: String
) {
    SINGLE_TEXT("", "", "singleText"), // 普通文本输入
    CHECKBOX("", "", "checkbox"), // 多选
    RADIO("", "", "radio"), // 单选
    IMAGE("", "", "image"), // 多图上传
    DATEPICK("", "", "dataPick"), // 选择日期
    TIMEPICK("", "", "timePick"), // 选择日期时间
    TEXT_AREA("", "", "textArea") // 多行文本框
}
