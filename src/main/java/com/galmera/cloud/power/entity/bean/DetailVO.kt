/*
 * Holds one enterprise's detail record as a mutable, serializable data class that nests an
 * industry classification and a product list. Data-class equality, hashing and copy cover every
 * constructor property.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only enterpriseEmail and enterprisePhone have defaults (empty strings), so every other argument,
 * including the non-null Ints isShow and projectId, must be passed. Changing a var after the
 * object is used as a hash key changes its hash.
 */
data class DetailVO(var employeeNumberMax: String?
                    , var employeeNumberMix: String?
                    , var enterTime: Long?
                    , var enterTimeDesc: String?
                    , var enterpriseComment: String?
                    , var enterpriseDemand: String?
                    , var enterpriseEmail: String = ""
                    , var enterpriseLogo: String?
                    , var enterpriseName: String?
                    , var enterprisePhone: String = ""
                    , var enterpriseSupply: String?
                    , var id: String?
                    , var industryClassificationVO: IndustryClassificationVO?
                    , var isShow: Int
                    , var listArea: Any?
                    , var listType: String?
                    , var listTypeDesc: String?
                    , var productList: List<EnterpriseProductBean>?
                    , var projectId: Int
                    , var projectName: String?
                    , var websiteUrl: String?
) : Serializable
