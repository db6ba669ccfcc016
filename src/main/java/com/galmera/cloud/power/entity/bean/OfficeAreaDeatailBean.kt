/*
 * Serializable pair of a housing detail and an optional city recommendation list, null by default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class OfficeAreaDeatailBean(
        var housingDetail: HousingDetailBean,
        var cityRecommendList:List<CityRecommendListBean>? =null
) : Serializable {
}
