package com.galmera.cloud.power.entity.event

/**
 * 企业信息变更时需要发此event，为更新企业注册的名称
 */
class EnterpriseInfoUpdateEvent {
}
