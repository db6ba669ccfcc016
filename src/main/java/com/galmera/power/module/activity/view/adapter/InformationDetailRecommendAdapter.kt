/*
 * Declares an adapter that hands its list straight to InformationAdapter and adds no behaviour of
 * its own.
 */
package com.galmera.power.module.activity.view.adapter

import com.galmera.cloud.power.entity.bean.InformationBean
import com.galmera.cloud.power.module.information.view.adapter.InformationAdapter

class InformationDetailRecommendAdapter(datas: MutableList<InformationBean>): InformationAdapter(datas)
