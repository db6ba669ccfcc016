/*
 * Serializable pairing of an InformationBean list with a single NewsAppVO.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class InformationDetailBean(
    val newData: List<InformationBean>,
    val newsAppVO: NewsAppVO
) : Serializable
