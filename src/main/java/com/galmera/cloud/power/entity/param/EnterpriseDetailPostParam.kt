/*
 * Bundles a project id with enterprise id, name, tel and message for submission. Those last four
 * are private properties with setters but no getters, so outside code can change them yet never
 * read them back.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//提交所留信息
class EnterpriseDetailPostParam(
    var projectId:String,
    private var enterpriseId:String,
    private var name:String,
    private var tel:String,
    private var message:String):BaseParamsInfo {

    fun setEnterpriseId(enterpriseId: String) { this.enterpriseId = enterpriseId }
    fun setName(name: String) { this.name = name }
    fun setTel(tel: String) { this.tel = tel }
    fun setMessage(message: String) { this.message = message }
}
