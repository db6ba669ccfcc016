/*
 * One personal-center list row: an icon resource, a label, an integer type and an optional
 * payload.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.profile.R
import java.io.Serializable

/**
 * @desc PersonalCenterAdapterBean
 */
class PersonalCenterAdapterBean(
        var resourceId: Int = R.drawable.image_loading,
        var str: String = "name",
        var type: Int = 0,
        var data: Any? = null) : Serializable {
    /**
     * Label-only rows keep the default loading icon, type 0 and null data.
     */
    constructor(title: String) : this(str = title)
}
