package com.galmera.cloud.power.module.home.view.adapter

/**
 * 首页最新活动、园区资讯列表的适配器：即横向卡片列表 BaseHomePagerAdapter
 */
typealias HomeCombinationAdapter<T> = BaseHomePagerAdapter<T>
