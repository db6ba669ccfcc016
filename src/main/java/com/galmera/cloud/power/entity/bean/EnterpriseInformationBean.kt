/*
 * Serializable data holder bundling a DetailVO with lists of EmployeeNum, IndustryCategoryAppVOS
 * and Types.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Every property except industryCategoryAppVOS defaults to null, so callers must always supply
 * that list.
 */
data class EnterpriseInformationBean(
    val detailVO: DetailVO? = null,
    val employeeNum: List<EmployeeNum>? = null,
    val industryCategoryAppVOS: List<IndustryCategoryAppVOS>,
    val listTypes: List<Types>? = null
) : Serializable
