package com.galmera.cloud.power.entity.dto

import java.io.Serializable

/**
 * 入驻入参
 *      1.isJump 是否需要直接跳转到提交审核界面
 */
class JoinDto(var isJump: Boolean = false) : Serializable
