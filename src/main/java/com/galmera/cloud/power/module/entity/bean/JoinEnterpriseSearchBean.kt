/*
 * Serializable value holding an id, an enterprise name and a keyword that defaults to empty.
 */
package com.galmera.cloud.power.module.entity.bean

import java.io.Serializable

/**
 * As a var in a data class, keyWord changes equals and hashCode results.
 */
data class JoinEnterpriseSearchBean(
        /**
         * 入驻申请id
         */
        val id: String,
        /**
         * 企业名称
         */
        val enterpriseName: String,
        /**
         * 关键字
         */
        var keyWord: String = ""
) : Serializable
