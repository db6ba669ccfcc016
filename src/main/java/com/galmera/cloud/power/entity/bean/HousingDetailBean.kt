package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description: 实体类
 */
class HousingDetailBean(
    /**
     * 主键
     */
    var id: String? = null,
    /**
     * 使用类型
     */
    var useType: String? = null,
    /**
     * 房源图片
     */
    var roomImg: Array<String>? = null,
    /**
     * 别名
     */
    var roomAlias: String? = null,
    /**
     * 描述
     */
    var roomComment: String? = null,
    /**
     * 空调费
     */
    var conditionerFee: String? = "按流量区间取费",
    /**
     * 电费
     */
    var electricityFee: String? = "0元/度",
    /**
     * 水费
     */
    var waterFee: String? = "0元/㎡/月",
    /**
     * 停车费
     */
    var parkingOnCard: String? = "0元",
    /**
     * 物管费
     */
    var propertyFee: String? = "0元/㎡/月",
    /**
     * 客服电话
     */
    var contactPhone: String? = null,
    /**
     * 车位与房源朝向
     */
    var orientations: String? = null,
    /**
     * 窗户数
     */
    var windowNum: String? = "-",
    /**
     * 电梯数
     */
    var liftNum: String? = "0",
    /**
     * 层高
     */
    var floorHeight: String? = null,
    /**
     * 方位
     */
    var bearing: String? = null,
    /**
     * 备用电源
     */
    var backPowerFlag: String? = null,
    /**
     * 项目ID
     */
    var projectId: Int = 0,
    /**
     * 项目名称
     */
    var projectName: String? = null,
    /**
     * 楼内位置名称
     */
    var floorName: String? = null,
    /**
     * 街道
     */
    var street: String? = null,
    /**
     * 免租说明
     */
    var freeCutting: String? = null,
    /**
     * 装修程度
     */
    var decorateStyle: String? = null,
    /**
     * 最大工位
     */
    var maxStations: String? = null,
    /**
     * 最小工位
     */
    var minStations: String? = null,
    /**
     * 面积
     */
    var roomArea: String? = null,
    /**
     * 租赁价格
     */
    var roomPrice: String? = null,
) : Serializable
