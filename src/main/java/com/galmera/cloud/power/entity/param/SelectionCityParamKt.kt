package com.galmera.cloud.power.entity.param

/**
 * 可选项默认为空
 * */
const val allAreaOptions = ""
