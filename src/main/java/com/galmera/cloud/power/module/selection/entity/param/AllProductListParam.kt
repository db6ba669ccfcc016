/*
 * Empty parameter object; AllProductListPresenter never reads it when requesting categories.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AllProductListParam : BaseParamsInfo
