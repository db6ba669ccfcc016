/*
 * Empty parameter object; HotPresenterPresenter ignores it and calls hostSearch without arguments.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class HotSearchParam : BaseParamsInfo
