package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/*收藏信息实体类*/
data class CollectionsInformationBean(

        val id: Long,
        val resourceId: Int,
        val resourceInfo: ResourceInfo,
        val type: Int,
        val userId: Int
): Serializable
