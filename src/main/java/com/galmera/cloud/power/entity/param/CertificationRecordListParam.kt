/*
 * Holds a pass filter and an enterprise id, defaulting to "pass" and "23".
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CertificationRecordListParam(var isPass: String = "pass", var enterpriseId: String = "23"): BaseParamsInfo
