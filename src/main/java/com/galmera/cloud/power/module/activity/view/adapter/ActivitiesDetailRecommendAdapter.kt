package com.galmera.cloud.power.module.activity.view.adapter

import com.galmera.cloud.power.entity.bean.SameCityBean

/**
 * des:活动详情推荐活动Adapter
 */
class ActivitiesDetailRecommendAdapter(datas: MutableList<SameCityBean> = mutableListOf()) :
    SameCityAdapter(datas)
