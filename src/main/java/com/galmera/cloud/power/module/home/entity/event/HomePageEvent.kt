/*
 * Carries a home page's activity items and news items together as one event object.
 */
package com.galmera.cloud.power.module.home.entity.event

import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.NewsItem

/**
 * As a data class, equality and hashCode compare both mutable lists by content.
 */
data class HomePageEvent constructor(
        val activityAppVOs : MutableList<ActivityItem>,
        val newsAppVOs : MutableList<NewsItem>
)
