/*
 * Supplies a fresh recommendation adapter backed by an empty mutable list whenever invoked.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.module.activity.view.adapter.ActivitiesDetailRecommendAdapter

internal object ActivitiesDetailAdapterProvider : () -> ActivitiesDetailRecommendAdapter {
    /**
     * Each call builds a new adapter.
     */
    override fun invoke() = ActivitiesDetailRecommendAdapter(mutableListOf<SameCityBean>())
}
