/*
 * Empty parameter type for PassCodePresenter's QR code request.
 */
package com.galmera.cloud.power.module.service.module.health.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class PassCodeParamGet : BaseParamsInfo
