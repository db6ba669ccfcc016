/*
 * A no-argument BaseParamsInfo class that declares no fields at all.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class HeSaidToParam(

) : BaseParamsInfo
