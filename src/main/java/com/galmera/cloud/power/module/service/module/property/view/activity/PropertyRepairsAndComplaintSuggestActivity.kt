package com.galmera.cloud.power.module.service.module.property.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 物业报修、投诉建议：与物业服务同一页面，按 intent_data_key 查服务说明（1 物业报修，2 投诉建议）
 */
@Route(name = "物业报修/投诉建议", path = "/Service/PropertyRepairs2")
class PropertyRepairsAndComplaintSuggestActivity : PropertyServiceActivity()
